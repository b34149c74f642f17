package com.common.newstatistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.newstatistic.utils.RemoteService;

import org.json.JSONObject;

/**
 * 用户信息上传器：每个 name 只保留最新一份待上传数据，上传失败按间隔重试，
 * 超过重试次数后留在本地，下次 scheduleUpload/send 时再上传
 */
class LogUtil {
    private static final String TAG = "NDStatistic.LogUtil";
    private static final long MERGE_DELAY_MS = 2000L;

    protected final Context context;
    private final SharedPreferences pending;

    LogUtil(Context context) {
        this.context = context.getApplicationContext();
        this.pending = this.context.getSharedPreferences("nd_userinfo_pending", Context.MODE_PRIVATE);
    }

    static LogUtil create(Context context) {
        return new LogUtil(context);
    }

    /**
     * 上传前的预操作完成后调用
     */
    protected void upload() {
    }

    protected RemoteService getService() {
        return null;
    }

    protected boolean isUploadEnabled() {
        return true;
    }

    protected int getUploadInterval() {
        return 60 * 1000;
    }

    protected int getRetryCount() {
        return 5;
    }

    /**
     * 上传间隔之后上传 name 下还没有上传成功的数据
     */
    void scheduleUpload(String name) {
        schedule(name, 0, getUploadInterval());
    }

    /**
     * @param isImmediate false 时稍等片刻，连续的几次更新只上传最后一份
     */
    void send(JSONObject data, String name, boolean isImmediate) {
        pending.edit().putString(name, data.toString()).apply();
        schedule(name, 0, isImmediate ? 0 : MERGE_DELAY_MS);
    }

    private void schedule(final String name, final int attempt, long delayMs) {
        NDQuitSafelyService.getInstance(context).schedule(new Runnable() {
            @Override
            public void run() {
                uploadPending(name, attempt);
            }
        }, delayMs);
    }

    private void uploadPending(String name, int attempt) {
        String body = pending.getString(name, null);
        RemoteService service = getService();
        if (body == null || service == null) {
            return;
        }
        try {
            service.post("", body, true, null);
            synchronized (pending) {
                if (body.equals(pending.getString(name, null))) {
                    pending.edit().remove(name).apply();
                }
            }
            SdkUtils.SdkLogger.info(TAG, "upload success: " + name);
        } catch (Exception e) {
            if (attempt + 1 < getRetryCount()) {
                SdkUtils.SdkLogger.warn(TAG, "upload failed (" + (attempt + 1) + "), retry later: " + e);
                schedule(name, attempt + 1, getUploadInterval());
            } else {
                SdkUtils.SdkLogger.warn(TAG, "upload failed, kept for next upload: " + e);
            }
        }
    }
}
