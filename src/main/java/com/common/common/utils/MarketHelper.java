package com.common.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.ad.AdInfo2;

/**
 * 应用市场详情页跳转。
 */
public class MarketHelper {

    /**
     * @param appPackage    要打开的应用包名，空时为本应用
     * @param marketPackage 指定的市场应用包名，空时由系统选择
     * @throws android.content.ActivityNotFoundException 没有能打开的市场
     */
    public static boolean gotoMarket(Context context, String appPackage, String marketPackage) {
        String pkg = TextUtils.isEmpty(appPackage) ? context.getPackageName() : appPackage;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    private static final MarketHelper instance = new MarketHelper();

    public static MarketHelper getInstance() {
        return instance;
    }

    /**
     * 推广跳转：有落地地址（url）时打开它，否则打开 downPackageName 的市场详情页
     */
    public void goToMarket(Context context, HashMap<String, String> params) {
        String url = params.get("url");
        try {
            if (TextUtils.isEmpty(url)) {
                gotoMarket(context, params.get("downPackageName"), null);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 自有 API 广告的推广跳转：它的落地地址，或它推广的应用的市场详情页
     */
    public void goToMarket(Context context, AdInfo2 adInfo) {
        HashMap<String, String> params = new HashMap<>();
        params.put("downPackageName", adInfo.getDownloadPackageName());
        params.put("videoMaterialId", adInfo.getId());
        params.put("url", TextUtils.isEmpty(adInfo.getAtu()) ? "" : adInfo.getAtu());
        goToMarket(context, params);
    }
}
