package com.common.newstatistic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.common.utils.NamedThreadFactory;
import com.common.newstatistic.utils.RemoteService;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import support.JsonMerger;
import support.StatLogger;

/**
 * NDS 新统计事件上报：事件先写入本地库，start 之后按间隔逐条发送，发送成功才从库中删除，失败的留到下一轮再发
 */
public class StatisticsReporter {
    private static final String TAG = "NDStatistic.StatisticsReporter";
    private static final int DEFAULT_INTERVAL = 30 * 1000;
    private static final int BATCH_SIZE = 100;

    private static volatile StatisticsReporter instance;

    private IntervalProvider intervalProvider;
    private TimeProvider timeProvider;
    private ExtraInfoProvider extraInfoProvider;
    private RemoteService service;
    private EventDb db;
    private ScheduledExecutorService executor;
    private volatile boolean started = false;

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

    public void setIntervalProvider(IntervalProvider provider) {
        this.intervalProvider = provider;
    }

    public void setTimeProvider(TimeProvider provider) {
        this.timeProvider = provider;
    }

    public synchronized void init(Context context, ExtraInfoProvider extraInfoProvider, RemoteService service) {
        this.extraInfoProvider = extraInfoProvider;
        this.service = service;
        if (db == null) {
            db = new EventDb(context.getApplicationContext());
            executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("NDStatisticsThread"));
        }
    }

    /**
     * 开始发送（全局属性准备好之后调用）；之前记录的事件留在库中等待
     */
    public synchronized void start(Context context) {
        if (db == null) {
            StatLogger.warn(TAG, "start() called before init()");
            return;
        }
        if (started) {
            return;
        }
        started = true;
        StatLogger.info(TAG, "start, register event check: " + NDConfig.getInstance(context).isRegisterEventEnabled());
        scheduleRound(0);
    }

    public void onEvent(String eventName, JSONObject properties) {
        save(eventName, properties, false);
    }

    /**
     * 记录事件并立即发送
     */
    public void onEventNow(String eventName, JSONObject properties) {
        save(eventName, properties, true);
    }

    /**
     * 立即发送库中所有事件
     */
    public void flush() {
        flushPending();
    }

    public void flushPending() {
        if (!started) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                sendAll();
            }
        });
    }

    private void save(final String eventName, final JSONObject properties, final boolean sendNow) {
        if (db == null) {
            StatLogger.warn(TAG, "not initialized, drop event " + eventName);
            return;
        }
        final long time = timeProvider != null ? timeProvider.getTime() : System.currentTimeMillis();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                db.insert(eventName, time, properties == null ? "{}" : properties.toString());
                if (sendNow && started) {
                    sendAll();
                }
            }
        });
    }

    private void scheduleRound(long delayMs) {
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                sendAll();
                int interval = intervalProvider != null ? intervalProvider.getInterval() : DEFAULT_INTERVAL;
                scheduleRound(interval > 0 ? interval : DEFAULT_INTERVAL);
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * 在发送线程上执行：逐条发送，遇到失败即停止，剩下的等下一轮
     */
    private void sendAll() {
        if (service == null) {
            return;
        }
        JSONObject extra = null;
        try {
            extra = extraInfoProvider != null ? extraInfoProvider.getExtraInfo() : null;
        } catch (Exception e) {
            StatLogger.warn(TAG, "extra info failed: " + e);
        }
        while (true) {
            Cursor c = db.query(BATCH_SIZE);
            int count = 0;
            try {
                while (c.moveToNext()) {
                    count++;
                    long id = c.getLong(0);
                    String body;
                    try {
                        body = buildEvent(c.getString(1), c.getLong(2), c.getString(3), extra);
                    } catch (Exception e) {
                        StatLogger.warn(TAG, "drop malformed event " + id + ": " + e);
                        db.delete(id);
                        continue;
                    }
                    try {
                        service.post("", body, true, null);
                        db.delete(id);
                    } catch (Exception e) {
                        StatLogger.warn(TAG, "send failed, keep " + db.count() + " events for next round: " + e);
                        return;
                    }
                }
            } finally {
                c.close();
            }
            if (count < BATCH_SIZE) {
                return;
            }
        }
    }

    private String buildEvent(String eventName, long time, String data, JSONObject extra) throws Exception {
        JSONObject json = new JSONObject();
        JsonMerger.merge(extra, json);
        JsonMerger.merge(new JSONObject(data), json);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        df.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        json.put("_event", eventName);
        json.put("_time", df.format(new Date(time)));
        json.put("_ts", time);
        json.put("_uuid", UUID.randomUUID().toString());
        return json.toString();
    }

    public interface IntervalProvider {
        /**
         * @return 发送间隔（毫秒）
         */
        int getInterval();
    }

    public interface TimeProvider {
        long getTime();
    }

    public interface ExtraInfoProvider {
        /**
         * @return 每个事件都带上的公共属性
         */
        JSONObject getExtraInfo();
    }

    private static class EventDb extends SQLiteOpenHelper {
        EventDb(Context context) {
            super(context, "nd_statistics.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, time INTEGER, data TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

        void insert(String name, long time, String data) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("time", time);
            values.put("data", data);
            getWritableDatabase().insert("events", null, values);
        }

        Cursor query(int limit) {
            return getReadableDatabase().query("events", new String[]{"_id", "name", "time", "data"},
                    null, null, null, null, "_id ASC", String.valueOf(limit));
        }

        void delete(long id) {
            getWritableDatabase().delete("events", "_id = ?", new String[]{String.valueOf(id)});
        }

        long count() {
            Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM events", null);
            try {
                return c.moveToFirst() ? c.getLong(0) : 0;
            } finally {
                c.close();
            }
        }
    }
}
