package support;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import com.common.common.AppContext;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 游戏的本地通知：延时通知 {"id":"…","title":"…","content":"…","delay":秒}，
 * 由 AlarmManager 到时交给 LocalNotifyReceiver 显示；已排期的通知记在 prefs "local_notify"（id → json）。
 */
public class NotificationHelper {
    private static final String TAG = "COM-LocalNotify";
    static final String PREFS_NAME = "local_notify";
    static final String EXTRA_ID = "notify_id";
    static final String EXTRA_TITLE = "notify_title";
    static final String EXTRA_CONTENT = "notify_content";

    public static boolean isNotificationEnabled() {
        NotificationManager manager = (NotificationManager) AppContext.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        return Build.VERSION.SDK_INT < 24 || manager.areNotificationsEnabled();
    }

    public static void showDelayNotify(String jsonData) {
        Context context = AppContext.getContext();
        try {
            JSONObject json = new JSONObject(jsonData);
            String id = json.getString("id");
            Intent intent = alarmIntent(context, id)
                    .putExtra(EXTRA_TITLE, json.optString("title", AppUtils.getAppName(context)))
                    .putExtra(EXTRA_CONTENT, json.optString("content"));
            long triggerAt = System.currentTimeMillis() + json.optLong("delay", 0) * 1000L;
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent(context, intent));
            prefs(context).edit().putString(id, jsonData).apply();
        } catch (JSONException e) {
            Logger2.e(TAG, "showDelayNotify---bad json:" + jsonData);
        }
    }

    /** 取消 id 以 prefix 开头（prefix 为空时全部）的已排期通知，并移除已显示的 */
    public static void clearLocalNotify(String prefix) {
        Context context = AppContext.getContext();
        SharedPreferences prefs = prefs(context);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (String id : new ArrayList<>(prefs.getAll().keySet())) {
            if (prefix == null || id.startsWith(prefix)) {
                alarmManager.cancel(pendingIntent(context, alarmIntent(context, id)));
                manager.cancel(id, 0);
                prefs.edit().remove(id).apply();
            }
        }
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static Intent alarmIntent(Context context, String id) {
        return new Intent(context, LocalNotifyReceiver.class)
                .setData(Uri.parse("localnotify:" + Uri.encode(id)))
                .putExtra(EXTRA_ID, id);
    }

    private static PendingIntent pendingIntent(Context context, Intent intent) {
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
