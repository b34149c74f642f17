package services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.text.TextUtils;

import com.common.common.AppContext;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Google 广告 ID（GAID）：从 Google Play 服务的广告 ID 服务读取一次并保存
 */
public class DeviceProfile {
    private static final String TAG = "COM-DeviceProfile";
    private static final String KEY_GAID = "DBT_GAID";

    private static volatile String gaid;

    public static void init() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String id = fetchGaid(AppContext.getContext());
                if (!TextUtils.isEmpty(id)) {
                    gaid = id;
                    PreferenceStore.getInstance().putString(KEY_GAID, id);
                }
                Logger2.debug(TAG, "gaid: " + id);
            }
        }, "GaidThread").start();
    }

    public static String getGaid() {
        if (TextUtils.isEmpty(gaid) && AppContext.getContext() != null) {
            gaid = PreferenceStore.getInstance().getString(KEY_GAID, "");
        }
        return gaid;
    }

    private static String fetchGaid(Context context) {
        final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                if (service != null) {
                    binders.offer(service);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
        intent.setPackage("com.google.android.gms");
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            IBinder binder = binders.poll(10, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            binder.transact(1, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            Logger2.warn(TAG, "read gaid failed: " + e);
            return null;
        } finally {
            data.recycle();
            reply.recycle();
            try {
                context.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }
}
