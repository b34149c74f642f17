package consent;

import android.content.Context;

import com.common.common.utils.PreferenceStore;

/**
 * 用户在 GDPR 弹框中的选择：是否允许收集数据、是否允许个性化广告。
 * 状态码：0 未选择；2 仅允许个性化广告；3 都不允许；12 都允许；13 仅允许收集数据
 */
public class GdprStorage {
    private static final String KEY_COLLECT_DATA = "DBT_GDPR_ALLOW_COLLECT_DATA";
    private static final String KEY_PERSONAL_ADS = "DBT_GDPR_ALLOW_PERSONAL_ADS";
    private static final GdprStorage instance = new GdprStorage();

    public static GdprStorage getInstance() {
        return instance;
    }

    public void setAllowCollectData(Context context, boolean allow) {
        PreferenceStore.getInstance().putInt(context, KEY_COLLECT_DATA, allow ? 1 : 0);
    }

    public void setAllowPersonalAds(Context context, boolean allow) {
        PreferenceStore.getInstance().putInt(context, KEY_PERSONAL_ADS, allow ? 1 : 0);
    }

    public boolean isAllowPersonalAds(Context context) {
        return PreferenceStore.getInstance().getInt(context, KEY_PERSONAL_ADS, -1) == 1;
    }

    public int getStateCode(Context context) {
        int collect = PreferenceStore.getInstance().getInt(context, KEY_COLLECT_DATA, -1);
        int personalAds = PreferenceStore.getInstance().getInt(context, KEY_PERSONAL_ADS, -1);
        if (collect == -1 || personalAds == -1) {
            return 0;
        }
        return (collect == 1 ? 10 : 0) + (personalAds == 1 ? 2 : 3);
    }

    /** 用户还未做过选择时才展示新版 GDPR 弹框 */
    public boolean canShowNewGdpr(Context context) {
        return getStateCode(context) == 0;
    }
}
