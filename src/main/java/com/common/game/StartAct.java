package com.common.game;

import com.common.common.act.GameActController;

/**
 * 启动页模板：显示欢迎页，启动任务完成后由ActivityHost切换到GameAct
 */
public class StartAct extends GameActController {

    @Override
    public void setContentView() {
        setContentView(R.layout.act_welcome);
    }
}
