package com.common.tasker;

/**
 * 项目执行过程的回调
 */
public interface ProjectExecuteListener {
    void onProjectStart();

    void onProjectFinish();

    /**
     * 项目中的每个任务执行完毕时调用
     */
    void onTaskFinish(String name);
}
