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
        // AdConfigParser 把 MAX（760/859）的子通道配置按 MAX 广告位 id 存在 AdsFacade
        Map<String, ChildConfig> childConfigs = ads2.AdsFacade.getInstance().getVirIds(maxUnitId);
        if (childConfigs != null && childConfigs.containsKey(childPid)) {
            return childConfigs.get(childPid);
        }
        return ads2.AdsFacade.getInstance().maxChildConfigs.get(childPid);
    }

    /**
     * ironSource 聚合填充的子通道实例 id：ironSource 自己的实例带 adzType 后缀，查不到时即实例 id 本身
     */
    public String getIrsBiddingReportPid(String adNetwork, String instanceId, AdConfig2 config, String irsInstanceId) {
        if (TextUtils.isEmpty(instanceId)) {
            return "";
        }
        String pid = instanceId.replaceAll(" ", "");
        if (config != null && getIrsVirIdsByUnitid(pid + config.adzType, irsInstanceId) != null) {
            return pid + config.adzType;
        }
        return pid;
    }

    /**
     * ironSource 聚合（C2S 235）的子通道配置：按聚合实例 id 下的表查找，未给实例 id 时按全部 ironSource 子通道查找
     */
    public ChildConfig getIrsVirIdsByUnitid(String childPid, String irsInstanceId) {
        if (TextUtils.isEmpty(childPid)) {
            return null;
        }
        ChildConfig childConfig = ads2.AdsFacade.getInstance().getChildConfig(irsInstanceId, childPid);
        if (childConfig != null) {
            return childConfig;
        }
        return ads2.AdsFacade.getInstance().ironsourceChildConfigs.get(childPid);
    }

    /**
     * 竞价平台按子通道名返回填充时的子通道配置：按名字（部分平台带 adzType 后缀）查找
     */
    public ChildConfig getVirIdsByName(AdConfig2 config, String name, int bidPlatId) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        synchronized (partnerPlats) {
            Map<String, ChildConfig> childConfigs = partnerPlats.get(bidPlatId);
            if (childConfigs == null) {
                return null;
            }
            String key = name.replaceAll(" ", "");
            if (config != null && childConfigs.containsKey(key + config.adzType)) {
                return childConfigs.get(key + config.adzType);
            }
            return childConfigs.get(key);
        }
    }

    /**
     * 把填充的子通道写进上报参数（子通道平台、广告位，父平台与聚合类型）；没有子通道时清空
     */
    public static void setChildParam(HashMap<String, Object> params, ChildConfig child, int pPlatId, int mediationType) {
        params.clear();
        if (child == null) {
            return;
        }
        params.put("platformId", child.platformId);
        params.put("adzPlat", child.adzPlat);
        params.put("adIdVals", child.virId);
        params.put("isSubPlat", mediationType);
        params.put("pPlatId", pPlatId);
    }
}
