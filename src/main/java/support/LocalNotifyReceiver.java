package support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * 显示 NotificationHelper 排期的本地通知，点击打开游戏。
 */
public class LocalNotifyReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "local_notify";

    @Override
    public void onReceive(Context context, Intent intent) {
        String id = intent.getStringExtra(NotificationHelper.EXTRA_ID);
        if (id == null) {
            return;
        }
        NotificationHelper.prefs(context).edit().remove(id).apply();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                .setContentTitle(intent.getStringExtra(NotificationHelper.EXTRA_TITLE))
                .setContentText(intent.getStringExtra(NotificationHelper.EXTRA_CONTENT))
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, 0, builder.build());
    }
}
