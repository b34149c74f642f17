package com.common.common.statistic;

import android.text.TextUtils;

import com.common.common.OnlineConfig;
import com.common.common.utils.ConfigParser;
import com.common.common.utils.Logger2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 把在线参数 attribution_events（逗号分隔）列出的新统计事件同步上报给归因平台
 */
public class AttributionEventReport {
    private static final String TAG = "COM-AttributionEventReport";
    private static volatile AttributionEventReport instance;

    private final Set<String> events = new HashSet<>();

    public static AttributionEventReport getInstance() {
        if (instance == null) {
            synchronized (AttributionEventReport.class) {
                if (instance == null) {
                    instance = new AttributionEventReport();
                }
            }
        }
        return instance;
    }

    public void init() {
        String list = ConfigParser.parseString(OnlineConfig.getOnlineConfigParams("attribution_events"), "");
        synchronized (events) {
            events.clear();
            for (String e : list.replace("，", ",").split(",")) {
                if (!TextUtils.isEmpty(e.trim())) {
                    events.add(e.trim());
                }
            }
        }
        Logger2.debug(TAG, "attribution events: " + events);
    }

    public void onEvent(String eventName, HashMap<String, Object> params) {
        synchronized (events) {
            if (!events.contains(eventName)) {
                return;
            }
        }
        AttributionTracker.onEvent(eventName, params);
    }
}
