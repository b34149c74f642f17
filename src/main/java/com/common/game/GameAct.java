package com.common.game;

import android.os.Bundle;

/**
 * 游戏页模板，ActivityHost 按 <包名>.GameAct 加载。
 */
public class GameAct extends MainGameAct {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonView();
    }
}
