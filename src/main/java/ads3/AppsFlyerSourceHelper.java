package ads3;

import com.common.common.AppContext;
import com.common.common.utils.AdInfo2;

/**
 * 买量来源（AppsFlyer 归因的媒体与广告系列），随广告配置请求带给服务器；
 * 服务器的 checkMedia 开关决定归因到达后是否立即重新请求配置（RequestSuccessListener）
 */
public class AppsFlyerSourceHelper {
    private static volatile AppsFlyerSourceHelper instance;
    private RequestSuccessListener requestSuccessListener;
    private boolean serverSwitch;

    public interface RequestSuccessListener {
        void onSuccess();
    }

    public static AppsFlyerSourceHelper getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerSourceHelper.class) {
                if (instance == null) {
                    instance = new AppsFlyerSourceHelper();
                }
            }
        }
        return instance;
    }

    public void setRequestSuccessListener(RequestSuccessListener listener) {
        this.requestSuccessListener = listener;
    }

    public void setServerSwitch(boolean serverSwitch) {
        this.serverSwitch = serverSwitch;
    }

    public String getAppsFlyerData() {
        return AdInfo2.getMediaSource(AppContext.getContext());
    }

    public String getAfCampaign() {
        return AdInfo2.getCampaign(AppContext.getContext());
    }
}
