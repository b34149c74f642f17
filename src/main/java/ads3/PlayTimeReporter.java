/*
 * Measures time spent in the current ads-time type and reports it to two reporters.
 * changeReportType closes the previous segment by reporting its elapsed seconds. Unless the main
 * page is shown, it then starts a single-thread timer that reports a full interval (8 s for types
 * 1 and 3, 20 s otherwise) on each tick and resets the start time. All state lives on the shared
 * singleton, and changeReportType is synchronized so segments do not overlap.
 */
package ads3;

import com.common.common.AppContext;
import com.common.common.utils.ConfigParser;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import ads2.AdsReporter;
import ads2.AdsUpReporter;

public class PlayTimeReporter {
    private static volatile PlayTimeReporter mInstance;

    private ScheduledExecutorService mServiceTimer = null;
    private static final int REPORT__DEFAULT_TIME_SPACE = 20;

    private int currTime = REPORT__DEFAULT_TIME_SPACE;
    private long startTime = 0;
    private int preTimeType = 0;
    private int currentType = 0;
    private boolean isHome = false;

    public static PlayTimeReporter getInstance() {
        if (mInstance == null) {
            synchronized (PlayTimeReporter.class) {
                if (mInstance == null) {
                    mInstance = new PlayTimeReporter();
                }
            }
        }
        return mInstance;
    }

    private int getDiffSpaceTime() {
        return ConfigParser.longToInt((System.currentTimeMillis() - mInstance.startTime) / 1000);
    }

    /**
     * The 1 to 22 second window admits the 8 and 20 second ticks. A closing segment is dropped if
     * it lasted under a second or over 22 seconds.
     */
    private void reportAdAndGameTime(int timeType, int adsTime) {
        // only times from 1 to 22 seconds are reported
        if (adsTime < 1 || adsTime > 22) {
            return;
        }
        HashMap<String, Object> adMap = new HashMap<>();

        adMap.put("adzType", 1);
        adMap.put("platformId", 0);
        adMap.put("adzId", "1");
        adMap.put("setId", 0);
        adMap.put("flowGroupId", 0);
        adMap.put("rotaId", 0);
        adMap.put("sdkVer", AdsReporter.JH_VER);
        adMap.put("device_memory_size", AppUtil.getDevMemory());
        adMap.put("day_of_week", AppUtil.getDayOfWeek());
        adMap.put("life_first", AppUtil.isNewUser());
        adMap.put("error_msg",ErrorReporter.getInstance().getErrorMsgJson());

        // The same values go out twice: as a query string to AdsReporter and as a map event to
        // AdsUpReporter, both with upType 20.
        String params = AdsReporter.getInstance().getParam(adMap) +
                "&timeType=" + timeType +
                "&adsTime=" + adsTime +
                "&upType=" + 20;
        AdsReporter.getInstance().reportSever(params);

        adMap.put("timeType", timeType);
        adMap.put("adsTime", adsTime);
        adMap.put("upType", 20);
        AdsUpReporter.getInstance().reportEventSever(adMap);
    }


    private void shutDownTimer() {
        if (mInstance.mServiceTimer != null && !mInstance.mServiceTimer.isShutdown()) {
            mInstance.mServiceTimer.shutdownNow();
            mInstance.mServiceTimer = null;
        }
    }

    public synchronized void changeReportType(int adsTimeType, boolean isShowMainPage) {
        shutDownTimer();
        // Reports the partial segment since the last tick, unless the previous state was the main
        // page. Example: type 2 started, a tick at 20 s reset startTime, and a change 10 s later
        // reports 10.
        if (mInstance.currentType != -1 && !mInstance.isHome) {
            reportAdAndGameTime(mInstance.currentType, getDiffSpaceTime());
        }
        mInstance.startTime = System.currentTimeMillis();
        if (isShowMainPage) {
            mInstance.isHome = true;
            return;
        }
        mInstance.preTimeType = mInstance.currentType;
        mInstance.currentType = adsTimeType;
        mInstance.isHome = false;
        mInstance.mServiceTimer = Executors.newScheduledThreadPool(1);
        mInstance.currTime = REPORT__DEFAULT_TIME_SPACE;
        if (mInstance.currentType == 1 || mInstance.currentType == 3) {
            mInstance.currTime = 8;
        }
        mInstance.mServiceTimer.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
               // The start time resets before the background check, so a tick skipped in the
               // background still drops that interval from the next partial report.
               mInstance.startTime=System.currentTimeMillis();
                if (AppContext.isBackground()) {
                    return;
                }
                reportAdAndGameTime(mInstance.currentType, currTime);
            }
        }, currTime, currTime, TimeUnit.SECONDS);
        //时间时长分布上报
    }

    private void initConfig() {
    }
}
