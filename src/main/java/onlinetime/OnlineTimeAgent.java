/*
 * Measures how long the app stays in the foreground and accumulates the total in preferences under
 * "liveTime". start creates a single-thread scheduler and a PollTask seeded with the stored total;
 * the task runs every 20 seconds, skips counting on its first foreground run, and after that adds
 * the seconds since its last mark, reporting them as events and to registered listeners.
 * onBackground reports pending time and cancels polling, onForeground resets the mark and
 * reschedules after 20 seconds, and stop reports pending time. Calls made before start do nothing
 * because pollTask is still null.
 */
package onlinetime;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;

import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.Logger2;
import com.common.common.utils.NamedThreadFactory;
import com.common.common.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OnlineTimeAgent {

    public static String liveTimeKey = "liveTime";
    private static volatile OnlineTimeAgent instance;
    public List<OnlineTimeListener> listeners;
    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> pollFuture;
    private OnlineTimeAgent() {}

    public static OnlineTimeAgent getInstance() {
        if (instance == null) {
            synchronized (OnlineTimeAgent.class) {
                if (instance == null) {
                    instance = new OnlineTimeAgent();
                }
            }
        }
        return instance;
    }

    /**
     * One task is reused across pause and restart, so its running total and mark survive
     * rescheduling.
     */
    private PollTask pollTask;
    private void init(Context context) {
        String storedLiveTime = getStoredLiveTime();
        scheduler = Executors.newScheduledThreadPool(1,
                new NamedThreadFactory("OnlineTimeAgentThreadPool"));
        pollTask = new PollTask(storedLiveTime);
        schedulePolling(0L);
    }

    static void logMessage(String message) {
        logInfo(message);
    }

    private void cancelPolling() {
        ScheduledFuture<?> future = pollFuture;
        if (future != null) {
            future.cancel(false);
        }
    }

    /**
     * Stores a new periodic schedule of the same task in pollFuture without cancelling the old
     * one, which is why pause cancels polling before restart schedules it again.
     */
    private void schedulePolling(long delayMs) {
        pollFuture = scheduler.scheduleAtFixedRate(pollTask, delayMs, 20000L, TimeUnit.MILLISECONDS);
    }

    // Polls every 20 seconds, adds the elapsed foreground seconds to the stored total and reports them.
    private class PollTask extends TimerTask {
        private String key;
        private long totalSeconds;
        private boolean firstRun;
        private long lastMark;

        private PollTask(String storedLiveTime) {
            this.key = storedLiveTime;
            // Stored text that is not a number falls back to the default of 0.
            this.totalSeconds = ConfigParser.parseLong(storedLiveTime, 0L);
            this.firstRun = true;
            this.lastMark = SystemClock.elapsedRealtime();
        }

        public void flush() {
            reportElapsed();
        }

        public void mark() {
            this.lastMark = SystemClock.elapsedRealtime();
        }

        public void restart() {
            mark();
            schedulePolling(20000L);
        }

        public void pause() {
            reportElapsed();
            cancelPolling();
        }

        private int elapsedSeconds() {
            return (int)measureElapsed();
        }

        private long measureElapsed() {
            final long now = SystemClock.elapsedRealtime();
            // Counts whole seconds since lastMark with truncation, so 45,800 ms gives 45; the mark
            // is reset on every read, so a sub-second remainder is not carried into the next
            // interval.
            final long delta = (now - lastMark) / 1000;
            logTimerEvent("获取时间区间getDu:" + delta);
            mark();
            return delta;
        }

        /**
         * Adds a positive interval to the total, saves the total as text, and reports the interval
         * to OnlineConfig in milliseconds and as an app_run event with _duration in seconds;
         * listeners then receive the new total and the increment. A zero or negative interval
         * changes nothing, but the mark is still reset.
         */
        private void reportElapsed() {
            int seconds = elapsedSeconds();
            if (seconds <= 0) {
                return;
            }

            totalSeconds += seconds;
            PreferenceStore.getInstance().putString(AppContext.getContext(), liveTimeKey, totalSeconds+"");
            OnlineConfig.onEventDuration("user_time", "user_time", seconds * 1000);

            HashMap<String, Object> valueMap = new HashMap<>();
            valueMap.put("_duration", seconds);
            StatisticHelper.reportEventMap("app_run", valueMap);
            List<OnlineTimeListener> currentListeners = listeners;
            if (currentListeners != null && !currentListeners.isEmpty()) {
                for (OnlineTimeListener listener : listeners) {
                    if (listener != null) {
                        listener.onDurationAdded(totalSeconds, seconds);
                    }
                }
            }
        }

        @Override
        public void run() {
            try {
                logMessage("定时器轮询开始");
                // While the app is in the background, no time is counted and the mark stays put.
                // The first foreground run only clears firstRun, so the time since construction is
                // counted on the next run.
                if (AppContext.isAppInBackground()) {
                    logMessage("应用在后台结束此次轮询,isFirstOnce:"+ firstRun);
                } else {
                    if(firstRun) {
                        firstRun = false;
                        logTimerEvent("第一次运行，获取上次在线时长（秒）：" + totalSeconds);
                    } else {
                        reportElapsed();
                    }
                }
            } catch (Exception e) {
                logTimerEvent("定时器出现异常"+e.getMessage());
            }
        }
    }
    private void logTimerEvent(String message) {
        Logger2.info("COM-OnlineTimeAgent", message);
    }

    private static void logInfo(String message) {
        Logger2.info("COM-OnlineTimeAgent", message);
    }

    /**
     * Set by onBackground and cleared by onForeground, so a foreground call with no earlier
     * background call does not reschedule.
     */
    private boolean inBackground = false;

    public String getStoredLiveTime() {
        return PreferenceStore.getInstance().getString(AppContext.getContext(), liveTimeKey, "0");
    }

    /**
     * Each call creates a new scheduler and task, with polling starting immediately.
     */
    public static void start(Application app) {
        getInstance().init(app);
    }

    public void stop() {
        if(pollTask!=null) {
            logInfo("触发结束");
            pollTask.flush();
        }
    }

    public void onForeground() {
        if(pollTask!=null && inBackground) {
            logInfo("触发前台");
            pollTask.restart();
            inBackground = false;
        }
    }

    public void onBackground() {
        if(pollTask!=null) {
            logInfo("触发后台");
            pollTask.pause();
            inBackground = true;
        }
    }

    /**
     * The list is created on first use; no method here removes a listener, and duplicates are
     * kept.
     */
    public void addListener(OnlineTimeListener listener) {
        if(listeners==null) {
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }
}
