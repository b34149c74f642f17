/*
 * Holds one dispatcher per process that picks a startup project by process mode, starts it, and
 * runs follow-up nodes when named tasks or the whole project finish. registerProject keeps a
 * project only if its mode fits this process, and start picks currentProject first, then the
 * fitting mode, then mode 3. runAfter parks nodes in taskGraph until ProjectListener.onTaskFinish
 * reports that task, and runAfterStartup parks them until onProjectFinish. Once the finished flag
 * is set, both start nodes at once.
 */
package com.common.tasker;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * TaskDispatcher是任务管理引擎，负责注册并启动各进程对应的项目（Project），以及接收项目、任务执行完毕发送的通知消息。
 */
public class TaskDispatcher {
    /**
     * Empty arrays used only as monitors: deferredLock guards deferredTasks, finishedLock guards
     * finishedTasks and taskGraph, and waitLock is what notifyWaiters signals.
     */
    private static byte[] deferredLock = new byte[0];
    private static byte[] finishedLock = new byte[0];
    private static byte[] waitLock = new byte[0];
    private Context appContext;
    private TaskNode currentProject;
    private SparseArray<TaskNode> projectsByMode = new SparseArray<>();
    private static TaskDispatcher sInstance;
    /**
     * Volatile so that other threads calling runAfter or runAfterStartup see the value the finish
     * listener writes; no shown code sets it back to false.
     */
    private volatile boolean finished = false;
    private ProjectExecuteListener projectListener = new ProjectListener();
    private List<String> finishedTasks = new ArrayList<>();
    private TaskGraph taskGraph = new TaskGraph();
    private List<TaskNode> deferredTasks = new ArrayList<>();

    private TaskDispatcher(Context context) {
        if (context == null)
            throw new IllegalArgumentException("Context is null. ");

        appContext = context;
    }

    /**
     * Attaches a finish listener that marks the dispatcher finished, clears the chosen projects
     * and wakes waiters, plus the shared ProjectListener that runs dependents and deferred nodes.
     */
    private void bindProject(TaskProject project) {
        project.addOnTaskFinishListener(new TaskNode.OnTaskFinishListener() {
            @Override
            public void onTaskFinish(String name) {
                finished = true;
                reset();
                notifyWaiters();
            }
        });
        project.addOnProjectExecuteListener(projectListener);
    }

    /**
     * The context is used only on the first call and later arguments are ignored; a null context
     * on that first call throws IllegalArgumentException.
     */
    public static synchronized TaskDispatcher getInstance(Context context) {
        if (sInstance == null)
            sInstance = new TaskDispatcher(context);

        return sInstance;
    }

    /**
     * 当项目执行完毕之后调用
     */
    private void notifyWaiters() {
        synchronized (waitLock) {
            waitLock.notifyAll();
        }
    }

    /**
     * 重置状态，当项目执行完毕之后调用
     */
    private void reset() {
        currentProject = null;
        projectsByMode.clear();
    }

    /**
     * Starts each waiting node in sortTasks order, then removes the task from the graph so its
     * dependents are not started twice; callers hold finishedLock.
     */
    private void runDependents(String task) {
        List<TaskNode> dependents = taskGraph.getDependents(task);
        ProcessUtils.sortTasks(dependents);
        for (TaskNode node : dependents) {
            node.start();
        }

        taskGraph.remove(task);
    }

    /**
     * 执行延迟的任务
     */
    private void runDeferred() {
        ProcessUtils.sortTasks(deferredTasks);
        for (TaskNode taskNode : deferredTasks) {
            taskNode.start();
        }
        deferredTasks.clear();
    }

    /**
     * 启动项目，根据当前进程模式选择对应的项目来启动
     */
    public void start() {
        // 模式：1 主进程，2 非主进程，3 所有进程
        TaskProject project = null;
        // For example, in the main process with modes 1 and 3 registered, mode 1 wins; with
        // nothing matching, it logs and starts nothing. Stored nodes must be TaskProject, or the
        // cast throws.
        if (currentProject != null) {
            project = (TaskProject) currentProject;
        } else if (ProcessUtils.isMainProcess(appContext) && projectsByMode.indexOfKey(1) >= 0) {
            project = (TaskProject) projectsByMode.get(1);
        } else if (!ProcessUtils.isMainProcess(appContext) && projectsByMode.indexOfKey(2) >= 0) {
            project = (TaskProject) projectsByMode.get(2);
        } else if (projectsByMode.indexOfKey(3) >= 0) {
            project = (TaskProject) projectsByMode.get(3);
        }

        if (project != null) {
            bindProject(project);
            project.start();
        } else {
            TaskLog.info("==TASKER==", "No startup project for current process.");
        }
    }

    /**
     * 注册各个进程对应的项目。
     *
     * @param node 要执行的项目
     * @param mode 对应的进程
     */
    public void registerProject(TaskNode node, int mode) {
        // A valid mode that does not fit this process is dropped silently, and a later
        // registration for the same mode replaces the earlier one.
        if (node == null)
            throw new IllegalArgumentException("project is null");
        if (mode < 1 || mode > 3)
            throw new IllegalArgumentException("No such mode: " + mode);
        if (ProcessUtils.isProcessMode(appContext, mode))
            projectsByMode.put(mode, node);
    }

    /**
     * 名为 task 的任务执行完毕后执行 node；启动项目已执行完毕或该任务已结束时立即执行
     */
    public void runAfter(String task, TaskNode node) {
        // Shares the lock with onTaskFinish, so a node is either started now or put in the graph
        // before the task can be recorded.
        synchronized (finishedLock) {
            if (finished || finishedTasks.contains(task)) node.start();
            else taskGraph.add(task, node);
        }
    }

    /**
     * 启动项目执行完毕后执行 node；已执行完毕时立即执行
     */
    public void runAfterStartup(TaskNode node) {
        synchronized (deferredLock) {
            if (finished) node.start();
            else deferredTasks.add(node);
        }
    }

    private class ProjectListener implements ProjectExecuteListener {

        @Override
        public void onProjectStart() {

        }

        @Override
        public void onProjectFinish() {
            synchronized (deferredLock) {
                if (!deferredTasks.isEmpty())
                    runDeferred();
            }
            synchronized (finishedLock) {
                finishedTasks.clear();
            }
        }

        @Override
        public void onTaskFinish(String name) {
            synchronized (finishedLock) {
                // Recorded before the readiness check, so a later runAfter for this task starts
                // its node at once.
                finishedTasks.add(name);
                if (taskGraph.isReady(name)) {
                    runDependents(name);
                }
            }
        }
    }
}
