package services;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.AppContext;
import com.common.common.statistic.StatisticHelper;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.util.HashMap;

/**
 * 华为应用市场的安装来源（引荐来源）：从华为应用市场的 ContentProvider 读取一次，
 * 像 Google 安装来源（InstallReferrerTask）一样上报事件 huawei_install_referrer。
 * 设备上没有华为应用市场时读不到，不上报，下次启动再读。
 */
public class HuaweiReferrerClient {
    private static final String TAG = "Launch-HuaweiReferrerClient";
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    // 是否获取到安装来源
    private static final String HUAWEI_REFERRER_RESULT = "huawei_referrer_result";
    private static final HuaweiReferrerClient instance = new HuaweiReferrerClient();

    public static HuaweiReferrerClient getInstance() {
        return instance;
    }

    public void fetchReferrer() {
        if (PreferenceStore.getInstance().getBoolean(HUAWEI_REFERRER_RESULT, false)) {
            Logger2.i(TAG, "已获取华为安装来源！");
            return;
        }
        Context context = AppContext.getContext();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(Uri.parse(PROVIDER_URI), null, null,
                    new String[]{context.getPackageName()}, null);
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnCount() < 3) {
                Logger2.i(TAG, "华为应用市场不可用，未获取到安装来源");
                return;
            }
            String referrer = cursor.getString(0);
            Logger2.i(TAG, "referrer = " + referrer);
            HashMap<String, Object> eventMap = new HashMap<>();
            eventMap.put("huawei_referrer_url", TextUtils.isEmpty(referrer) ? "" : referrer);
            eventMap.put("huawei_referrer_click_time", cursor.getString(1));
            eventMap.put("huawei_app_install_time", cursor.getString(2));
            StatisticHelper.reportEventMap("huawei_install_referrer", eventMap, 1);
            PreferenceStore.getInstance().putBoolean(HUAWEI_REFERRER_RESULT, true);
        } catch (Exception e) {
            Logger2.w(TAG, "fetchReferrer failed: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
