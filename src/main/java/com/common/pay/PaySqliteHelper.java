/*
 * Keeps payment orders in a local SQLite table named PayInfo, one row per order number, with a
 * local status and a server verification status for each order. A single shared helper is created
 * by getInstance, and most methods reach the database through that static instance (or
 * peekInstance) rather than through this, so getInstance must have run before they are called.
 * insertOrder adds a row, updateOrderRecord and resetServerStatus move it between states, and the
 * query methods pick out orders by combinations of those two statuses. queryOrdersAsync and
 * deleteOrder do their work on an executor thread instead of the caller's.
 */
package com.common.pay;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.common.common.AppContext;
import com.common.common.utils.Logger2;
import com.common.common.utils.ExecutorProvider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

//支付订单存在本地数据库，并标记其状态

@SuppressLint("Range")
public class PaySqliteHelper extends SQLiteOpenHelper
{

    //表结构，array将要有的字段
    private static final String[] columnNames = new String[] {
            "orderNum", //VARCHAR(128) PRIMARY KEY not null, //订单号，主键
            "pltOrderNum", // VARCHAR(128) not null, // 平台上单号
            "productId", // VARCHAR(128) not null, // 道具ID
            "productPrice", // REAL, // 项目标价
            "productDesc", //VARCHAR(256) not null, //商品描述
            "status",// INTEGER default 0, //本地状态，0支付成功，1发钻完成，2支付失败
            "serverStatus", //INTEGER default 0, //服务端验证状态，0为未处理,1为成功,2为失败,3为验单中
            "createTime", //TEXT not null, //创建时间string类型
            "statusMsg", //VARCHAR(256), //状态描述信息
            "quantity", //INTEGER default 1, //商品数量
            "orderSign", //VARCHAR(256) not null, //支付凭证
            "receiptId", //TEXT, //支付生成的唯一ID
    };
    /**
     * The column order in the table differs from columnNames (quantity follows productId,
     * orderSign follows status); this is harmless because every insert, update and read addresses
     * columns by name, never by position.
     */
    private static final String CREATE_TABLE_SQL = "create table PayInfo("
            + columnNames[0] + " VARCHAR(128) PRIMARY KEY not null,"
            + columnNames[1] + " VARCHAR(128) not null, "
            + columnNames[2] + " VARCHAR(128) not null, "

            + columnNames[9] + " INTEGER default 1, "
            + columnNames[3] + " REAL, "
            + columnNames[4] + " VARCHAR(256) not null, "
            + columnNames[5] + " INTEGER default 0, "
            + columnNames[10] + " VARCHAR(256) not null, "
            + columnNames[6] + " INTEGER default 0, "
            + columnNames[7] + " TEXT not null, "
            + columnNames[8] + " VARCHAR(256) ,"
            + columnNames[11] + " TEXT"
            + ");";

    /**
     * Shared helper set once by getInstance; resetServerStatus, queryOrderByNum,
     * queryByServerStatus, updateOrderRecord and the async runnables all use this field, not the
     * object they are called on.
     */
    private static PaySqliteHelper instance = null;
    /**
     * Returns null until getInstance has run at least once; the async runnables depend on it being
     * set by then.
     */
    public static PaySqliteHelper peekInstance() { return instance; }
    /**
     * Synchronized so that concurrent first calls create only one helper; later calls return the
     * same object and ignore the context.
     */
    public static synchronized PaySqliteHelper getInstance(Context context)
    {
        // A null context falls back to the application context from AppContext.
        if (context == null) context = AppContext.getContext();
        if (instance == null)
        {
            PaySqliteHelper c = new PaySqliteHelper(context);
            instance = c;
        }
        return instance;
    }

    /**
     * The file name and schema version 11 are fixed here; raising the version makes
     * SQLiteOpenHelper call onUpgrade with the version found on the device.
     */
    public PaySqliteHelper(Context context)
    {
        super(context, "DobestPay.db", null, 11);
    }

    /**
     * Runs only when the database file does not exist yet, and creates the complete table with all
     * twelve columns directly.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        PayLog.LogHub.i("PayModule-PaySqlite", "创建数据库");
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Adds whichever columns the device's old schema lacks. Each case lists every column that
     * version needs and ends in break, so exactly one case runs; for example, upgrading from 2
     * runs the case for 2 and adds quantity, orderSign and receiptId in that order.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "数据库老版本:%d,新版本:%d", oldVersion, newVersion));
        //升级：按旧版本补齐缺少的字段
        String addColumnString_Msg = String.format(Locale.ENGLISH,"ALTER TABLE '%s' ADD COLUMN '%s' VARCHAR(256)", "PayInfo", columnNames[8]);
        // The default of 1 gives rows that existed before the upgrade a quantity of 1.
        String addColumnString_Num = String.format(Locale.ENGLISH,"ALTER TABLE '%s' ADD COLUMN '%s' INTEGER default 1", "PayInfo", columnNames[9]);
        // Added without not null, so an upgraded table accepts a null orderSign, while a freshly
        // created one rejects it.
        String addColumnString_Sign = String.format(Locale.ENGLISH,"ALTER TABLE '%s' ADD COLUMN '%s' VARCHAR(256)", "PayInfo", columnNames[10]);
        String addColumnString_ReceiptId = String.format(Locale.ENGLISH,"ALTER TABLE '%s' ADD COLUMN '%s' TEXT", "PayInfo", columnNames[11]);

        // Only oldVersion chooses the case; newVersion is used just in the log line.
        switch (oldVersion) {
            case 1: {
                db.execSQL(addColumnString_Msg);
                db.execSQL(addColumnString_Num);
                db.execSQL(addColumnString_Sign);
                db.execSQL(addColumnString_ReceiptId);
                break;
            }

            case 2: case 4:{
                db.execSQL(addColumnString_Num);
                db.execSQL(addColumnString_Sign);
                db.execSQL(addColumnString_ReceiptId);
                break;
            }

            case 3: case 5:{
                db.execSQL(addColumnString_Sign);
                db.execSQL(addColumnString_ReceiptId);
                break;
            }

            case 6: case 7:case 8: {
                db.execSQL(addColumnString_ReceiptId);
                break;
            }

            // SQLite rejects adding a column that already exists, so this case catches and prints
            // that error instead of letting the upgrade fail.
            case 10: {
                try {
                    db.execSQL(addColumnString_ReceiptId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // Version 9, and any version the cases do not name, gets no changes.
            default: {
                break;
            }
        }

    }

    //辅助属性
    public static String currentTime()
    {
        // Formats the current time in the device's default time zone as a 19-character string,
        // with hours on a 24-hour clock; insertOrder stores this string as createTime.
        Date curDate = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(curDate);
    }
    /**
     * Returns the shared array itself, so a caller that writes into it would change the column
     * names every query and update here uses.
     */
    public static String[] getColumns()
    {
        return columnNames;
    }

    //对外函数
    public void insertOrder(PayData newOrderInfo)
    {
        // createTime always comes from currentTime here, so any createTime already set on the
        // PayData is ignored. If an order number is already present, the primary key makes
        // SQLiteDatabase.insert fail and return -1; that result is discarded, so the stored row
        // stays as it was.
        SQLiteDatabase db = this.getReadableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(columnNames[0], newOrderInfo.orderNum);//订单号
        cv.put(columnNames[1], newOrderInfo.pltOrderNum);//平台订单号
        cv.put(columnNames[2], newOrderInfo.productId);//商品ID
        cv.put(columnNames[3], newOrderInfo.productPrice);//项目标价
        cv.put(columnNames[4], newOrderInfo.productDesc);//项目标题
        cv.put(columnNames[5], newOrderInfo.status);//本地支付状态，0支付成功，1发钻完成，2支付失败
        cv.put(columnNames[6], newOrderInfo.serverStatus);//服务器检测状态，0为没发送检验，1成功，2失败，3验证中
        String timeString = currentTime().toString();
        cv.put(columnNames[7], timeString);//创建时间
        cv.put(columnNames[8], newOrderInfo.statusMsg);//状态信息
        cv.put(columnNames[9], newOrderInfo.quantity);
        PayLog.LogHub.i("PayModule-PaySqlite", "=====newOrderInfo---orderSign222222222 ==:" + newOrderInfo.orderSign);
        cv.put(columnNames[10], newOrderInfo.orderSign);//订单凭证
        cv.put(columnNames[11], newOrderInfo.receiptId);
        db.insert("PayInfo", null, cv);
    }

    /**
     * Sets serverStatus back to 0 for one order. Only the %d is filled by String.format, leaving
     * the ? for the bound orderID; the value is written quoted as '0', and the column's INTEGER
     * affinity stores it as the integer 0, so later "= 0" filters still match.
     */
    public void resetServerStatus(String orderID)
    {
        SQLiteDatabase db = instance.getWritableDatabase();
        String sql = String.format(Locale.ENGLISH,"update PayInfo set " + columnNames[6] + " = '%d' where " + columnNames[0] + " = ?", 0);
        PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "数据库重置支付状态状态:%s", sql));
        db.execSQL(sql, new Object[]{orderID});
    }

    /**
     * Each order found in state 3 is reset through a separate update, not in one transaction; a
     * reset order whose status is 0 shows up again in queryPlatformUnfinished.
     */
    public void resetStaleOrders()//将验单中(3)的订单服务器状态重置为0
    {
        List<PayData> verifyingOrders = queryByServerStatus(3);
        // No verifying orders means nothing to reset.
        if (verifyingOrders.size() == 0) return;
        else {
            for (int i = 0; i < verifyingOrders.size(); i++) {
                resetServerStatus(verifyingOrders.get(i).orderNum);
            }
        }
    }

    /**
     * Because orderNum is the primary key, the list holds at most one order. The read runs inside
     * a transaction that is marked successful only if the whole loop finishes; if a read throws,
     * the orders collected so far are still returned.
     */
    public List<PayData> queryOrderByNum(String orderNum)
    {
        SQLiteDatabase db = instance.getReadableDatabase();
        db.beginTransaction();
        // 查询语句
        String querySql = "select * from PayInfo where " + columnNames[0] + " = ?";
        Cursor c = db.rawQuery(querySql, new String[]{orderNum});
        List<PayData> thisOrder = new ArrayList<>();

        try
        {
            // On an empty result moveToFirst returns false and isAfterLast is true, so the loop is
            // skipped and an empty list comes back.
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                PayData newOrderInfo = new PayData();
                newOrderInfo.orderNum = c.getString(c.getColumnIndex(columnNames[0]));
                newOrderInfo.pltOrderNum = c.getString(c.getColumnIndex(columnNames[1]));
                newOrderInfo.productId = c.getString(c.getColumnIndex(columnNames[2]));
                // The REAL price is read with getFloat, so it is narrowed to float precision.
                newOrderInfo.productPrice = c.getFloat(c.getColumnIndex(columnNames[3]));
                newOrderInfo.productDesc = c.getString(c.getColumnIndex(columnNames[4]));
                newOrderInfo.status = c.getInt(c.getColumnIndex(columnNames[5]));
                newOrderInfo.serverStatus = c.getInt(c.getColumnIndex(columnNames[6]));
                newOrderInfo.createTime = c.getString(c.getColumnIndex(columnNames[7]));
                newOrderInfo.statusMsg = c.getString(c.getColumnIndex(columnNames[8]));
                newOrderInfo.quantity = c.getInt(c.getColumnIndex(columnNames[9]));
                newOrderInfo.orderSign = c.getString(c.getColumnIndex(columnNames[10]));
                PayLog.LogHub.i("PayModule-PaySqlite", "=====newOrderInfo---orderSign333333 ==:" + c.getString(c.getColumnIndex(columnNames[10])));
                newOrderInfo.receiptId = c.getString(c.getColumnIndex(columnNames[11]));
                thisOrder.add(newOrderInfo);
                c.moveToNext();
            }
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            if (c != null)
            {
                c.close();
            }
        }

        return thisOrder;
    }

    /**
     * Selects orders with status 0 and serverStatus 0, meaning paid locally but not yet sent for
     * verification. It is synchronized on the helper, so it cannot overlap updateOrderRecord or
     * the other synchronized queries on the same object.
     */
    public synchronized List<PayData> queryPlatformUnfinished()
    {
        PayLog.LogHub.i("PayModule-PaySqlite", "开始查询\"平台未完成\"订单.");
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        // 查询语句//平台未完成其实是查询客户端和服务端都未完成的订单，所以服务端也是0
        String sqls = "select * from PayInfo where "
                + columnNames[5] + " = " + 0
                + " and "
                + columnNames[6] + " = " + 0;

        Cursor c = db.rawQuery(sqls, null);
        List<PayData> allOrder = new ArrayList<>();

        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                PayData newOrderInfo = new PayData();
                newOrderInfo.orderNum = c.getString(c.getColumnIndex(columnNames[0]));
                newOrderInfo.pltOrderNum = c.getString(c.getColumnIndex(columnNames[1]));
                newOrderInfo.productId = c.getString(c.getColumnIndex(columnNames[2]));
                newOrderInfo.productPrice = c.getFloat(c.getColumnIndex(columnNames[3]));
                newOrderInfo.productDesc = c.getString(c.getColumnIndex(columnNames[4]));
                newOrderInfo.status = c.getInt(c.getColumnIndex(columnNames[5]));
                newOrderInfo.serverStatus = c.getInt(c.getColumnIndex(columnNames[6]));
                newOrderInfo.createTime = c.getString(c.getColumnIndex(columnNames[7]));
                newOrderInfo.statusMsg = c.getString(c.getColumnIndex(columnNames[8]));
                newOrderInfo.quantity = c.getInt(c.getColumnIndex(columnNames[9]));
                newOrderInfo.orderSign = c.getString(c.getColumnIndex(columnNames[10]));
                newOrderInfo.receiptId = c.getString(c.getColumnIndex(columnNames[11]));
                allOrder.add(newOrderInfo);
                PayLog.LogHub.i("PayModule-PaySqlite", "平台未完成订单：" + newOrderInfo.toString());
                c.moveToNext();
            }
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            if (c != null)
            {
                c.close();
            }
        }

        return allOrder;
    }

    /**
     * Selects status 0 with serverStatus 1, meaning the server accepted the order but the client
     * has not finished it. A PAYOVER update turns the row into 1 and 1, so it drops out of this
     * list.
     */
    public synchronized List<PayData> queryServerDoneClientPending()
    {
        PayLog.LogHub.i("PayModule-PaySqlite", "开始查询\"平台已完成，客户端未完成\"订单.");
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        // 查询语句
        String sqls = "select * from PayInfo where "
                + columnNames[5] + " = 0 "
                + "and "
                + columnNames[6] + " = 1";

        Cursor c = db.rawQuery(sqls, null);
        List<PayData> list = new ArrayList<>();

        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                PayData newOrderInfo = new PayData();
                newOrderInfo.orderNum = c.getString(c.getColumnIndex(columnNames[0]));
                newOrderInfo.pltOrderNum = c.getString(c.getColumnIndex(columnNames[1]));
                newOrderInfo.productId = c.getString(c.getColumnIndex(columnNames[2]));
                newOrderInfo.productPrice = c.getFloat(c.getColumnIndex(columnNames[3]));
                newOrderInfo.productDesc = c.getString(c.getColumnIndex(columnNames[4]));
                newOrderInfo.status = c.getInt(c.getColumnIndex(columnNames[5]));
                newOrderInfo.serverStatus = c.getInt(c.getColumnIndex(columnNames[6]));
                newOrderInfo.createTime = c.getString(c.getColumnIndex(columnNames[7]));
                newOrderInfo.statusMsg = c.getString(c.getColumnIndex(columnNames[8]));
                newOrderInfo.quantity = c.getInt(c.getColumnIndex(columnNames[9]));
                newOrderInfo.orderSign = c.getString(c.getColumnIndex(columnNames[10]));
                newOrderInfo.receiptId = c.getString(c.getColumnIndex(columnNames[11]));
                list.add(newOrderInfo);
                PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "平台已完成，客户端未完成订单:%s", newOrderInfo.toString()));
                c.moveToNext();
            }
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    //查询指定道具下客户端未完成的订单
    public synchronized List<PayData> queryClientUnfinished(String productId)
    {
        PayLog.LogHub.i("PayModule-PaySqlite", "开始查询\"客户端未完成\"订单.");
        SQLiteDatabase db = getReadableDatabase();
        db.beginTransaction();
        // 查询语句
        String sqls = "select * from PayInfo where "
                + columnNames[2] + " = ?"
                + " and "
                + columnNames[5] + " = 0";

        Cursor c = db.rawQuery(sqls, new String[]{productId});
        List<PayData> list = new ArrayList<>();

        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                PayData newOrderInfo = new PayData();
                newOrderInfo.orderNum = c.getString(c.getColumnIndex(columnNames[0]));
                newOrderInfo.pltOrderNum = c.getString(c.getColumnIndex(columnNames[1]));
                newOrderInfo.productId = c.getString(c.getColumnIndex(columnNames[2]));
                newOrderInfo.productPrice = c.getFloat(c.getColumnIndex(columnNames[3]));
                newOrderInfo.productDesc = c.getString(c.getColumnIndex(columnNames[4]));
                newOrderInfo.status = c.getInt(c.getColumnIndex(columnNames[5]));
                newOrderInfo.serverStatus = c.getInt(c.getColumnIndex(columnNames[6]));
                newOrderInfo.createTime = c.getString(c.getColumnIndex(columnNames[7]));
                newOrderInfo.statusMsg = c.getString(c.getColumnIndex(columnNames[8]));
                newOrderInfo.quantity = c.getInt(c.getColumnIndex(columnNames[9]));
                newOrderInfo.orderSign = c.getString(c.getColumnIndex(columnNames[10]));
                newOrderInfo.receiptId = c.getString(c.getColumnIndex(columnNames[11]));
                list.add(newOrderInfo);
                PayLog.LogHub.i("PayModule-PaySqlite", "客户端未完成订单:" + newOrderInfo.toString());
                c.moveToNext();
            }
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    //按服务器验证状态查询订单
    public List<PayData> queryByServerStatus(int serverstatus)
    {
        SQLiteDatabase db = instance.getReadableDatabase();
        db.beginTransaction();
        // 查询语句
        String querySql = "select * from PayInfo where " + columnNames[6] + " = '" + serverstatus + "'";
        Cursor c = db.rawQuery(querySql, null);
        List<PayData> list = new ArrayList<>();
        try
        {
            c.moveToFirst();
            while (!c.isAfterLast())
            {
                PayData newOrderInfo = new PayData();
                newOrderInfo.orderNum = c.getString(c.getColumnIndex(columnNames[0]));
                newOrderInfo.pltOrderNum = c.getString(c.getColumnIndex(columnNames[1]));
                newOrderInfo.productId = c.getString(c.getColumnIndex(columnNames[2]));
                newOrderInfo.productPrice = c.getFloat(c.getColumnIndex(columnNames[3]));
                newOrderInfo.productDesc = c.getString(c.getColumnIndex(columnNames[4]));
                newOrderInfo.status = c.getInt(c.getColumnIndex(columnNames[5]));
                newOrderInfo.serverStatus = c.getInt(c.getColumnIndex(columnNames[6]));
                newOrderInfo.createTime = c.getString(c.getColumnIndex(columnNames[7]));
                newOrderInfo.statusMsg = c.getString(c.getColumnIndex(columnNames[8]));
                newOrderInfo.quantity = c.getInt(c.getColumnIndex(columnNames[9]));
                newOrderInfo.orderSign = c.getString(c.getColumnIndex(columnNames[10]));
                newOrderInfo.receiptId = c.getString(c.getColumnIndex(columnNames[11]));
                list.add(newOrderInfo);
                c.moveToNext();
            }
            db.setTransactionSuccessful();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            db.endTransaction();
            if (c != null)
            {
                c.close();
            }
        }
        return list;
    }

    /**
     * Called on the executor thread that ran the query, not on the thread that started it.
     */
    public interface QueryCallback
    {
        void onQuerySuccess(List<PayData> allOrder);
    }

    /**
     * Returns at once; the query runs later on the executor. The customerID argument is matched
     * against orderNum, and the callback is always invoked, with an empty or partial list if the
     * read failed.
     */
    public void queryOrdersAsync(String customerID, QueryCallback queryCallback)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Reads the shared helper through peekInstance rather than this.
                PaySqliteHelper pay = PaySqliteHelper.peekInstance();
                SQLiteDatabase db = pay.getReadableDatabase();
                db.beginTransaction();
                // 查询语句
                String querySql = "select * from PayInfo where " + columnNames[0] + " = ?";
                Cursor c = db.rawQuery(querySql, new String[]{customerID});
                List<PayData> list = new ArrayList<>();

                try
                {
                    c.moveToFirst();
                    while (!c.isAfterLast())
                    {
                        PayData newOrderInfo = new PayData();
                        newOrderInfo.orderNum = c.getString(c.getColumnIndex(columnNames[0]));
                        newOrderInfo.pltOrderNum = c.getString(c.getColumnIndex(columnNames[1]));
                        newOrderInfo.productId = c.getString(c.getColumnIndex(columnNames[2]));
                        newOrderInfo.productPrice = c.getFloat(c.getColumnIndex(columnNames[3]));
                        newOrderInfo.productDesc = c.getString(c.getColumnIndex(columnNames[4]));
                        newOrderInfo.status = c.getInt(c.getColumnIndex(columnNames[5]));
                        newOrderInfo.serverStatus = c.getInt(c.getColumnIndex(columnNames[6]));
                        newOrderInfo.createTime = c.getString(c.getColumnIndex(columnNames[7]));
                        newOrderInfo.statusMsg = c.getString(c.getColumnIndex(columnNames[8]));
                        newOrderInfo.quantity = c.getInt(c.getColumnIndex(columnNames[9]));
                        newOrderInfo.orderSign = c.getString(c.getColumnIndex(columnNames[10]));
                        newOrderInfo.receiptId = c.getString(c.getColumnIndex(columnNames[11]));
                        list.add(newOrderInfo);
                        c.moveToNext();
                    }
                    db.setTransactionSuccessful();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally
                {
                    db.endTransaction();
                    if (c != null)
                    {
                        c.close();
                    }
                }
                // The cursor is already closed and the transaction ended before the callback
                // receives the list.
                queryCallback.onQuerySuccess(list);
            }
        };
        runOnDbThread(runnable);
    }

    /**
     * Deletes on the executor thread, with no callback; the logged count is 0 when no row matches
     * the order number.
     */
    public void deleteOrder(String orderNum)
    {
        Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                PaySqliteHelper pay = PaySqliteHelper.peekInstance();
                SQLiteDatabase db = pay.getReadableDatabase();
                db.beginTransaction();
                try
                {
                    int raws = db.delete("PayInfo", "orderNum = ?", new String[]{orderNum});
                    db.setTransactionSuccessful();
                    Logger2.i("PayModule-PaySqlite", "delete order " + orderNum + " success , raw = " + raws);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    db.endTransaction();
                }
            }
        };
        runOnDbThread(runnable);
    }

    /**
     * updateOrderRecord has no branch for PAYSTART, so passing it changes only the optional
     * fields.
     */
    public enum PayStatus
    {
        PAYSTART, //支付开始
        PAYFAIL, //支付失败
        PAYSUCCESS, //支付成功
        PAYOVER, //回调成功完成支付流程
        VERIFY, //验单中
    }

    /**
     * Passes an empty pltOrderNum and a changesNum of 0, so the stored platform order number and
     * quantity stay unchanged.
     */
    public boolean updateOrderStatus(String customerId, PayStatus status, String statusDesc)
    {
        return updateOrderFields(customerId, status, statusDesc, "", 0);
    }

    /**
     * Passes an empty receiptId, which leaves the stored receipt id unchanged.
     */
    public boolean updateOrderFields(String customerId, PayStatus status, String statusDesc, String pltOrderNum, int changesNum)
    {
        return updateOrderRecord(customerId, status, statusDesc, pltOrderNum, changesNum, "");
    }

    //支付流程中修改本地状态
    public synchronized boolean updateOrderRecord(String customerId, PayStatus status, String statusDesc, String pltOrderNum, int changesNum, String receiptId)
    {
        //查询给定订单号的本地订单
        List<PayData>  orderList = queryOrderByNum(customerId);
        // Reads the row first, changes the copy in memory, then writes selected columns back;
        // false is returned only when no row has that order number, and true once the update has
        // been issued.
        if(orderList.size() == 0)
        {
            PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "查询订单号%s为空", customerId));
            return false;
        }
        else
        {
            // Only the first row is used, which is the only one since orderNum is the primary key.
            PayData currentRecord = orderList.get(0);
            //改变本地状态
            if(status.ordinal() == PayStatus.PAYFAIL.ordinal())
            {
                // A failure marks both statuses as 2, which removes the order from every status
                // query above.
                currentRecord.status = 2;
                currentRecord.serverStatus = 2;
                PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "支付失败"));
            }
            else if (status.ordinal() == PayStatus.PAYSUCCESS.ordinal())
            {
                // Server success gives status 0 and serverStatus 1, the state picked up by
                // queryServerDoneClientPending.
                currentRecord.status = 0;
                currentRecord.serverStatus = 1;
                PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "服务器返回成功"));
            }
            else if (status.ordinal() == PayStatus.PAYOVER.ordinal())
            {
                // Completion gives status 1 and serverStatus 1, so the order leaves all three
                // unfinished queries.
                currentRecord.status = 1;//客户端支付完成
                currentRecord.serverStatus = 1;
                PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "游戏回调获取道具成功，支付过程结束"));
            }
            else if(status.ordinal() == PayStatus.VERIFY.ordinal())
            {
                // A server result that is already 1 is kept: a row at 1 stays 1, while a row at 0
                // or 2 becomes 3. This stops a late VERIFY from undoing a success.
                if(currentRecord.serverStatus != 1)
                    currentRecord.serverStatus = 3;//验单中
                PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "验单中"));
            }
            //改变订单号
            if(pltOrderNum != null && pltOrderNum.length() > 0)
            {
                // A null or empty value keeps the platform order number already stored.
                currentRecord.pltOrderNum = pltOrderNum;
            }
            //改变支付状态信息
            if(statusDesc != null && statusDesc.length() > 0)
            {
                currentRecord.statusMsg = statusDesc;
            }
            //录入商品数量
            if(changesNum > 1)
            {
                // Only values above 1 are written, for example changesNum 3 sets quantity to 3,
                // while 0 or 1 leaves the stored quantity as it is.
                currentRecord.quantity = changesNum;
            }

            // receiptId must not be null, since isEmpty is called on it directly; the two wrapper
            // methods pass an empty string.
            if (!receiptId.isEmpty()){
                currentRecord.receiptId = receiptId;
            }

            // Writes only platform order number, quantity, both statuses, status message and
            // receipt id; productId, price, description, createTime and orderSign are never
            // changed here.
            SQLiteDatabase db = instance.getWritableDatabase();
            String sql = "update PayInfo set " + columnNames[1] + " = ?, " + columnNames[9] + " = ?, " + columnNames[5] + " = ?, " + columnNames[6] + " = ?, " + columnNames[8] + " = ? ," + columnNames[11] + " = ? where " + columnNames[0] + " = ?";
            PayLog.LogHub.i("PayModule-PaySqlite", String.format(Locale.ENGLISH, "数据库修改本地状态:%s", sql));
            db.execSQL(sql, new Object[]{currentRecord.pltOrderNum, currentRecord.quantity, currentRecord.status, currentRecord.serverStatus, currentRecord.statusMsg, currentRecord.receiptId, currentRecord.orderNum});
        }
        return true;
    }

    /**
     * Wraps the task and hands it to the executor that ExecutorProvider supplies for the key
     * pay_sqlite, so the async queries and deletes all go through that same provider and key.
     */
    private void runOnDbThread(Runnable runnable)
    {
        ExecutorProvider.getInstance("pay_sqlite").getExecutor().execute(new Runnable()
        {
            @Override
            public void run()
            {
                runnable.run();
            }
        });
    }
}
