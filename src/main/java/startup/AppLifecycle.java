package startup;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.utils.DurationTimer;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.Logger2;
import com.common.tasker.TaskDispatcher;
import com.common.tasker.TaskNode;
import com.common.tasker.TaskProject;
import com.common.tasks.AppLaunchTask;
import com.common.tasks.AgeShowTask;
import com.common.tasks.AdsAgreeGpTask;
import com.common.tasks.AdsAgreeOverseaTask;
import com.common.tasks.AdsAgreeTask;
import com.common.tasks.AdsInitTask;
import com.common.tasks.AnrMonitorTask;
import com.common.tasks.AdsReadAssetTask;
import com.common.tasks.AppStartTask;
import com.common.tasks.DevicePerformanceTask;
import com.common.tasks.EnterConfirmPageTask;
import com.common.tasks.EnterGameTask;
import com.common.tasks.PermissionTask;
import com.common.tasks.FirebaseInitTask;
import com.common.tasks.GDPRInitTask;
import com.common.tasks.GDPRTask;
import com.common.tasks.GaidInitTask;
import com.common.tasks.GameFirstSceneTask;
import com.common.tasks.HuaweiInstallReferrerTask;
import com.common.tasks.InstallReferrerTask;
import com.common.tasks.MiitInitTask;
import com.common.tasks.OnlineConfigTask;
import com.common.tasks.PayAgreeTask;
import com.common.tasks.PayInitTask;
import com.common.tasks.PrivacyTask;
import com.common.tasks.ProxyHandlerTask;
import com.common.tasks.ProxyIAMTask;
import com.common.tasks.StartLayoutTask;
import com.common.tasks.StatisticInitTask;
import com.common.tasks.WelcomeHelperTask;

/**
 * 启动任务的注册与启动：
 * 应用创建时执行应用进程的任务，开屏页（ActivityHost）挂载后执行开屏任务，
 * 游戏页首次可见时执行游戏阶段的任务，游戏第一个场景加载完毕后执行 GameFirstSceneTask。
 * 每组任务按列表顺序依次执行，新任务在列表中加一行即可。
 */
public class AppLifecycle {
    private static final String TAG = "Launch-AppLifecycle";
    private static final int MAIN_PROCESS = 1;
    private static final int OTHER_PROCESS = 2;
    private static boolean initialized = false;
    private static boolean startScreenStarted = false;

    /** 主进程：应用创建时 */
    private static TaskNode[] appTasks() {
        return new TaskNode[]{
                new AppLaunchTask(),
                new AppStartTask(),
                new DevicePerformanceTask(),
                new ProxyHandlerTask(),
                new ProxyIAMTask(),
                new GaidInitTask(),
                new MiitInitTask(),
                new FirebaseInitTask(),
                new OnlineConfigTask(),
                new GDPRInitTask(),
                new AdsInitTask(),
                new StatisticInitTask(),
                new AnrMonitorTask(),
                new PayInitTask(),
                new InstallReferrerTask(),
                new HuaweiInstallReferrerTask(),
        };
    }

    /** 其他进程：应用创建时 */
    private static TaskNode[] otherProcessTasks() {
        return new TaskNode[]{
                new ProxyHandlerTask(),
                new ProxyIAMTask(),
        };
    }

    /** 开屏页挂载后 */
    private static TaskNode[] startScreenTasks() {
        return new TaskNode[]{
                new StartLayoutTask(),
                new PrivacyTask(),
                new PayAgreeTask(),
                new EnterConfirmPageTask(),
                new WelcomeHelperTask(),
                new EnterGameTask(),
        };
    }

    /** 游戏页首次可见时 */
    private static TaskNode[] gameTasks() {
        return new TaskNode[]{
                new GDPRTask(),
                new AgeShowTask(),
                new AdsReadAssetTask(),
                new AdsAgreeTask(),
                new AdsAgreeOverseaTask(),
                new AdsAgreeGpTask(),
                new PermissionTask(),
        };
    }

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        ProviderRegistry.registerAll();
        Application app = UserApp.curApp();
        LaunchTracker.startLaunchTimer();
        app.registerActivityLifecycleCallbacks(new HostListener());
        TaskDispatcher dispatcher = TaskDispatcher.getInstance(app);
        dispatcher.registerProject(new TaskProject("AppProject", appTasks()), MAIN_PROCESS);
        dispatcher.registerProject(new TaskProject("OtherProcessProject", otherProcessTasks()), OTHER_PROCESS);
        dispatcher.start();
    }

    public static void onResume() {
        Logger2.i(TAG, "game act resumed");
        TaskDispatcher.getInstance(UserApp.curApp()).runAfterStartup(new TaskProject("GameProject", gameTasks()));
    }

    public static void onGameStart() {
        Logger2.i(TAG, "game first scene loaded");
        TaskDispatcher.getInstance(UserApp.curApp()).runAfter(EnterGameTask.class.getSimpleName(), new GameFirstSceneTask());
    }

    private static void onHostAttached() {
        if (startScreenStarted) {
            return;
        }
        startScreenStarted = true;
        DurationTimer.getInstance().recordTime("start_act", System.currentTimeMillis());
        TaskDispatcher dispatcher = TaskDispatcher.getInstance(UserApp.curApp());
        dispatcher.registerProject(new TaskProject("StartScreenProject", startScreenTasks()), MAIN_PROCESS);
        dispatcher.start();
    }

    private static class HostListener implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (ActivityHost.getInstance().getActivity() == activity) {
                onHostAttached();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
