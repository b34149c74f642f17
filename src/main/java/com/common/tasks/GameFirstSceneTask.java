/*
 * Runs once the game's first scene is reached. It builds a TaskChain of six scene steps and starts
 * it.
 */
package com.common.tasks;

import scene.FirstFrameHook;
import scene.SceneAdStep;
import scene.SceneDataStep;
import scene.SceneEventStep;
import scene.SceneReportStep;
import scene.SceneStatsStep;

import com.common.common.utils.Logger2;
import com.common.tasker.Task;

import chain.TaskChain;

    /**
     * 游戏第一帧任务
     */
public class GameFirstSceneTask extends Task {
    private String TAG = "GameTask-GameFirstSceneTask";
    @Override
    public void run() {
        Logger2.i(TAG,"游戏第一帧任务执行");
        // Steps are added in this order, with the hook first and the report step last. Reordering
        // the add calls changes the chain that is built.
        new TaskChain.Builder()
                .add(new FirstFrameHook())
                .add(new SceneStatsStep())
                .add(new SceneEventStep())
                .add(new SceneAdStep())
                .add(new SceneDataStep())
                .add(new SceneReportStep())
                .build()
                .start();
    }
}
