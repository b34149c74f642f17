package com.common.common.statistic2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 顺序事件本地库：未上报的记录留在库里，上报成功后删除；upid 不为空表示已打包但还没有上报成功
 */
public class StatisticsDb extends SQLiteOpenHelper {
    private static final String DB_NAME = "statistics2.db";

    private StatisticsDao2 dao = new StatisticsDao2();

    public StatisticsDb(Context context, SQLiteDatabase.CursorFactory factory) {
        super(context, DB_NAME, factory, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        dao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void setup(SQLiteDatabase db, StatisticsDao2 dao) {
        this.dao = dao;
        dao.createTable(db);
    }

    public synchronized void saveAll(Collection<StatisticsBean2> beans) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (StatisticsBean2 bean : beans) {
                db.insertWithOnConflict(StatisticsDao2.TABLE, null, dao.toValues(bean), SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 已打包上报但没有成功的记录
     */
    public synchronized List<StatisticsBean2> queryUploadFailed(int status) {
        return query("status = ? AND upid IS NOT NULL AND upid != ''", new String[]{String.valueOf(status)}, null);
    }

    /**
     * 其他版本留下的未上报记录
     */
    public synchronized List<StatisticsBean2> queryPreviousVersion(int status, int limit, String currentVersion) {
        return query("status = ? AND (upid IS NULL OR upid = '') AND ver != ?",
                new String[]{String.valueOf(status), currentVersion}, String.valueOf(limit));
    }

    public synchronized List<StatisticsBean2> queryNotUploaded(int status, int limit) {
        return query("status = ? AND (upid IS NULL OR upid = '')", new String[]{String.valueOf(status)}, String.valueOf(limit));
    }

    public synchronized void delete(List<StatisticsBean2> beans) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (StatisticsBean2 bean : beans) {
                db.delete(StatisticsDao2.TABLE, "uuid = ?", new String[]{bean.getUuid()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<StatisticsBean2> query(String selection, String[] args, String limit) {
        List<StatisticsBean2> list = new ArrayList<>();
        Cursor c = getReadableDatabase().query(StatisticsDao2.TABLE, null, selection, args, null, null, "tstamp ASC", limit);
        try {
            while (c.moveToNext()) {
                list.add(dao.fromCursor(c));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
