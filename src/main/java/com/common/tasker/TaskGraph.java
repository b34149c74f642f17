package com.common.tasker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录等待某个任务结束后才执行的任务
 */
public class TaskGraph {
    private final Map<String, List<TaskNode>> dependents = new HashMap<>();

    public synchronized void add(String task, TaskNode dependent) {
        List<TaskNode> list = dependents.get(task);
        if (list == null) {
            list = new ArrayList<>();
            dependents.put(task, list);
        }
        list.add(dependent);
    }

    public synchronized List<TaskNode> getDependents(String task) {
        List<TaskNode> list = dependents.get(task);
        return list == null ? new ArrayList<TaskNode>() : new ArrayList<>(list);
    }

    public synchronized void remove(String task) {
        dependents.remove(task);
    }

    /**
     * 该任务结束后是否有等待它的任务可以执行
     */
    public synchronized boolean isReady(String task) {
        return dependents.containsKey(task);
    }
}
