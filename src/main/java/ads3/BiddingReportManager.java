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
    /**
     * MAX 填充的子通道广告位 id：按子通道 placement（部分平台带 adzType 后缀）查找，查不到时即 placement 本身
     */
    public String getMaxBiddingReportPid(String networkName, String networkPlacement, AdConfig2 config, String maxUnitId) {
        if (TextUtils.isEmpty(networkPlacement)) {
            return "";
        }
        String pid = networkPlacement.replaceAll(" ", "");
        if (config != null && getMaxVirIdsByUnitid(pid + config.adzType, maxUnitId) != null) {
            return pid + config.adzType;
        }
        return pid;
    }

    public ChildConfig getMaxVirIdsByUnitid(String childPid, String maxUnitId) {
        if (TextUtils.isEmpty(childPid)) {
            return null;
        }
        synchronized (partnerPlats) {
            for (int platId : new int[]{760, 859}) {
                Map<String, ChildConfig> childConfigs = partnerPlats.get(platId);
                if (childConfigs != null && childConfigs.containsKey(childPid)) {
                    return childConfigs.get(childPid);
                }
            }
        }
        return null;
    }
}
