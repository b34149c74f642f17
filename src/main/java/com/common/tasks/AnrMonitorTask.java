/*
 * Decides at startup whether to watch the main thread for long stalls and, after a configured
 * delay, starts an ANRWatchDog. run combines local switches, device memory checks and online
 * parameters, and returns early when the online switch is 0 or the memory threshold fails.
 * initAnrMonitor reads precision and threshold, logs an estimated filter rate and starts the
 * watchdog. Each detected stall goes to doReleaseANRIntercept, which filters by state for non-APP
 * types, then caches run time, reports an event and schedules releaseOnAnr on a fresh looper.
 */
package com.common.tasks;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.common.common.AppContext;
import com.common.common.AppType;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.act.v2.ActivityHost;
import com.common.common.net.NetworkConnectivity;
import com.common.common.statistic.CrashGuard;
import com.common.common.utils.ActivityHelper;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.DurationTimer;
import com.common.common.utils.ErrorReporter;
import com.common.common.utils.EventReporter;
import com.common.common.utils.Logger2;
import com.common.common.utils.MemoryInfo;
import com.common.common.utils.PreferenceStore;
import com.common.newstatistic.StatisticsReporter;
import com.common.tasker.Task;
import com.github.anrwatchdog.ANRWatchDog;

import java.util.HashMap;

public class AnrMonitorTask extends Task {
    public static final String TAG = "Launch-AnrMonitorTask";
    private final String version = "1.1.3";

    /**
     * Passed as the exception type when a stall is reported.
     */
    private final int ANR_MONITOR_ANR_TYPE = 7;

    private String ANR_MONITOR_RUN_TIME = "anrRunTime";
    private String APP_EXCEPTION_EVENT = "app_exception";
    private String DEVICE_LOW_MEMORY = "device_low_memory";
    private String DEVICE_MEMORY_SIZE = "device_memory_size";
    private String DEVICE_AVAIL_MEMORY_SIZE = "device_avail_memory_size";
    private String APP_EXCEPTION_EVENT_TYPE = "exception_type";
    private String TIPS_TITLE = "ANR拦截";
    private String TIPS_CONTENT = "检测到了主线程发生4.5S卡顿";

    /**
     * 当前设备内存若小于3G，缓存应用的持续运行时间。
     */
    private void checkNextLaunchDelayAds() {
        // Stores only on devices of at most 3 GB with a recorded launch duration; integer division
        // by 1000 turns, e.g., 125400 into 125.
        if (DevicesUtils.isMemoryAtMost3Gb(UserApp.curApp())) {
            Long duration = DurationTimer.getInstance().getDuration(UserApp.APP_LAUNCH);
            if (duration != null) {
                Logger2.info(TAG, "当前设备内存小于3G, 存入当前应用运行时间 : " + duration);
                PreferenceStore.getInstance().putLong(ANR_MONITOR_RUN_TIME, duration / 1000);
            }
        }
    }

    /**
     * Debug模式下界面的交互
     */
    private void doDebugANRIntercept() {
        // Posted to the main looper because the dialog needs the UI thread; it prefers the live
        // host, then the stored reference, and reports the tip text when no live activity is
        // found.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = null;
                if (ActivityHost.getInstance().getHost() != null){
                    activity = ActivityHost.getInstance().getHost().getAct();
                }else if (ActivityHost.getInstance().getHostReference() != null){
                    activity = ActivityHost.getInstance().getHostReference().getAct();
                }
                if (activity != null && !activity.isFinishing()) {
                    new AlertDialog.Builder(activity).setTitle(TIPS_TITLE).setMessage(TIPS_CONTENT)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).setCancelable(true).create().show();
                } else {
                    ErrorReporter.getInstance().report(TIPS_CONTENT);
                }
            }
        });
    }

    /**
     * Release模板下当前的ANR拦截
     */
    private void doReleaseANRIntercept() {
        // These filters apply only when the app type is not APP; for APP every stall goes straight
        // to reporting.
        if (!AppType.APP.name.equals(AppContext.getAppType())) {
            //判断是否有网络传输，无网络环境ANR没有拦截的必要
            if (!NetworkConnectivity.getInstance().hasNetworkTransport(AppContext.getAppContext())) {
                Logger2.info(TAG, "当前处于断网状态，不进行ANR异常捕获");
                return;
            }

            //判断当前应用是否处于后台，假如处于后台的则将本次的ANR丢弃不捕获
            if (ActivityHelper.getInstance(UserApp.curApp()).isInBackground()) {
                Logger2.info(TAG, "当前进程处于后台，不进行ANR异常捕获");
                return;
            }

            //判断当前应用是否已发生异常，已发生则ANR丢弃不捕获
            if (CrashGuard.hasCrashed()) {
                Logger2.info(TAG, "已发生异常，不进行ANR异常捕获");
                return;
            }

            //判断GameAct是否处于前台，假如不是，则ANR丢弃不捕获
            if (AppContext.getGameAct().getAct() != null && !AppContext.getGameAct().isForeground()) {
                Logger2.info(TAG, "GameAct不再前台，不进行ANR异常捕获");
                return;
            }
        }

        checkNextLaunchDelayAds();
        reportNewEventCrash(ANR_MONITOR_ANR_TYPE);

        // Gives the calling thread a looper so the no-argument Handler can post releaseOnAnr after
        // 200 ms; loop then blocks this thread to process that post.
        Looper.prepare();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AppContext.getGameAct().releaseOnAnr();
            }
        }, 200);
        Looper.loop();
    }

    private void initAnrMonitor() {
        Logger2.info(TAG, "本地ANR监控开关生效，即将开启ANR监控...");
        // The local default true maps to 1 and the online value overrides it; reporting is on only
        // when the result is 0.
        int localIgnoreBuglyReport = ConstantsLoader.getAdsBoolean("ignoreBuglyReport", true) ? 1 : 0;
        int online = ConfigParser.parseInt(com.common.common.OnlineConfig.getOnlineConfigParams("ignore_bugly_report"), localIgnoreBuglyReport);
        boolean reportToBugly = online == 0;
        Logger2.info(TAG, "在线参数ANR监控开关生效，即将开启ANR监控...");

        int precision = 1000;
        int threshold = 4000;//ANR监控阈值
        // The extra 200 ms counts only when reporting is on and feeds just the filter-rate
        // estimate, not the watchdog.
        int delay = reportToBugly ? 200 : 0;

        // The online format is precision_threshold, e.g. 1000_4500. A value that does not split
        // into exactly two parts is ignored, and if the second number fails to parse, the first is
        // still applied.
        String monitorRate = ConfigParser.parseString(com.common.common.OnlineConfig.getOnlineConfigParams("anr_monitor_setting"));
        if (!TextUtils.isEmpty(monitorRate)) {
            String[] setting = monitorRate.split("_");
            if (setting.length == 2) {
                try {
                    precision = Integer.parseInt(setting[0]);
                    threshold = Integer.parseInt(setting[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }

        // Worked examples: with defaults and reporting off, max(5000, 5000) = 5000, factor 0, rate
        // 100. With 1000_4500 and reporting off, 5500 gives factor 0.5 and rate 50. The max and
        // min keep the rate between 0 and 100.
        int maxThreshold = Math.max(precision + threshold + delay, 5000);
        double factor = (maxThreshold - 5000) * 1.0 / precision;
        factor = Math.min(factor, 1.0);
        int filterRate = (int) Math.ceil((1 - factor) * 100);

        Logger2.info(TAG, "开启ANR监控，监控数据配置参数分别为：precision:" + precision
                + "(ms) threshold:" + threshold
                + "（ms） reportToBugly:" + reportToBugly
                + " delayReportTime:" + delay + "ms");
        Logger2.info(TAG, "ANR监控理论过滤率：" + filterRate + "%");
        // The watchdog gets only precision and threshold; setIgnoreDebugger(true) keeps it
        // reporting while a debugger is attached.
        ANRWatchDog anrWatchDog = new ANRWatchDog(precision, threshold);
        anrWatchDog.setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding() {
                Logger2.info(TAG, "监控到了主线程ANR卡顿");
                doReleaseANRIntercept();
            }
        });
        anrWatchDog.setIgnoreDebugger(true);
        anrWatchDog.start();
    }

    private void reportNewEventCrash(int type) {
        HashMap<String, Object>  map = new HashMap<>();
        map.put(APP_EXCEPTION_EVENT_TYPE, type);
        map.put(DEVICE_LOW_MEMORY, MemoryInfo.isLowMemory(AppContext.getAppContext()));
        // Byte counts are divided by 1024*1024 and truncated to int, e.g. 3221225472 becomes 3072.
        map.put(DEVICE_MEMORY_SIZE, (int) (DevicesUtils.getTotalMemory(AppContext.getAppContext()) / (1024 * 1024)));
        map.put(DEVICE_AVAIL_MEMORY_SIZE, (int) (DevicesUtils.getAvailableMemory(AppContext.getAppContext()) / (1024 * 1024)));

        EventReporter.logEventWithParams(APP_EXCEPTION_EVENT, map);
        // Flushed right after logging, before the caller schedules releaseOnAnr.
        StatisticsReporter.getInstance().flush();
    }

    @Override
    public void run() {
        //获取Local端ANR长卡顿拦截开关
        boolean switcher = ConstantsLoader.getAdsBoolean("enableAnrMonitor", false);
        Logger2.info(TAG, "Current fetched Anr monitor switcher local " + switcher);
        // The local switch survives only for the APP type or for devices of at most 3 GB; other
        // devices turn it off.
        if (switcher && !AppType.APP.name.equals(AppContext.getAppType()) && !DevicesUtils.isMemoryAtMost3Gb(UserApp.curApp())){
            Logger2.info(TAG, "Anr monitor switcher local close for high memory device");
            switcher = false;
        }

        boolean lSwitcher = ConstantsLoader.getAdsBoolean("enableAnrMonitorInLowMemoryDevice", false);
        // The low-memory switch counts only on devices of at most 1 GB.
        lSwitcher = lSwitcher && DevicesUtils.isMemoryAtMostOneGb(UserApp.curApp());
        Logger2.info(TAG, "Current fetched Anr monitor switcher local in low memory device " + lSwitcher);

        //获取Online端ANR长卡顿拦截开关
        int onlineSwitcher = com.common.common.utils.ConfigParser.parseInt(com.common.common.OnlineConfig.getOnlineConfigParams("enable_anr_monitor"), switcher || lSwitcher ? 1 : 0);

        // The online value overrides the local result (1 if either local switch is on, else 0),
        // and only 0 stops here.
        if (onlineSwitcher == 0) {
            Logger2.info(TAG, "Current fetched Anr monitor switcher close,quit anr monitor");
            Logger2.info(TAG, "当前ANR监控开关关闭，开启ANR监控失败");
            return;
        }

        // A non-zero online memory threshold limits monitoring to devices at or below it; 0 skips
        // this check.
        int enableAnrMonitorMemory = ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("anr_monitor_memory_threshold"), 0);
        if (enableAnrMonitorMemory != 0) {
            boolean atMost = DevicesUtils.isMemoryAtMost(UserApp.curApp(), enableAnrMonitorMemory);
            if (!atMost) {
                Logger2.info(TAG, "Anr monitor switcher close, current device memory mismatch memory threshold");
                Logger2.info(TAG, "Current fetched Anr monitor switcher close,quit anr monitor");
                Logger2.info(TAG, "当前ANR监控开关关闭，开启ANR监控失败");
                return;
            }
        }
        Logger2.info(TAG, "Current fetched Anr monitor switcher online true");

        // Delay in seconds: the local default is 0 with the low-memory switch and 25 otherwise,
        // and the online value overrides it. For example, 25 posts initAnrMonitor after 25000 ms.
        int localTime = ConstantsLoader.getAdsInt("anrMonitorDelaySec", lSwitcher ? 0 : 25);
        Logger2.info(TAG, "Current fetched local delay time " + localTime + "(s)");
        int delay = com.common.common.utils.ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("anr_monitor_delay_sec"), localTime);
        Logger2.info(TAG, "Current fetched online delay time " + delay + "(s)");

        // The no-argument Handler binds to the looper of the thread running this task, so that
        // thread must have one.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnrMonitor();
            }
        }, delay * 1000L);
    }
}
