package com.common.common.statistic;

import com.common.common.AppContext;
import com.common.common.managers.ManagerClient;
import com.common.route.privacy.GDPRProvider;

import java.util.HashMap;

/**
 * GDPR 流程结束后上报结果状态（取自已注册的 GDPRProvider）
 */
public class GdprStatistics {

    public static void record() {
        GDPRProvider provider = ManagerClient.findManager(GDPRProvider.class);
        if (provider == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("state", provider.getGDPRStateCode(AppContext.getContext()));
        params.put("agreed", provider.isAlreadyAgreedGDPR());
        params.put("in_eea", provider.locationInEeaOrUnknown());
        StatisticHelper.reportEventMap("gdpr_result", params, 1);
    }
}
