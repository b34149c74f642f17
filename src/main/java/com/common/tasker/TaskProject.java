package com.common.tasker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 项目：按加入顺序依次执行一组任务，前一个任务结束后才开始下一个。
 */
public class TaskProject extends TaskNode {
    private final List<TaskNode> nodes;
    private final List<ProjectExecuteListener> executeListeners = new CopyOnWriteArrayList<>();
    private int next = 0;

    public TaskProject(String name, TaskNode... nodes) {
        mName = name;
        this.nodes = new ArrayList<>(Arrays.asList(nodes));
        for (TaskNode node : this.nodes) {
            node.addOnTaskFinishListener(new OnTaskFinishListener() {
                @Override
                public void onTaskFinish(String taskName) {
                    for (ProjectExecuteListener listener : executeListeners) {
                        listener.onTaskFinish(taskName);
                    }
                    startNext();
                }
            });
        }
    }

    public void addOnProjectExecuteListener(ProjectExecuteListener listener) {
        executeListeners.add(listener);
    }

    @Override
    public void start() {
        TaskLog.info("TaskerDispatcher", "Project 【" + mName + "】 start, " + nodes.size() + " tasks");
        for (ProjectExecuteListener listener : executeListeners) {
            listener.onProjectStart();
        }
        startNext();
    }

    private void startNext() {
        TaskNode node;
        synchronized (this) {
            node = next < nodes.size() ? nodes.get(next++) : null;
        }
        if (node != null) {
            node.start();
            return;
        }
        TaskLog.info("TaskerDispatcher", "Project 【" + mName + "】 finish");
        notifyFinished();
        for (ProjectExecuteListener listener : executeListeners) {
            listener.onProjectFinish();
        }
    }
}
