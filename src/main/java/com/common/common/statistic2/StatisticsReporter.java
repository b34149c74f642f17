/*
 * Queues analytics events in memory, stores them in a local SQLite database, and uploads them in
 * batches to a statistics server. init must run first: it stores the context, Volley queue and
 * executor, opens the database and sets the static flag that onEvent and onAppBackground check.
 * onEvent adds each event to eventCache, and once an UploadTask has run, each event also queues
 * CacheFlushTask to write the cache to the database. UploadTask runs repeatedly on a one-thread
 * scheduler. Each run flushes the cache, picks the next batch through loadPendingEvents, posts it
 * encrypted, and deletes those rows only when the server answers with code "0"; success or 15
 * failures cancel the polling and reschedule it.
 */
package com.common.common.statistic2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import app.config.OnlineConfig;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.AppContext;
import com.common.common.net.DomainHostManager;
import com.common.common.net.NetworkUtil;
import com.common.common.statistic.RqStatisBean;
import com.common.common.statistic.StatisticsBean;
import com.common.common.statistic.StatisticsDbCallback;
import com.common.common.statistic.StatisticsDbHelper;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.CryptoUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.InstallInfo;
import com.common.common.utils.InstallTimeUtil;
import com.common.common.utils.Logger2;
import com.common.common.utils.NamedThreadFactory;
import com.google.gson.Gson;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class StatisticsReporter {
    private Gson gson;
    private static volatile StatisticsReporter instance;
    private CacheFlushTask cacheFlushTask;
    private Context appContext;
    private RequestQueue requestQueue;
    private ExecutorService executor;
    private StatisticsDbHelper db;
    /**
     * Insertion-ordered map from flush key to pending bean, created lazily by cacheEvent; every
     * write and every drain synchronizes on the map itself.
     */
    private LinkedHashMap<String, StatisticsBean> eventCache;
    /**
     * Maps an upid to the rows sharing it; loadPendingEvents fills it from database rows and
     * removes one key per upload attempt.
     */
    private LinkedHashMap<String, ArrayList<StatisticsBean>> failedCache;
    private static boolean initialized;
    private int clickCount;
    /**
     * Set true by each UploadTask run that finds a database and reset to false whenever isDbReady
     * finds none; onEvent uses it to decide whether to flush at once.
     */
    private boolean uploading = false;

    private StatisticsReporter() {
    }

    public String getAppVersion(Context context) {
        return AppContext.getVersionName(context);
    }

    /**
     * Synchronized on the class, so concurrent callers build and cache events one at a time; calls
     * before init are silently dropped.
     */
    public static synchronized void onEvent(String event, String label) {
        if (!isEnabled()) {
            return;
        }
        getInstance().log("触发事件统计onEvent  event_id(事件ID)/label(事件名称)：" + event + "/" + label);
        String date = getInstance().getCurrentDate();
        StatisticsBean bean = getInstance().newStatisticsBean(event, label, date);
        // The key joins the current milliseconds with the bean's 32-character uuid, so two events
        // in the same millisecond still get distinct keys and iteration keeps arrival order.
        String flushKey = "" + System.currentTimeMillis() + bean.getUuid();
        getInstance().cacheEvent(flushKey, bean);
        // Before any UploadTask has run, events stay only in memory until the next uploadData
        // flush; afterwards the database is reopened if needed and a flush is queued on the
        // executor.
        if (getInstance().uploading) {
            getInstance().ensureDatabase(AppContext.getContext());
            getInstance().triggerFlush();
        }
    }

    /**
     * Cancels any pending poll and starts a new upload run with no delay.
     */
    public void onAppBackground() {
        if (!isEnabled()) {
            return;
        }
        scheduleImmediateUpload();
    }

    /**
     * Runs on the executor given to init; saving and clearing happen under the same lock
     * cacheEvent uses, so an event added concurrently is either saved now or left for the next
     * flush.
     */
    private class CacheFlushTask implements Runnable {
        @Override
        public void run() {
            if (isDbReady() && eventCache != null && !eventCache.isEmpty()) {
                log("将缓存写入本地DB size: " + eventCache.size());
                synchronized (eventCache) {
                    db.saveAll(eventCache.values());
                    eventCache.clear();
                }
            }
        }
    }

    /**
     * A scheduled instance reruns every period until finished is set; the rescheduling done at
     * that point cancels this task's future and starts a fresh task with a zero retry count.
     */
    private class UploadTask extends TimerTask {
        int retryCount = 0;
        boolean finished = false;
        private RqStatisBean bean;

        public UploadTask(RqStatisBean bean) {
            this.bean = bean;
        }

        @Override
        public void run() {
            log("子线程轮询开始");
            if (finished) {
                log("子线程已结束");
                return;
            }
            if (!isDbReady()) {
                log("没有初始化");
                return;
            }
            uploading = true;
            try {
                // uploadData returns 1 when the batch was accepted or nothing was pending, and -1
                // otherwise.
                int result = uploadData(bean);
                if (result == 1) {
                    log("数据上报成功");
                    finished = true;
                    getInstance().scheduleNextPoll();
                } else {
                    retryCount++;
                    log("上报失败，重试次数：" + retryCount);
                    // After 15 failed runs, each separated by the 2000 ms delay plus up to 10 s of
                    // request time, scheduleRetryLater pauses polling for 60000 ms.
                    if (retryCount >= 15) {
                        log("上报失败，重试大于了要求次数：" + 15);
                        finished = true;
                        getInstance().scheduleRetryLater();
                    }
                }
            } catch (Exception e) {
                log("轮询程序异常：" + e.getMessage());
            }
            log("等待下一次轮询");
        }
    }

    /**
     * Reads the online parameter as seconds, e.g. "30" gives 30000 ms; an empty or non-integer
     * value falls back to 60000 ms.
     */
    private long getPollIntervalMs() {
        String interval = OnlineConfig.getParam("eventfreq_s");
        if (TextUtils.isEmpty(interval)) {
            return 60 * 1000L;
        }
        log("获取在线参数的轮询时间(秒)：" + interval);
        int sec;
        try {
            sec = Integer.valueOf(interval);
        } catch (Exception e) {
            log("在线参数转换失败：" + interval);
            return 60 * 1000L;
        }
        return sec * 1000L;
    }

    private void ensureDatabase(Context context) {
        if (!isDbReady()) {
            initDatabase(context);
        }
    }

    /**
     * Status is always 1, and ver records the current app version, so rows logged before an update
     * can later be picked out by queryPreviousVersion.
     */
    private StatisticsBean newStatisticsBean(String event, String label, String date) {
        StatisticsBean bean = new StatisticsBean();
        bean.setUuid(generateUuid());
        bean.setEvent(event);
        bean.setLabel(label);
        bean.setTstamp(System.currentTimeMillis());
        bean.setDate(date);
        bean.setStatus(1);
        bean.setVer(getAppVersion(AppContext.getContext()));
        return bean;
    }

    /**
     * The memory cache is flushed first so events logged just now are in the database before the
     * batch is chosen; without network nothing is queried and -1 is returned.
     */
    private int uploadData(RqStatisBean bean) {
        int result = -1;
        boolean available = hasNetwork();
        flushCacheToDb(available);
        if (available) {
            ArrayList<StatisticsBean> queued = loadPendingEvents();
            if (queued == null || queued.isEmpty()) {
                log("没有要同步的数据");
                result = 1;
            } else {
                // Every row of a batch carries the upid loadPendingEvents assigned, so the first
                // row's upid identifies the whole request.
                bean.setUuid(queued.get(0).getUpid());
                // Uses the batch's own version, falling back to the current app version when the
                // row has none.
                if (TextUtils.isEmpty(queued.get(0).getVer())) {
                    bean.setAppVer(getAppVersion(AppContext.getContext()));
                } else {
                    bean.setAppVer(queued.get(0).getVer());
                }
                String deviceId = DevicesUtils.getDeviceId();
                if (deviceId == null) {
                    deviceId = "";
                }

                bean.setOaid(deviceId);

                bean.setData(queued);
                try {
                    String response = postToServer(bean);
                    // Any answer other than code "0" returns -1 before deleteUploaded, so the rows
                    // stay in the database for a later attempt.
                    if (!"0".equals(parseServerCode(response))) {
                        log("同步失败");
                        return result;
                    }
                    log("上传服务器成功");
                    deleteUploaded(queued);
                    log("删除已同步的本地数据");
                    result = 1;
                } catch (InterruptedException e) {
                    log("同步失败，InterruptedException:" + e.getMessage());
                    // Restores the interrupt flag that future.get cleared.
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    log("同步失败，ExecutionException:" + e.getMessage());
                } catch (TimeoutException e) {
                    log("同步失败 TimeoutException:" + e.getMessage());
                } catch (Exception e) {
                    log("同步程序异常，err:" + e);
                }
            }
        } else {
            log("没有网络");
        }
        return result;
    }

    private static boolean hasNetwork() {
        return NetworkUtil.isNetworkAvailable(AppContext.getContext());
    }

    /**
     * cancel(false) lets a run already in progress finish but prevents further runs of the old
     * task before the new one starts.
     */
    void scheduleImmediateUpload() {
        log("应用切到后台立即上报一次");
        if (scheduledUpload != null) {
            scheduledUpload.cancel(false);
        }
        scheduleUpload(0, 2000L);
    }

    void scheduleNextPoll() {
        long interval = getPollIntervalMs();
        log("成功后延迟：" + interval + "再次轮询");
        if (scheduledUpload != null) {
            scheduledUpload.cancel(false);
        }
        scheduleUpload(interval, 2000L);
    }

    /**
     * Each reschedule builds a fresh UploadTask, so retryCount and finished start over.
     */
    void scheduleRetryLater() {
        log("失败了15次后，延迟：" + 60000L + "再次轮询");
        if (scheduledUpload != null) {
            scheduledUpload.cancel(false);
        }
        scheduleUpload(60000L, 2000L);
    }

    /**
     * The scheduler is created on first use with one named thread; period is the delay between the
     * end of one run and the start of the next. Nothing is scheduled when buildRequestBean returns
     * null or the app key is empty.
     */
    private void scheduleUpload(long initialDelay, long period) {
        if (scheduler == null) {
            scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("Statistics2ThreadPool"));
        }
        RqStatisBean bean = buildRequestBean();
        if (bean == null) {
            return;
        }
        if (!TextUtils.isEmpty(bean.getAppId())) {
            UploadTask task = new UploadTask(buildRequestBean());
            scheduledUpload = scheduler.scheduleWithFixedDelay(task, initialDelay, period, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Builds a yyyyMMdd string in GMT+8; the arithmetic pads month and day, e.g. month 3 and day 7
     * add 307, giving the digits "0307" at the end.
     */
    private String getCurrentDate() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String date = "" + (year * 10000 + month * 100 + day);
        // Only a year that is not four digits yields a length other than 8, in which case
        // String.format pads month and day to two digits.
        if (date.length() != 8) {
            date = String.format(Locale.CHINA, "%d%02d%02d",
                    year, month, day);
        }
        return date;
    }

    /**
     * Accepts either a bare "0" body or a JSON object whose "code" is 0 or "0", since optString
     * turns the number into "0"; a null body throws inside the try and yields "-1".
     */
    private String parseServerCode(String body) {
        String code = "-1";
        try {
            String answer = body.trim();
            if (answer.startsWith("{")) {
                answer = new JSONObject(answer).optString("code");
            }
            if ("0".equals(answer)) {
                code = "0";
            }
        } catch (Exception e) {
            log("同步程序异常，返回数据解析异常:" + e);
        }
        return code;
    }

    /**
     * Both branches use the "oldevent" business domain from DomainHostManager and append the path
     * directly.
     */
    private String buildUrl(String path) {
        if (AppContext.isDebug()) {
            return DomainHostManager.getInstance().getBizDomain("oldevent") + path;
        } else {
            return DomainHostManager.getInstance().getBizDomain("oldevent") + path;
        }
    }

    private void log(String message) {
        Logger2.info("COM-Statistics2", message);
    }

    // Next batch: cached failed batches first, then failed rows in the DB,
    // then rows of an older app version, then new rows (tagged with a fresh upid).
    private ArrayList<StatisticsBean> loadPendingEvents() {
        String upid = "";
        List<StatisticsBean> list = new ArrayList<>();
        // Takes the oldest cached upid in insertion order and returns that batch without touching
        // the database.
        if (failedCache != null && !failedCache.isEmpty() && failedCache.size() > 0) {
            upid = failedCache.keySet().toArray()[0].toString();
            log("发现有上传不成功的缓存数据key：" + upid);
            list = failedCache.get(upid);
            failedCache.remove(upid);
            log("发现有上传不成功的缓存数据条数：" + list.size());
            return (ArrayList<StatisticsBean>) list;
        } else {
            // Rows are grouped by upid into failedCache in query order, but only the group of the
            // first row's upid is returned; e.g. upids A, A, B return both A rows and leave B
            // cached for the next run.
            List<StatisticsBean> failedList = db.queryPending(1);
            if (failedList != null && !failedList.isEmpty()) {
                log("查询本地DB上传不成功的数据条数：" + failedList.size());
                if (failedCache == null) {
                    failedCache = new LinkedHashMap<>();
                }
                int cacheSize = failedList.size();
                for (int i = 0; i < cacheSize; i++) {
                    StatisticsBean bean = failedList.get(i);
                    if (TextUtils.isEmpty(upid)) {
                        upid = bean.getUpid();
                    }
                    if (failedCache.containsKey(bean.getUpid())) {
                        failedCache.get(bean.getUpid()).add(bean);
                    } else {
                        ArrayList<StatisticsBean> failedUpdisList = new ArrayList<>();
                        failedUpdisList.add(bean);
                        failedCache.put(bean.getUpid(), failedUpdisList);
                    }
                }
                list = failedCache.remove(upid);
            } else {
                // Returns at most 100 rows; only those whose ver equals the first row's ver are
                // kept, so versions X, Y, X yield the two X rows and one batch never mixes
                // versions.
                List<StatisticsBean> previousList = db.queryPreviousVersion(1, 100, getAppVersion(AppContext.getContext()));
                if (previousList != null && !previousList.isEmpty()) {
                    log("发现上一版本有没有上传的数据(最大条数100)条数:" + previousList.size());
                    int cacheSize = previousList.size();
                    for (int i = 0; i < cacheSize; i++) {
                        StatisticsBean bean = previousList.get(i);
                        if (TextUtils.isEmpty(upid)) {
                            upid = bean.getVer();
                            log("上一版本的版本号:" + upid);
                        }
                        if (bean.getVer().equals(upid)) {
                            list.add(bean);
                        }
                    }
                } else {
                    list = db.queryUnsent(1, 100);
                    log("查询本地DB未上传的数据条数(最大条数100)：" + list.size());
                }
                // A fresh upid is written to every row and saved back through saveAll, so the
                // database rows carry the same id as the request built from them.
                if (!list.isEmpty()) {
                    log("最终准备上报的数据条数(最大条数100)：" + list.size());
                    String upidNew = generateUuid();
                    int cacheSize = list.size();
                    for (int i = 0; i < cacheSize; i++) {
                        StatisticsBean bean = list.get(i);
                        bean.setUpid(upidNew);
                    }
                    db.saveAll(list);
                }
            }
        }
        log("准备上传的数据条数：" + list.size());
        // Database queries may return another List type, so the result is copied into an ArrayList
        // when needed.
        if (list instanceof ArrayList<?>) {
            return (ArrayList<StatisticsBean>) list;
        } else {
            ArrayList<StatisticsBean> stlist = new ArrayList<>();
            stlist.addAll(list);
            return stlist;
        }
    }

    private void deleteUploaded(List<StatisticsBean> uploaded) {
        db.deleteAll(uploaded);
    }

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * other threads.
     */
    public static StatisticsReporter getInstance() {
        if (instance == null) {
            synchronized (StatisticsReporter.class) {
                if (instance == null) {
                    instance = new StatisticsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Errors while opening the database are swallowed, but db is already assigned, so isDbReady
     * still reports true afterwards.
     */
    private void initDatabase(Context context) {
        db = new StatisticsDbHelper(context, null, "statistics2.db");

        try {
            SQLiteDatabase database = db.getWritableDatabase();
            db.prepare(database, new StatisticsDbCallback());
        } catch (Exception ignored) {
        }
    }

    /**
     * The map is created outside the lock; only the put is synchronized.
     */
    private void cacheEvent(String key, StatisticsBean bean) {
        if (eventCache == null) {
            eventCache = new LinkedHashMap<>();
        }
        synchronized (eventCache) {
            eventCache.put(key, bean);
        }
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Besides checking, it clears uploading whenever no database exists.
     */
    private boolean isDbReady() {
        if (db == null) {
            uploading = false;
            return false;
        }
        return true;
    }

    /**
     * Blocks the calling upload thread for up to 10 seconds on a RequestFuture that serves as both
     * listeners; a timeout surfaces as TimeoutException in uploadData.
     */
    private String postToServer(RqStatisBean bean) throws Exception {
        log("开始上传到服务器");
        RequestFuture<String> future = RequestFuture.newFuture();
        UploadRequest request = new UploadRequest(Request.Method.POST,
                buildUrl("/EventStatSeqRTServ/report.do"),
                buildParams(bean), future, future);
        request.setTag("Statistics2Thread");
        getRequestQueue().add(request);
        String response = future.get(10, java.util.concurrent.TimeUnit.SECONDS);
        log("服务器返回：" + response);
        return response;
    }

    /**
     * Serializes the whole request, including the event list, to JSON before encryption.
     */
    private HashMap<String, String> buildParams(RqStatisBean bean) throws Exception {
        String json = getGson().toJson(bean, RqStatisBean.class);
        log("入参json：" + json);
        return encryptParams(json, "3.1", "statVer");
    }

    /**
     * Sends three form fields: the version under the given field name, the encrypted content, and
     * a signature of the plain content.
     */
    private HashMap<String, String> encryptParams(String content, String version, String field) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put(field, version);
        params.put("ENCODE_DATA", CryptoUtil.encrypt(content));
        params.put("sign", CryptoUtil.sign(content));
        log("加密后：" + params.toString());
        return params;
    }

    /**
     * Fields are set and the database opened before initialized is raised, so onEvent ignores
     * events until the database exists; init itself schedules no upload.
     */
    public static StatisticsReporter init(Context context, RequestQueue queue, ExecutorService executorService) {
        getInstance().appContext = context;
        getInstance().requestQueue = queue;
        getInstance().executor = executorService;
        getInstance().initDatabase(context);
        getInstance().log("初始化完成");
        initialized = true;
        return getInstance();
    }

    /**
     * If resolveChannel throws, null is returned; an exception in a later setter returns the bean
     * partly filled.
     */
    private RqStatisBean buildRequestBean() {
        RqStatisBean bean = null;
        try {
            String channel = ChannelUtil.getInstance().resolveChannel();
            bean = new RqStatisBean();
            bean.setAdId(ChannelUtil.getInstance().getAdChannelId() + "");
            bean.setOriChnl(ChannelUtil.getInstance().getChannel());
            bean.setAppId(AdInfo2.getInstance().getAppKey());
            bean.setPkg(AppContext.getContext().getPackageName());
            bean.setChnl(channel);
            bean.setDevType("1");
            bean.setOsVer(Build.VERSION.SDK_INT + "");
            bean.setDeviceId(DevicesUtils.getOrCreateDeviceId(false));
            bean.setAdrid(DevicesUtils.getImei());
            bean.setImei(DevicesUtils.getSubscriberId());
            bean.setImsi(DevicesUtils.getSimOperator());
            bean.setDevsn(DevicesUtils.getSimSerialNumber());
            bean.setMac(DevicesUtils.getMacAddress(null));
            bean.setAfid(AdInfo2.getAfId(AppContext.getContext()));
            bean.setCamp(AdInfo2.getCampaign(AppContext.getContext()));
            bean.setSite_id(AdInfo2.getSiteId(AppContext.getContext()));
            bean.setMedia(AdInfo2.getMediaSource(AppContext.getContext()));
            bean.setFstTime(InstallTimeUtil.getInstallTime(appContext));
            bean.setInstallVer(InstallInfo.getInstance().getInstallVersion(appContext));
            bean.setTimeSp(System.currentTimeMillis());
        } catch (Exception e) {
            log("构建requestBean出错，" + e.getMessage());
        }
        return bean;
    }

    private static boolean isEnabled() {
        return initialized;
    }

    /**
     * The counter resets after each flush, and with the threshold at 1 every call queues the one
     * shared CacheFlushTask instance.
     */
    private void triggerFlush() {
        clickCount++;
        if (clickCount >= 1) {
            log("点击次数超过阈值" + 1);
            if (cacheFlushTask == null) {
                cacheFlushTask = new CacheFlushTask();
            }
            executor.execute(cacheFlushTask);
            clickCount = 0;
        }
    }

    /**
     * When init was given no queue, each call builds a new Volley queue.
     */
    private RequestQueue getRequestQueue() {
        return requestQueue == null ? Volley.newRequestQueue(appContext) : requestQueue;
    }

    /**
     * Performs the same drain as CacheFlushTask but on the upload thread, and also resets
     * clickCount.
     */
    private void flushCacheToDb(boolean available) {
        if (eventCache != null && !eventCache.isEmpty()) {
            log("将缓存写入到本地DB cache size:" + eventCache.size());
            synchronized (eventCache) {
                db.saveAll(eventCache.values());
                eventCache.clear();
            }
            clickCount = 0;
        }
    }

    /**
     * Yields 32 hex characters, the UUID string without its four dashes.
     */
    private String generateUuid() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    private ScheduledExecutorService scheduler;
    /**
     * Holds the future of the latest scheduled task so every reschedule can cancel it first.
     */
    private ScheduledFuture<?> scheduledUpload;

    /**
     * Sends params as form fields; the retry policy allows a 10000 ms timeout, 0 retries and
     * backoff multiplier 1, matching the 10 second wait in postToServer.
     */
    private class UploadRequest extends StringRequest {
        private HashMap<String, String> params;

        public UploadRequest(int method, String url, HashMap<String, String> params,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, listener, errorListener);
            this.params = params;
            setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            return params != null ? params : super.getParams();
        }
    }
}
