package com.common.common.statistic;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 事件本地库（旧事件 statistics.db，顺序事件 statistics2.db）：未上报的记录留在库里，上报成功后删除；
 * upid 不为空表示已打包但还没有上报成功
 */
public class StatisticsDbHelper extends SQLiteOpenHelper {
    private StatisticsDbCallback callback = new StatisticsDbCallback();

    public StatisticsDbHelper(Context context, SQLiteDatabase.CursorFactory factory) {
        this(context, factory, "statistics.db");
    }

    public StatisticsDbHelper(Context context, SQLiteDatabase.CursorFactory factory, String dbName) {
        super(context, dbName, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onPrepare(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void prepare(SQLiteDatabase db, StatisticsDbCallback callback) {
        this.callback = callback;
        callback.onPrepare(db);
    }

    public synchronized void saveAll(Collection<StatisticsBean> beans) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (StatisticsBean bean : beans) {
                db.insertWithOnConflict(StatisticsDbCallback.TABLE, null, callback.toValues(bean), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 已打包上报但没有成功的记录
     */
    public synchronized List<StatisticsBean> queryPending(int status) {
        return query("status = ? AND upid IS NOT NULL AND upid != ''", new String[]{String.valueOf(status)}, null);
    }

    /**
     * 其他版本留下的未上报记录
     */
    public synchronized List<StatisticsBean> queryPreviousVersion(int status, int limit, String currentVersion) {
        return query("status = ? AND (upid IS NULL OR upid = '') AND ver != ?",
                new String[]{String.valueOf(status), currentVersion}, String.valueOf(limit));
    }

    public synchronized List<StatisticsBean> queryUnsent(int status, int limit) {
        return query("status = ? AND (upid IS NULL OR upid = '')", new String[]{String.valueOf(status)}, String.valueOf(limit));
    }

    public synchronized void deleteAll(List<StatisticsBean> beans) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (StatisticsBean bean : beans) {
                db.delete(StatisticsDbCallback.TABLE, "uuid = ?", new String[]{bean.getUuid()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<StatisticsBean> query(String selection, String[] args, String limit) {
        List<StatisticsBean> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(StatisticsDbCallback.TABLE, null, selection, args, null, null, "tstamp ASC", limit);
        try {
            while (c.moveToNext()) {
                list.add(callback.fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
