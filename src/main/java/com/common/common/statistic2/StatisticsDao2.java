package com.common.common.statistic2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 顺序事件表的建表语句与行映射
 */
public class StatisticsDao2 {
    static final String TABLE = "statistics2";

    void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (uuid TEXT PRIMARY KEY, upid TEXT, event TEXT, label TEXT,"
                + " tstamp INTEGER, date TEXT, status INTEGER, ver TEXT)");
    }

    ContentValues toValues(StatisticsBean2 bean) {
        ContentValues values = new ContentValues();
        values.put("uuid", bean.getUuid());
        values.put("upid", bean.getUpid());
        values.put("event", bean.getEvent());
        values.put("label", bean.getLabel());
        values.put("tstamp", bean.getTstamp());
        values.put("date", bean.getDate());
        values.put("status", bean.getStatus());
        values.put("ver", bean.getVer());
        return values;
    }

    StatisticsBean2 fromCursor(Cursor c) {
        StatisticsBean2 bean = new StatisticsBean2();
        bean.setUuid(c.getString(c.getColumnIndexOrThrow("uuid")));
        bean.setUpid(c.getString(c.getColumnIndexOrThrow("upid")));
        bean.setEvent(c.getString(c.getColumnIndexOrThrow("event")));
        bean.setLabel(c.getString(c.getColumnIndexOrThrow("label")));
        bean.setTstamp(c.getLong(c.getColumnIndexOrThrow("tstamp")));
        bean.setDate(c.getString(c.getColumnIndexOrThrow("date")));
        bean.setStatus(c.getInt(c.getColumnIndexOrThrow("status")));
        bean.setVer(c.getString(c.getColumnIndexOrThrow("ver")));
        return bean;
    }
}
