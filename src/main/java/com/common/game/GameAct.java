package com.common.game;

/**
 * 游戏页模板，ActivityHost 按 <包名>.GameAct 加载。
 */
public class GameAct extends MainGameAct {
}
