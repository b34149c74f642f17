package com.common.game;

import com.common.common.act.v2.template.PreInitActivityTemplate;

/**
 * 游戏页模板，ActivityHost 按 <包名>.GameAct 加载。
 * 游戏页本身是 MainGameAct：它随 GameActHelper 编入后，本类改为继承 MainGameAct。
 */
public class GameAct extends PreInitActivityTemplate {
}
