package com.common.game;

/**
 * 小游戏盒子启动小游戏时的回调（GameBoxManagerTemplate.launcherMiniGame）。
 */
public interface MiniGameListener {
}
