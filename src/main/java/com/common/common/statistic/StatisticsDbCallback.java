package com.common.common.statistic;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 事件表的建表语句与行映射（旧事件库与顺序事件库共用）
 */
public class StatisticsDbCallback {
    static final String TABLE = "statistics";

    void onPrepare(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uuid TEXT PRIMARY KEY, upid TEXT, event TEXT, label TEXT,"
                + " tstamp INTEGER, date TEXT, status INTEGER, ver TEXT, times INTEGER, du INTEGER)");
    }

    ContentValues toValues(StatisticsBean bean) {
        ContentValues values = new ContentValues();
        values.put("uuid", bean.getUuid());
        values.put("upid", bean.getUpid());
        values.put("event", bean.getEvent());
        values.put("label", bean.getLabel());
        values.put("tstamp", bean.getTstamp());
        values.put("date", bean.getDate());
        values.put("status", bean.getStatus());
        values.put("ver", bean.getVer());
        values.put("times", bean.getTimes());
        values.put("du", bean.getDu());
        return values;
    }

    StatisticsBean fromCursor(Cursor c) {
        StatisticsBean bean = new StatisticsBean();
        bean.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
        bean.setUpid(c.getString(c.getColumnIndexOrThrow("upid")));
        bean.setEvent(c.getString(c.getColumnIndexOrThrow("event")));
        bean.setLabel(c.getString(c.getColumnIndexOrThrow("label")));
        bean.setTstamp(c.getLong(c.getColumnIndexOrThrow("tstamp")));
        bean.setDate(c.getString(c.getColumnIndexOrThrow("date")));
        bean.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
        bean.setVer(c.getString(c.getColumnIndexOrThrow("ver")));
        int times = c.getColumnIndexOrThrow("times");
        int du = c.getColumnIndexOrThrow("du");
        bean.setTimes(c.isNull(times) ? null : c.getInt(times));
        bean.setDu(c.isNull(du) ? null : c.getLong(du));
        return bean;
    }
}
