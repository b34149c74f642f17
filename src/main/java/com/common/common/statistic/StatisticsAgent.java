/*
 * Collects counted and timed events in memory, writes them to a local SQLite store through
 * StatisticsDbHelper, and uploads them in batches from a background scheduler. Every static
 * onEvent and onDuration entry point funnels into recordDuration, which merges the event into
 * mCache and mCacheList by key; init must run first, otherwise events are only warned about and
 * dropped. startReporting schedules a ReportTask that calls upload every 2 s: upload flushes the
 * cache to the DB, picks a batch, encrypts and signs it, posts it with Volley, and deletes the
 * rows on success. A success, or 15 failures, ends that task and schedules a fresh one after the
 * online interval or one minute, and onAppBackground forces an immediate run.
 */
package com.common.common.statistic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.StringRequest;
import com.android.volley.toolbox.Volley;
import com.common.common.AppContext;
import com.common.common.AppType;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.net.DomainHostManager;
import com.common.common.net.NetworkUtil;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.CryptoUtil;
import com.common.common.utils.Logger2;
import com.common.common.utils.NamedThreadFactory;
import feature.FeatureFlags;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sdk.common.utils.AFInfoUtils;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * 事件统计代理：缓存、写入本地DB并轮询上报
 */
public class StatisticsAgent {

	/**
	 * Double-checked singleton; volatile so other threads see a fully constructed instance.
	 */
	private static volatile StatisticsAgent sInstance;

	/**
	 * 是否是debug模式
	 */
	private static boolean debugMode = false;

	/**
	 * Set by init and used for the DB, the fallback Volley queue and install info.
	 */
	private Context mContext;

	/**
	 * Single-thread scheduler created on first schedulePoll, so ReportTask runs never overlap each
	 * other.
	 */
	private ScheduledExecutorService mScheduledExecutorService;

	private Gson mGson;

	private Gson mGsonEx;

	/**
	 * Beans by key; in accumulated mode there is one bean per event, label and day, mutated in
	 * place by later events.
	 */
	private ConcurrentHashMap<String, StatisticsBean> mCache;

	/**
	 * The same beans in insertion order; written to the DB in non-accumulated mode and cleared on
	 * every flushCache.
	 */
	private CopyOnWriteArrayList<StatisticsBean> mCacheList;

	/**
	 * Events recorded since the last flush; the eleventh starts a CacheFlushTask.
	 */
	private int mTap = 0;

	private StatisticsDbHelper mDbHelper;

	/**
	 * Supplied by init and used only to run CacheFlushTask.
	 */
	private ExecutorService mExecutorService;

	/**
	 * Set by the first ReportTask run that finds a DB and cleared by isDbReady when there is none;
	 * until it is set, recordDuration never counts taps, so events stay in memory until the first
	 * upload flush.
	 */
	private boolean pollInited = false;

	/**
	 * Supplied by init; when it is null, getRequestQueue builds a queue on each call.
	 */
	private RequestQueue requestQueue;

	/**
	 * 是否已经初始化
	 */
	private static boolean initialized = false;

	private StatisticsAgent() {
	}

	/**
	 * DB rows grouped by their upid; takeRecordsToUpload hands out one group per call before it
	 * queries the DB again.
	 */
	private HashMap<String, ArrayList<StatisticsBean>> uploadingCacheMap;

	/**
	 * Created on first need and reused by countTap.
	 */
	private CacheFlushTask cacheFlushTask;

	/**
	 * Handle of the current ReportTask schedule; each reschedule cancels it first, so only one
	 * task keeps polling.
	 */
	private ScheduledFuture<?> mScheduledFuture = null;

	public static StatisticsAgent getInstance() {
		if (sInstance == null) {
			synchronized (StatisticsAgent.class) {
				if (sInstance == null) {
					sInstance = new StatisticsAgent();
				}
			}
		}
		return sInstance;
	}

	/**
	 * Stores the dependencies, opens the DB and sets initialized; it must run before any event is
	 * recorded and before startReporting, because ReportTask returns at once while mDbHelper is
	 * null.
	 */
	public static StatisticsAgent init(Context context, RequestQueue queue, ExecutorService executorService) {
		sInstance = StatisticsAgent.getInstance();
		sInstance.mContext = context;
		sInstance.requestQueue = queue;
		sInstance.mExecutorService = executorService;

		sInstance.initDb(context);
		sInstance.log("初始化完成");
		initialized = true;
		return sInstance;
	}

	/**
	 * 按天，按渠道，按日期统计
	 *
	 * @param eventId
	 * @param label
	 */
	public static void onEvent(String eventId, String label) {
		// One occurrence with zero duration.
		onEventWithCount(eventId, label, 1);
	}

	/**
	 * 按天，按渠道，按日期汇总次数
	 *
	 * @param eventId
	 * @param label
	 * @param n
	 */
	public static void onEventWithCount(String eventId, String label, int n) {
        // Before init the event is only warned about and never cached.
        if (!isInitialized()) {
            AppContext.warn("COM-StatisticsAgent", "警告：旧事件未初始化！event_id = " + eventId + ",label = " + label + ", n = " + n);
            return;
        }
		getInstance().log("触发事件统计onEvent"
                + "  event_id(事件ID)/label(事件名称)/n(事件次数)："
                + eventId + "/" + label + "/" + n);
		// ms is 0, so only the count grows.
		recordDuration(eventId, label, n, 0);
	}

	/**
	 * 按id汇总次数
	 *
	 * @param eventId
	 */
	public static void onEventId(String eventId) {
		// With a null label the accumulated key becomes eventId + "null" + day.
		onEvent(eventId, null);
	}

	/**
	 * 按id汇总次数
	 *
	 * @param eventId
	 * @param n
	 */
	public static void onEventTimes(String eventId, int n) {
		onEventWithCount(eventId, null, n);
	}

	/**
	 * 按id统计时长
	 *
	 * @param eventId
	 * @param ms
	 */
	public static void onDurationById(String eventId, long ms) {
		onDurationWithLabel(eventId, null, ms);
	}

	/**
	 * 按天，渠道，日期，label汇总次数并统计时长
	 *
	 * @param eventId
	 * @param label
	 * @param ms
	 */
	public static void onDurationWithLabel(String eventId, String label, long ms) {
		// A single occurrence that carries the given duration.
		onDurationFull(eventId, label, 1, ms);
	}

	/**
	 * 按天，渠道，日期，汇总次数并统计时长
	 *
	 * @param eventId
	 * @param label
	 * @param times
	 * @param ms
	 */
	public static void onDurationFull(String eventId, String label, int times, long ms) {
        if (!isInitialized()) {
            AppContext.warn("COM-StatisticsAgent", "警告：旧事件未初始化！event_id = " + eventId + ",label = " + label + ", times = " + times + ", ms = " + ms);
            return;
        }
		getInstance().log("触发时长统计onEventDuration" +
                "  event_id(事件ID)/label(事件名称)/times(次数)/ms(时长)："
                + eventId + "/" + label + "/" + times + "/" + ms);
        recordDuration(eventId, label, times, ms);
    }

	/**
	 * 记录持续时间和次数
	 */
	private static void recordDuration(String eventId, String label, int times, long ms) {
		// 处理时间
		String day = getInstance().getDateString();
		// 获取存取数据的key(根据模式判断使用哪个)
		String key = "";
		// Events with the same id, label and day merge: onEvent("a","b") twice gives key "ab" +
		// day and a bean whose times goes 1, then 2.
		if (isAccumulatedMode()) {
			key = eventId + label + day;
		} else {
			// Each event gets the key from AppContext.generateEventKey(), so beans merge only if
			// that key repeats.
			key = AppContext.generateEventKey();
		}
		// 判断有没有已经存在的bean  -> 获取对应key的缓存数据
		StatisticsBean bean = getInstance().getCachedBean(key);
		// 如果存在，更新bean的状态
		if (null != bean) {
			// Null-safe add: a bean holding times 2 and du 500 that receives times 1 and ms 300
			// ends with 3 and 800.
			bean.setTimes((bean.getTimes() != null ? bean.getTimes() + times : times));
			bean.setDu((bean.getDu() != null ? bean.getDu() + ms : ms));
		} else {
			// 如果不存在，新建一个，放进缓存
			bean = getInstance().createBean(eventId, label, day);
			bean.setTimes(times);
			bean.setDu(ms);
			// 放进缓存
			getInstance().putCache(key, bean);
		}
		// Taps are counted only once polling has started, and ensureInit reopens the DB if the
		// helper is gone.
		if (getInstance().pollInited) {
			// 如果已经初始化且在轮询调用了，那么如果tap够了就触发一次写入
			// 初始化
			getInstance().ensureInit(AppContext.getContext());
			// 统计点击次数
			getInstance().countTap();
		}
	}

	/**
	 * 确保数据库操作已初始化
	 *
	 * @param context
	 */
	private void ensureInit(Context context) {
		if (!isDbReady()) {
			// 初始化
			initDb(context);
		}
	}

	/**
	 * 是否采用累加方式(在线参数控制)
	 */
	public static boolean isAccumulatedMode() {
		// Returns false only when the ads constant (default 1) and the online parameter (default
		// 0) both give 0; any other combination keeps accumulation on.
		if (ConstantsLoader.getAdsInt("isAccumulatedDuration", 1) == 0 && ConfigParser.parseInt(OnlineConfig.getOnlineConfigParams("isAccumulatedDuration"), 0) == 0) {
			return false;
		}
		return true;
	}

	private void initDb(Context context) {
		// The helper is assigned before the DB is opened and any exception is swallowed, so
		// isDbReady reports true even if prepare failed.
		mDbHelper = new StatisticsDbHelper(context, null);
		try {
			SQLiteDatabase db = mDbHelper.getWritableDatabase();
			mDbHelper.prepare(db, new StatisticsDbCallback());
		} catch (Exception e) {
		}
	}

	private void log(String msg) {
		AppContext.debug("COM-StatisticsAgent", msg);
	}

	/**
	 * 启动激活上传数据
	 *
	 * @param context
	 */
	public void startReporting(Context context) {

        FeatureFlags.begin(FeatureFlags.STATISTICS);
		// Runs the first poll with no delay, then repeats it every 2 s until the task finishes.
		log("开始启动上报");

		/*
		 * 启动执行消息队列的线程
		 */
		schedulePoll(0, 2000);
	}

	/**
	 * Reads the online parameter as seconds; empty or non-numeric values fall back to 60000 ms.
	 */
	private long getPollInterval() {
		// 从在线参数获取最新的轮询的时间
		String eventRequestInterval = app.config.OnlineConfig.getParam("eventfreq_s");
		if (TextUtils.isEmpty(eventRequestInterval)) {
			return 1 * 60 * 1000;
		}
		log("获取在线参数的轮询时间(秒)：" + eventRequestInterval);
		try {
			// "90" gives 90000 ms; multiplying by 1000L makes the product a long, so large values
			// do not overflow int.
			return Integer.valueOf(eventRequestInterval) * 1000L;
		} catch (Exception e) {
			log("在线参数转换失败：" + eventRequestInterval);
			return 1 * 60 * 1000;
		}
	}

	void scheduleNextPoll() {
		long interval = getPollInterval();
		log("成功后延迟：" + interval + "再次轮询");
		// cancel(false) does not interrupt the caller, which is itself a ReportTask run, but it
		// stops that task's later runs.
		if (mScheduledFuture != null) {
			mScheduledFuture.cancel(false);
		}
		schedulePoll(interval, 2000);
	}

	void scheduleRetryLater() {
		// Used after 15 failed runs; the next task starts one minute later.
		log("失败了15次后，延迟：" + 1 * 60 * 1000 + "再次轮询");
		if (mScheduledFuture != null) {
			mScheduledFuture.cancel(false);
		}
		schedulePoll(1 * 60 * 1000, 2000);
	}

	/**
	 * Restarts polling at once, replacing the current schedule.
	 */
	void reportNow() {
		log("应用切到后台立即上报一次");
		if (mScheduledFuture != null) {
			mScheduledFuture.cancel(false);
		}
		schedulePoll(0, 2000);
	}

	/**
	 * Each call builds a fresh request bean, so device fields are re-read for every new task; the
	 * task then repeats every checkInterval ms after initialDelay.
	 */
	private void schedulePoll(long initialDelay, long checkInterval) {
		if (mScheduledExecutorService == null) {
			mScheduledExecutorService = Executors.newScheduledThreadPool(1, new NamedThreadFactory("StatisticsThreadPool"));
		}
		// 构建请求参数
		RqStatisBean bean = buildRequestBean();
		// Null only when an exception is thrown before the bean is created.
		if (bean == null) {
			return;
		}
		// With an empty app id no task is scheduled, so nothing uploads until the next
		// schedulePoll.
		if (!TextUtils.isEmpty(bean.getAppId())) {
			// 轮询执行线程
			TimerTask task = new ReportTask(bean);
			// 周期执行延迟时间为: x秒
			mScheduledFuture = mScheduledExecutorService.scheduleWithFixedDelay(task, initialDelay, checkInterval, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * 构建上传请求的参数
	 *
	 * @return
	 */
	private RqStatisBean buildRequestBean() {
		// Fills the fields that stay the same for every batch of a task; upload adds the
		// batch-specific ones. An exception after creation returns a partly filled bean.
		RqStatisBean bean = null;
		try {
			String afChannel = "";
			// The channel comes from AFInfoUtils when the isJJLDMode ads flag is set, otherwise
			// from AppContext.
			if (ConstantsLoader.getAdsBoolean("isJJLDMode", false)) {
				Logger2.log("COM-StatisticsAgent", "Nova盒子模式上报");
			    afChannel = AFInfoUtils.getInstance().getAfChannel();
            } else {
                afChannel = AppContext.getChannel();
            }
			bean = new RqStatisBean();
			bean.setAdId(OnlineConfig.getAdzConfigAppId());//广告位ID
			bean.setOriChnl(AppContext.getOriginalChannel());// 原始包渠道
			// SDK-type apps report the AdInfo2 app key instead of the app id.
			if (AppType.SDK.name.equals(AppContext.getAppType())) {
				bean.setAppId(AdInfo2.getInstance().getAppKey());
			} else {
				bean.setAppId(AppContext.getAppId());
			}// 应用ID
			bean.setPkg(AppContext.getContext().getPackageName());// 应用包名
			bean.setChnl(afChannel);//渠道
			bean.setDevType("1");
			bean.setOsVer(String.valueOf(Build.VERSION.SDK_INT));// 操作系统版本
			bean.setDeviceId(AppContext.getDeviceId(false));// deviceId
			bean.setAdrid(AppContext.getAndroidId());
			bean.setImei(AppContext.getImei());//imei
			bean.setImsi(AppContext.getImsi());//imsi
			bean.setDevsn(AppContext.getSerialNumber());//sn
			bean.setMac(AppContext.getMacAddress(null));//mac
			bean.setAfid(AdInfo2.getAfId(AppContext.getContext()));//af id
			bean.setCamp(AdInfo2.getCampaign(AppContext.getContext()));//af campaign
			bean.setSite_id(AdInfo2.getSiteId(AppContext.getContext()));//af site id
			bean.setMedia(AdInfo2.getMediaSource(AppContext.getContext()));//af media source
			bean.setFstTime(OnlineConfig.getFirstPlayTime(mContext));//首次播放时间
			bean.setInstallVer(OnlineConfig.getInstallVersion(mContext));//安装版本
		} catch (Exception e) {
			log("构建requestBean出错，" + e.getMessage());
		}
		return bean;
	}

	/**
	 * 获取日期字符串(yyyyMMdd)
	 *
	 * @return
	 */
	private String getDateString() {
		// Builds the day in GMT+8 as yyyyMMdd; this value is both part of the accumulation key and
		// the bean date.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// The arithmetic pads month and day without formatting: month 3 and day 7 add 307, which
		// fills the last four digits as 0307.
		String date = year * 10000 + month * 100 + day + "";
		if (date.length() == 8) {
			return date;
		}
		try {
			CrashGuard.report(new Throwable("事件统计的日期格式转换有误超过了8位：" + date));
			log("上报日期格式异常给BUGLY");
		} catch (Exception e) {
		}

		// Fallback that zero-pads month and day explicitly.
		return String.format(Locale.CHINA, "%d%02d%02d", year, month, day);
	}

	/**
	 * 根据bean构建上报参数
	 *
	 * @param bean
	 * @return
	 * @throws Exception
	 */
	private HashMap<String, String> buildRequestParams(RqStatisBean bean) throws Exception {
		// gson对bean转换
		// 在线参数是否开启池子缓存上传的模式，如果是则不把开始时间stmap传过去
		String requestString = "";
		// In accumulated mode the beans stand for a whole day, so the JSON leaves out every field
		// named tstamp.
		if (isAccumulatedMode()) {
			requestString = buildGsonWithExclusion().toJson(bean, RqStatisBean.class);
		} else {
			requestString = buildGson().toJson(bean, RqStatisBean.class);
		}
		log("入参json：" + requestString);
		// 添加加密之类的东西
		return buildParams(requestString, "3.2", "statVer");
	}

	/**
	 * 加签
	 *
	 * @param requestString
	 * @return
	 * @throws Exception
	 */
	private HashMap<String, String> buildParams(String requestString, String ver, String verValue) throws Exception {
		// The result holds three entries: the version key (statVer with value 3.2), the encrypted
		// JSON under ENCODE_DATA, and a signature of the plain JSON.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put(verValue, ver);
		params.put("ENCODE_DATA", CryptoUtil.encrypt(requestString));
		params.put("sign", CryptoUtil.sign(requestString));
		return params;
	}

	/**
	 * 获取上报地址
	 *
	 * @return
	 */
	private String buildUrl(String path) {
		String url;
		if (debugMode) {
			log("地址：http://203.0.113.9:8080");
			// The upload URL is the "oldevent" business domain from DomainHostManager followed by
			// the path.
			url = DomainHostManager.getInstance().getBizDomain("oldevent") + path;
		} else {
			// 从动态域名管理获取上报地址
			url = DomainHostManager.getInstance().getBizDomain("oldevent") + path;
		}
		return url;
	}

	/**
	 * 解析服务器返回结果
	 *
	 * @param json
	 * @return
	 */
	private String parseResult(String json) {
		// Returns "0" only for success; every other reply, including null or unparsable text,
		// gives "-1".
		String status = "-1";
		try {
			String answer = json.trim();
			// Accepts a bare body of "0" as well as a JSON object whose code is "0" or the number
			// 0, which optString turns into "0".
			if (answer.startsWith("{")) {
				answer = new JSONObject(answer).optString("code");
			}
			if ("0".equals(answer)) {
				status = "0";
			}
		} catch (Exception e) {
			log("同步程序异常，返回数据解析异常:" + e);
		}
		return status;
	}

	/**
	 * 同步数据
	 *
	 * @param bean
	 */
	private int upload(RqStatisBean bean) {
		// Returns 1 when there is nothing to send or the server answers with code 0, and -1 when
		// offline or on any failure; ReportTask counts -1 as a retry.
		int status = -1;
		// The cache is flushed before a batch is chosen, so the newest events reach the DB; when
		// offline, mCache is kept.
		boolean netStatus = isNetworkAvailable();
		// 第一步：判断网络
		flushCache(netStatus);// 将缓存里面的东西写入本地DB
		if (netStatus) {
			// 第二步：判断有没有阻塞的数据
			ArrayList<StatisticsBean> toUploadData = takeRecordsToUpload();
			// An empty batch counts as success, so the task finishes and waits for the normal
			// interval.
			if (toUploadData == null || toUploadData.isEmpty()) {
				log("没有要同步的数据");
				status = 1;
			} else {
				// 构建具体的参数
				bean.setUuid(toUploadData.get(0).getUpid());
				// The version comes from the first record, so a batch from the previous version
				// reports that version.
				if (TextUtils.isEmpty(toUploadData.get(0).getVer())) {
					bean.setAppVer(getVersionName(AppContext.getContext()));//版本号
				} else {
					bean.setAppVer(toUploadData.get(0).getVer());
				}
				String oaid = OnlineConfig.getOAID();
				bean.setOaid(oaid == null ? "" : oaid);
				// proxy is "1" for SDK-type apps and "0" for all others.
				if (AppType.SDK.name.equals(AppContext.getAppType())) {
					bean.setProxy("1");
				} else {
					bean.setProxy("0");
				}

				bean.setData(toUploadData);
				try {
					String result = postToServer(bean);
					if ("0".equals(parseResult(result))) {
						status = 1;
						log("上传服务器成功");
						// 删除数据库的数据
						FeatureFlags.complete(FeatureFlags.STATISTICS);
						// Rows are deleted only after success; on failure they stay in the DB and
						// are selected again later.
						deleteRecords(toUploadData);
						log("删除已同步的本地数据");
					} else {
						log("同步失败");
					}
				} catch (InterruptedException e) {
					log("同步失败，InterruptedException:" + e.getMessage());
					// Restores the interrupt flag that get() cleared.
					Thread.currentThread().interrupt();
				} catch (ExecutionException e) {
					log("同步失败，ExecutionException:" + e.getMessage());
				} catch (TimeoutException e) {
					log("同步失败 TimeoutException:" + e.getMessage());
				} catch (Exception err) {
					log("同步程序异常，err:" + err);
				}
			}
		} else {
			log("没有网络");
		}
		return status;
	}

	/**
	 * 将json通过post请求发给服务器
	 *
	 * @param bean
	 * @return 服务器返回结果
	 * @throws ExecutionException
	 * @throws InterruptedException
	 * @throws TimeoutException
	 */
	private String postToServer(RqStatisBean bean) throws Exception {
		log("开始上传到服务器");
		String response;
		// The future serves as both the success and the error listener; get blocks this thread for
		// up to 10 s, and a Volley error surfaces as ExecutionException.
		final RequestFuture<String> requestFuture = RequestFuture.newFuture();
		// 发送请求
		EncryptedRequest request = new EncryptedRequest(this, Request.Method.POST, buildUrl("/EventStatServ/report.do"),
				buildRequestParams(bean), requestFuture, requestFuture);
		request.setTag("StatisticsThread");
		getRequestQueue().add(request);
		response = requestFuture.get(10000, TimeUnit.MILLISECONDS);

		log("服务器返回：" + response);
		return response;
	}

	/**
	 * Without a queue from init, each call builds a new Volley queue.
	 */
	private RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			return Volley.newRequestQueue(mContext);
		}
		return requestQueue;
	}

	/**
	 * A random UUID without dashes, 32 hex characters.
	 */
	private String generateUuid() {
		return UUID.randomUUID().toString().replaceAll("-", "");
	}

	/**
	 * 获取某uuid对应的bean对象
	 *
	 * @param uuid
	 * @return
	 */
	private StatisticsBean getCachedBean(String uuid) {
		// Creates the map on first use and returns null, since a new map has no entry.
		if (mCache == null) {
			mCache = new ConcurrentHashMap<String, StatisticsBean>();
			return null;
		} else {
			return mCache.get(uuid);
		}
	}

	/**
	 * 放入缓存
	 *
	 * @param uuid
	 * @param bean
	 */
	private void putCache(String uuid, StatisticsBean bean) {
		// Both containers are created on demand and receive the same bean object.
		if (mCache == null) {
			mCache = new ConcurrentHashMap<String, StatisticsBean>();
		}
		if (mCacheList == null) {
			mCacheList = new CopyOnWriteArrayList<>();
		}
		mCache.put(uuid, bean);
		mCacheList.add(bean);
	}

	/**
	 * 创建新的上报bean,但未放入缓存
	 *
	 * @param event
	 * @param label
	 * @param date
	 * @return
	 */
	private StatisticsBean createBean(String event, String label, String date) {
		// Status 1 and a timestamp in seconds; the DB queries in takeRecordsToUpload select rows
		// by status.
		StatisticsBean bean = new StatisticsBean();
		bean.setUuid(generateUuid());
		// 事件ID
		bean.setEvent(event);
		// label，标识
		bean.setLabel(label);
		// 时间戳，时间，单位秒
		bean.setTstamp(System.currentTimeMillis() / 1000);
		// 时间 例：20141009
		bean.setDate(date);
		// 状态
		bean.setStatus(1);
		// 版本号
		bean.setVer(getVersionName(AppContext.getContext()));
		return bean;
	}

	/**
	 * 获取某个包的版本信息
	 *
	 * @param context
	 * @return
	 */
	public String getVersionName(Context context) {
		return AppContext.getVersionName(context);
	}

	/**
	 * 构建gson
	 *
	 * @return
	 */
	private Gson buildGson() {
		// Created once and reused.
		if (mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}

	/**
	 * 构建gson排除某些字段
	 *
	 * @return
	 */
	private Gson buildGsonWithExclusion() {
		if (mGsonEx == null) {
			// 排除字段的规则，排除 tstamp 字段
			ExclusionStrategy rule = new ExclusionStrategy() {
				@Override
				public boolean shouldSkipField(FieldAttributes f) {
					String name = f.getName();

					// Exclusion goes by field name at every nesting level, so the beans inside
					// data lose tstamp too.
					if (name.equals("tstamp")) {
						return true;
					}
					return false;
				}

				@Override
				public boolean shouldSkipClass(Class<?> cls) {
					return false;
				}

			};
			mGsonEx = new GsonBuilder().setExclusionStrategies(rule).create();
		}
		return mGsonEx;
	}

	/**
	 * Writes a snapshot of the cache to the DB without clearing it; the beans stay cached and keep
	 * accumulating.
	 */
	private class CacheFlushTask implements Runnable {

		@Override
		public void run() {
			if (isDbReady()) {
				log("将缓存写入本地DB size: " + mCache.size());
				// 非累加暂时不写入
				if (isAccumulatedMode()) {
					if (mCache != null && !mCache.isEmpty()) {
						// In accumulated mode it writes the merged beans from the map.
						mDbHelper.saveAll(mCache.values());
					}
				} else {
					if (mCacheList != null && !mCacheList.isEmpty()) {
						// Copies the list so saveAll works on a stable snapshot.
						ArrayList<StatisticsBean> arrayRecords = new ArrayList<StatisticsBean>(mCacheList);
						mDbHelper.saveAll(arrayRecords);
					}
				}
			}
		}
	}

	/**
	 * Moves cached beans to the DB before an upload and resets the tap count; it does nothing when
	 * mCache is empty or null.
	 */
	private void flushCache(boolean hasNetwork) {
		if (mCache != null && !mCache.isEmpty()) {
			log("将缓存写入到本地DB cache size:" + mCache.size());
			// Snapshots are taken before clearing, so events added by other threads after this
			// point stay cached for the next flush.
			Map<String, StatisticsBean> cacheTmp = new HashMap<String, StatisticsBean>();
			cacheTmp.putAll(mCache);
			ArrayList<StatisticsBean> cacheListTmp = new ArrayList<StatisticsBean>(mCacheList);
			// 暂时存一份清空
			if (hasNetwork) {
				// Offline, the map is kept so later events keep merging into the same beans.
				mCache.clear();
				log("网络可连接，清理缓存");
			}
			// The list is always cleared, so non-accumulated beans are written only once.
			mCacheList.clear();
			// 将缓存里面的数据拿出来写入到本地
			if (isAccumulatedMode()) {
				mDbHelper.saveAll(cacheTmp.values());
			} else {
				mDbHelper.saveAll(cacheListTmp);
			}
			mTap = 0;
		}
	}

	/**
	 * 检查数据库对象是否初始化
	 *
	 * @return
	 */
	private boolean isDbReady() {
		// 保证有mDbHelper才能继续后面的逻辑
		if (mDbHelper == null) {
			// Also stops tap counting until a ReportTask run finds the DB again.
			pollInited = false;
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 取出待上传的数据
	 */
	private ArrayList<StatisticsBean> takeRecordsToUpload() {
		// Leftover groups from an earlier query are served first, one per call.
		if (uploadingCacheMap != null && !uploadingCacheMap.isEmpty() && uploadingCacheMap.size() > 0) {
			Object[] keys = uploadingCacheMap.keySet().toArray();
			String uuid = (String) keys[0];
			log("发现有上传不成功的缓存数据key：" + uuid);
			ArrayList<StatisticsBean> arrayList = uploadingCacheMap.get(uuid);
			uploadingCacheMap.remove(uuid);
			log("发现有上传不成功的缓存数据条数：" + arrayList.size());
			return arrayList;
		}
		List<StatisticsBean> statisticsBeanList = new ArrayList<>();
		// Pending rows already carry an upid; they are grouped by it so each group is retried with
		// its original id.
		List<StatisticsBean> statisticsBeanListTmp = mDbHelper.queryPending(1);
		String uuid = "";
		if (statisticsBeanListTmp != null && !statisticsBeanListTmp.isEmpty()) {
			log("查询本地DB上传不成功的数据条数：" + statisticsBeanListTmp.size());
			if (uploadingCacheMap == null) {
				uploadingCacheMap = new HashMap<String, ArrayList<StatisticsBean>>();
			}
			for (StatisticsBean bean : statisticsBeanListTmp) {
				if (TextUtils.isEmpty(uuid)) {
					uuid = bean.getUpid();
				}
				// 根据uuid插入缓存，这里面包括新取出来的
				if (uploadingCacheMap.containsKey(bean.getUpid())) {
					uploadingCacheMap.get(bean.getUpid()).add(bean);
				} else {
					ArrayList<StatisticsBean> arrayList = new ArrayList<StatisticsBean>();
					arrayList.add(bean);
					uploadingCacheMap.put(bean.getUpid(), arrayList);
				}
			}
			// Only the group of the first row is returned; the rest stay in uploadingCacheMap for
			// later calls.
			statisticsBeanList = uploadingCacheMap.remove(uuid);
		} else {
			// 再去查询上一版本有没有没上传的数据固定拿100条
			statisticsBeanListTmp = mDbHelper.queryPreviousVersion(1, 100, getVersionName(AppContext.getContext()));
			String versionName = "";
			if (statisticsBeanListTmp != null && !statisticsBeanListTmp.isEmpty()) {
				log("发现上一版本有没有上传的数据(最大条数100)条数:" + statisticsBeanListTmp.size());
				for (StatisticsBean bean : statisticsBeanListTmp) {
					if (TextUtils.isEmpty(versionName)) {
						versionName = bean.getVer();
						log("上一版本的版本号:" + versionName);
					}
					// Keeps only the rows that share the first row's version, so every batch
					// reports one app version.
					if (bean.getVer().equals(versionName)) {
						statisticsBeanList.add(bean);
					}
				}
			} else {
				// Otherwise takes up to 100 unsent rows of the current version.
				statisticsBeanList = mDbHelper.queryUnsent(1, 100);
				log("查询本地DB未上传的数据条数(最大条数100)：" + statisticsBeanList.size());
			}
			// 查询出来的数据更新一下uuid
			if (!statisticsBeanList.isEmpty()) {
                log("最终准备上报的数据条数(最大条数100)：" + statisticsBeanList.size());
				//发现有新的，就按新的来
				final String uuidTmp = generateUuid();
				for (StatisticsBean bean : statisticsBeanList) {
					bean.setUpid(uuidTmp);
					// 解决日期格式错误的上报
					if (!TextUtils.isEmpty(bean.getDate())) {
						// Any date that is not eight digits is rebuilt from tstamp in GMT+8, or
						// from the current time when tstamp is null.
						if (!bean.getDate().matches("[0-9]{8}")) {
							try {
								Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
								// 如果取到的是空的
								calendar.setTimeInMillis(bean.getTstamp() == null ? System.currentTimeMillis() : bean.getTstamp());// 设置日期时间
								int year = calendar.get(Calendar.YEAR);
								int month = calendar.get(Calendar.MONTH) + 1;
								int day = calendar.get(Calendar.DAY_OF_MONTH) + 0;
								String date = year * 10000 + month * 100 + day + "";
								CrashGuard.report(new Throwable("处理-事件统计的日期格式从DB取出有误：" + bean.getDate() + ",处理后" + date));
								log("上报日期格式异常给BUGLY");
								bean.setDate(date);
							} catch (Exception e) {
								// Just catching crash.
							}
						}
					}
				}
				mDbHelper.saveAll(statisticsBeanList);
			}

		}
		log("准备上传的数据条数：" + statisticsBeanList.size());
		// Returns the list as an ArrayList, copying it only when it is another List type.
		if (statisticsBeanList instanceof ArrayList) {
			return (ArrayList<StatisticsBean>) statisticsBeanList;
		} else {
			ArrayList<StatisticsBean> list = new ArrayList<StatisticsBean>();
			list.addAll(statisticsBeanList);
			return list;
		}
	}

	/**
	 * 点击次数+1 并判断
	 *
	 * @return
	 */
	private void countTap() {
		// Every eleventh counted event makes the executor persist the cache, so a crash loses at
		// most that many events since the last flush.
		mTap = mTap + 1;
		if (mTap > 10) {
			// 超过阈值后将缓存写入本地DB
			log("点击次数超过阈值10");
			if (cacheFlushTask == null) {
				cacheFlushTask = new CacheFlushTask();
			}
			mExecutorService.execute(cacheFlushTask);
			mTap = 0;
		}
	}

	/**
	 * 删除数据库中已上报的数据
	 *
	 * @param skipRecords
	 */
	private void deleteRecords(List<StatisticsBean> skipRecords) {
		// Called only after the server confirms the batch.
		mDbHelper.deleteAll(skipRecords);
	}

	/**
	 * 是否已经初始化
	 *
	 * @return
	 */
	public static boolean isInitialized() {
		return initialized;
	}

	/**
	 * 获取网络状态
	 *
	 * @return
	 */
	private static boolean isNetworkAvailable() {
		return NetworkUtil.isNetworkAvailable(AppContext.getContext());
	}

	/**
	 * Ignored before init; otherwise it reschedules the poll to run at once.
	 */
	public void onAppBackground() {
		if (!isInitialized()) {
			return;
		}
		reportNow();
	}

	/**
	 * A StringRequest that sends the given map as form parameters, or the default ones when the
	 * map is null.
	 */
	class ParamsStringRequest extends StringRequest {

		private HashMap<String, String> params = null;

		public ParamsStringRequest(int method, String url, HashMap<String, String> params, Response.Listener<String> listener,
								   Response.ErrorListener errorListener) {
			super(method, url, listener, errorListener);
			this.params = params;
			// 10 s timeout, no retries and a backoff multiplier of 1.0.
			setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
		}

		@Override
		protected Map<String, String> getParams() throws AuthFailureError {
			if (params != null) {
				return params;
			}
			return super.getParams();
		}
	}

	/**
	 * Repeats at a fixed delay until its first success or its fifteenth failure, then hands over
	 * to a newly scheduled task.
	 */
	private class ReportTask extends TimerTask {

		private RqStatisBean bean;
		/**
		 * Counts failed uploads made by this task only; a new task starts again from 0.
		 */
		int retryCount = 0;
		/**
		 * Stops work in any run that starts after this task has handed over to another.
		 */
		boolean finished = false;

		public ReportTask(RqStatisBean bean) {
			this.bean = bean;
		}

		@Override
		public void run() {
			log("子线程轮询开始");
			if (finished) {
				log("子线程已结束");
				return;
			}
			// Without a DB the run returns without counting a failure.
			if (!isDbReady()) {
				log("没有初始化");
				return;
			}
			// From now on recordDuration counts taps and flushes through the executor.
			pollInited = true;
			try {
				if (upload(bean) == 1) {
					log("数据上报成功");
					finished = true;
					// 成功后，按在线参数的间隔继续上报
					getInstance().scheduleNextPoll();
				} else {
					// 上传失败检查是否到达最大次数
					retryCount++;
					log("上报失败，重试次数：" + retryCount);
					// 15 failures at 2 s spacing take about 30 s plus request time, and then the
					// next attempt waits a minute.
					if (retryCount >= 15L) {
						log("上报失败，重试大于了要求次数：15");
						finished = true;
						// 超过最大次数后，放到一分钟之后再尝试上传
						getInstance().scheduleRetryLater();
					}
				}
			} catch (Exception e) {
				log("轮询程序异常：" + e.getMessage());
			}
			log("等待下一次轮询");
		}

	}
}
