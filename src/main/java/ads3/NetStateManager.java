package ads3;

import com.common.common.AppContext;
import com.common.common.net.NetworkConnectivity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 无网时不发广告请求：请求任务在有网时立即执行，无网时按名字挂起，网络恢复后执行（同名任务只留最新的）
 */
public class NetStateManager {
    private static final int CHECK_SECONDS = 5;
    private static volatile NetStateManager instance;

    private final Map<String, TimeTaskCallback> pendingTasks = new LinkedHashMap<>();
    private ScheduledExecutorService checker;

    public interface TimeTaskCallback {
        void taskTimeDown();
    }

    public static NetStateManager getInstance() {
        if (instance == null) {
            synchronized (NetStateManager.class) {
                if (instance == null) {
                    instance = new NetStateManager();
                }
            }
        }
        return instance;
    }

    public boolean isStopRequestWithNoNet() {
        return AppContext.getContext() != null
                && !NetworkConnectivity.getInstance().isNetworkAvailable(AppContext.getContext());
    }

    public void addTimeTask(String name, TimeTaskCallback callback) {
        if (callback == null) {
            return;
        }
        if (!isStopRequestWithNoNet()) {
            callback.taskTimeDown();
            return;
        }
        LogUtil.LogDByDebug("NetStateManager no net, wait : " + name);
        synchronized (pendingTasks) {
            pendingTasks.put(name, callback);
            if (checker == null) {
                checker = Executors.newSingleThreadScheduledExecutor();
                checker.scheduleWithFixedDelay(this::runPendingTasks, CHECK_SECONDS, CHECK_SECONDS, TimeUnit.SECONDS);
            }
        }
    }

    private void runPendingTasks() {
        if (isStopRequestWithNoNet()) {
            return;
        }
        Map<String, TimeTaskCallback> tasks;
        synchronized (pendingTasks) {
            tasks = new LinkedHashMap<>(pendingTasks);
            pendingTasks.clear();
            checker.shutdown();
            checker = null;
        }
        for (TimeTaskCallback callback : tasks.values()) {
            callback.taskTimeDown();
        }
    }
}
