package ads3;

import android.content.Context;

import com.common.common.utils.RegionUtil;

/**
 * 广告地区：海外包（AdsConstant.AppLocation 不为 0）不按国内地区请求广告配置
 */
public class AdRegionManager {
    private static volatile AdRegionManager instance;

    public static AdRegionManager getInstance() {
        if (instance == null) {
            synchronized (AdRegionManager.class) {
                if (instance == null) {
                    instance = new AdRegionManager();
                }
            }
        }
        return instance;
    }

    public boolean getAdNoCN(Context context) {
        return RegionUtil.isForeign();
    }
}
