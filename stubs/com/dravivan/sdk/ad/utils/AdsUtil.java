// Stand-in for the Dravivan ads SDK's event helper: keeps the init events that mediation adapters report.
package com.dravivan.sdk.ad.utils;

import java.util.ArrayList;
import java.util.List;

public class AdsUtil {
    public static final List<String> initEvents = new ArrayList<>();

    public static void reportInitEventWithAdapter(int code, String mediation, String appKey, String message) {
        initEvents.add(code + " " + mediation + " " + appKey + " " + message);
    }
}
