package ads3;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ads.config.AdConfigParser;
import config.AdConfig2;
import config.ChildConfig;
import gson.config.bean.local.VirIds;

/**
 * 竞价合作平台的子通道配置（按竞价平台 id、子通道广告位 id 保存），供竞价结果上报时查找
 */
public class BiddingReportManager {
    private static volatile BiddingReportManager instance;
    private final Map<Integer, Map<String, ChildConfig>> partnerPlats = new HashMap<>();

    public static BiddingReportManager getInstance() {
        if (instance == null) {
            synchronized (BiddingReportManager.class) {
                if (instance == null) {
                    instance = new BiddingReportManager();
                }
            }
        }
        return instance;
    }

    public void addPartnerPlat(List<VirIds> platVirIds, AdConfig2 config, int bidPlatId) {
        synchronized (partnerPlats) {
            Map<String, ChildConfig> childConfigs = partnerPlats.get(bidPlatId);
            if (childConfigs == null) {
                childConfigs = new HashMap<>();
                partnerPlats.put(bidPlatId, childConfigs);
            }
            for (VirIds virIds : platVirIds) {
                String virId = AdConfigParser.getInstance().getVirIdKey(virIds, config);
                if (!TextUtils.isEmpty(virId)) {
                    childConfigs.put(virId, AdConfigParser.getInstance().getDauChildConfig(config, bidPlatId, virIds));
                }
            }
        }
    }
}
