/*
 * Shared helper for ad code, built as a lazily created singleton. It owns a cached thread pool for
 * one-off background tasks and a single-thread scheduler for repeating init tasks; either is
 * recreated on demand when its field is null. It also builds the delayed ad close button and
 * caches the GDPR answers from GDPRProvider, so the first query fixes both values.
 */
package ads3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.common.common.OnlineConfig;
import com.common.common.utils.ConfigParser;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import com.common.common.managers.ManagerClient;
import com.common.route.privacy.GDPRProvider;

public class AdsManager2 {

    private ExecutorService service;
    private ScheduledExecutorService initService;
    private static AdsManager2 instance;

    /**
     * Double-checked locking creates one shared instance on the first call. The constructor is
     * public, so direct construction yields a separate instance with its own pools.
     */
    public static AdsManager2 getInstance() {
        if (instance == null) {
            synchronized (AdsManager2.class) {
                if (instance == null) {
                    instance = new AdsManager2();
                }
            }
        }
        return instance;

    }

    public AdsManager2() {
        this.service = Executors.newCachedThreadPool();
        this.initService = Executors.newScheduledThreadPool(1);
    }


    /**
     * Creates an ad close button.
     * The close button is hidden by default and becomes visible after the online-configured delay
     * ("inter_bt" seconds, at most 15 seconds).
     *
     * @param context             The context for creating the close button.
     * @param isToCheckUserAction If true, a configured delay of 3 seconds or less becomes 3 seconds.
     */
    public ImageView getGoogleBt(Context context, final boolean isToCheckUserAction) {
        // Get the delay setting
        boolean  isFirst = isToCheckUserAction;
        // Delay in seconds from online config; a missing value falls back to 0.
        int interBt = ConfigParser.getInt(OnlineConfig.getOnlineConfigParams("inter_bt"), 0);
        LogUtil.LogDByDebug("getOnlineConfigParams: inter_bt: " + interBt);

        int delayTime = interBt;
        // Worked values: inter_bt 2 with the flag gives 3000 ms. inter_bt 0 without the flag gives
        // 0 ms, so the button appears on the next main-loop pass. inter_bt 20 gives 20000 ms,
        // capped to 15000.
        if (interBt <= 3 && isFirst) {
            delayTime = 3;
        }
        delayTime = delayTime * 1000;
        if (delayTime > 15000) {
            delayTime = 15000;
        }
        final int finalDelayTime = delayTime;
        LogUtil.LogDByDebug("getOnlineConfigParams: inter_bt: " + finalDelayTime + "ms");
        final ImageView closeButton = new ImageView(context);
        // Hide the close button by default
        closeButton.setVisibility(View.GONE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        // Looks the drawable up by name in the app package at runtime, so the host app must ship a
        // drawable called ic_ad_close.
        int id = context.getResources().getIdentifier("ic_ad_close", "drawable", appInfo.packageName);
        closeButton.setImageDrawable(context.getResources().getDrawable(id));
        // Posting to the main looper makes the visibility change on the UI thread, whichever
        // thread called this method.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                closeButton.setVisibility(View.VISIBLE);
            }
        }, finalDelayTime);

        return closeButton;
    }


    public ExecutorService getService() {
        return service;
    }

    public class GdprResult {
        public boolean isAllowPersonalAds() {
            return isAllowPersonalAds;
        }

        public boolean isLocationEea() {
            return isLocationEea;
        }

        public void setAllowPersonalAds(boolean allowPersonalAds) {
            isAllowPersonalAds = allowPersonalAds;
        }

        public void setLocationEea(boolean locationEea) {
            isLocationEea = locationEea;
        }

        private boolean isAllowPersonalAds;
        private boolean isLocationEea;
    }

    private GdprResult gdprReult;

    /**
     * The first call of this method or isLocationEea asks GDPRProvider for both values and caches
     * them. Later calls return the cached answer and ignore the context passed in.
     */
    public boolean isAllowPersonalAds(Context activity) {
        if (gdprReult != null) {
            return gdprReult.isAllowPersonalAds();
        } else {
            boolean isInEea = ManagerClient.getManager(GDPRProvider.class).locationInEeaOrUnknown();
            boolean canShowPersonalAds = ManagerClient.getManager(GDPRProvider.class).isAllowShowPersonalAds(activity);
            gdprReult = new GdprResult();
            gdprReult.setLocationEea(isInEea);
            gdprReult.setAllowPersonalAds(canShowPersonalAds);
            return gdprReult.isAllowPersonalAds();
        }
    }

    public boolean isLocationEea(Context activity) {
        if (gdprReult != null) {
            return gdprReult.isLocationEea();
        } else {
            boolean isInEea = ManagerClient.getManager(GDPRProvider.class).locationInEeaOrUnknown();
            boolean canShowPersonalAds = ManagerClient.getManager(GDPRProvider.class).isAllowShowPersonalAds(activity);
            gdprReult = new GdprResult();
            gdprReult.setLocationEea(isInEea);
            gdprReult.setAllowPersonalAds(canShowPersonalAds);
            return gdprReult.isLocationEea();
        }
    }

    /**
     * Stops any running scheduled tasks and nulls the field, so startInitScheduleAtFixedRate
     * creates a fresh scheduler next time.
     */
    public void shutDownInitService() {
        if (initService != null) {
            initService.shutdownNow();
            initService = null;
        }
    }

    /**
     * Recreates the pool if it is null, then runs the task on a pooled thread.
     */
    public void startAsyncTask(Runnable task) {
        if (service == null) {
            service = Executors.newCachedThreadPool();
        }
        service.execute(task);
    }

    /**
     * Runs the task immediately and then repeatedly. The period is passed as milliseconds, so a
     * value of 1000 repeats once per second.
     */
    public void startInitScheduleAtFixedRate(Runnable task, long second) {
        if (initService == null) {
            initService = Executors.newScheduledThreadPool(1);
        }
        initService.scheduleAtFixedRate(task, 0, second, TimeUnit.MILLISECONDS);

    }
}
