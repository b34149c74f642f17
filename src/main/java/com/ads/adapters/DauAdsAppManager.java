/*
 * Registers the ad platform adapters and routes each platform's config to the right one; the one
 * shared instance holds all the maps. getAllAppPlatId builds the lookup: it takes the "app"
 * classes from AdsFacade, makes one instance of each through its no-arg constructor, and maps
 * every id that instance returns from getPLAT_IDS to it. setConfigPlatIdApp then uses that lookup
 * to send each config to its adapter and record which adapters have config. If setConfigPlatIdApp
 * runs first, the lookup is empty and configs are silently dropped. The empty or
 * constant-returning methods are hooks that subclasses override.
 */
package com.ads.adapters;

import android.app.Application;
import android.text.TextUtils;

import ads2.AdsFacade;
import ads3.AgeVerifier;
import ads3.LogUtil;
import com.common.common.OnlineConfig;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DauAdsAppManager {

    private static String TAG = "DAUAdsApp";
    /**
     * Filled lazily by getInstance. Adapter subclasses made by reflection are separate objects and
     * are never stored here.
     */
    public static DauAdsAppManager instance = null;
    public static final String DELAY_INIT_KEY = "badplatform_initsdk_delay";
    /**
     * Subclasses assign their own ids. The empty default means a plain DauAdsAppManager adds
     * nothing to the lookup.
     */
    public int[] PLAT_IDS = new int[0];
    /**
     * Several ids can map to the same adapter instance, one entry per id it declares.
     */
    private HashMap<Integer, DauAdsAppManager> mAllAppList = new HashMap<>();
    /**
     * Keyed by adapter instance, so an adapter with several ids appears once, with the first
     * config it received.
     */
    private HashMap<DauAdsAppManager, String> mAppsMap = new HashMap<>();
    private HashMap<DauAdsAppManager, String> mFastAppsMap = new HashMap<>();
    /**
     * Stores ids, not adapters. setConfigPlatIdApp checks the normalized id against this list.
     */
    private ArrayList<Integer> FAST_PLAT_IDS = new ArrayList<>();

    /**
     * Double-checked locking under the class monitor, so concurrent first calls build a single
     * manager.
     */
    public static DauAdsAppManager getInstance() {
        if (instance == null) {
            synchronized (DauAdsAppManager.class) {
                if (instance == null) {
                    instance = new DauAdsAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取所有平台ids
     */
    public void getAllAppPlatId() {
        HashMap<String, List<Class<?>>> allMap = AdsFacade.getInstance().getAdapterClass();
        List<Class<?>> apps = allMap.get("app");
        LogUtil.LogDByDebug(TAG + " getAppPlatId apps : " + apps.size());
        // With no registered classes, both maps stay empty and every later setConfigPlatIdApp call
        // is ignored.
        if (apps.size() < 1)
            return;
        // An empty parameter array selects the public no-arg constructor. A class without one
        // throws, and the catch below skips it.
        Class<?>[] classparm = {};
        for (int i = 0; i < apps.size(); i++) {
            try {
                Constructor<?> ctor = apps.get(i).getConstructor(classparm);
                // Each registered class must extend this type. Otherwise the cast throws and only
                // that class is skipped.
                DauAdsAppManager app = (DauAdsAppManager) ctor.newInstance();
                for (int j = 0; j < app.getPLAT_IDS().length; j++) {
                    // When two adapters declare the same id, the one created later replaces the
                    // earlier one.
                    mAllAppList.put(app.getPLAT_IDS()[j], app);
                    if (app.isFastApp())
                        FAST_PLAT_IDS.add(app.getPLAT_IDS()[j]);
                }

            } catch (Exception e) {
                LogUtil.LogDByDebug(TAG + " getAppPlatId Exception e : " + e.getMessage());
            }
        }

        LogUtil.LogDByDebug(TAG + " mAllAppList : " + mAllAppList);
        LogUtil.LogDByDebug(TAG + " FAST_PLAT_IDS : " + FAST_PLAT_IDS.toString());


    }

    public HashMap<Integer, DauAdsAppManager> getAllApps() {
        return mAllAppList;
    }

    public HashMap<DauAdsAppManager, String> getAppsMap() {
        LogUtil.LogDByDebug(TAG + " mAppsMap : " + mAppsMap.size());
        return mAppsMap;
    }

    public List<DauAdsAppManager> getDAUAdsAppList() {
        List<DauAdsAppManager> lists = new ArrayList<>();
        for (DauAdsAppManager app : mAppsMap.keySet()) {
            if (app != null) {
                lists.add(app);
            }
        }
        return lists;
    }


    public HashMap<DauAdsAppManager, String> getFastAppsMap() {
        LogUtil.LogDByDebug(TAG + " mFastAppsMap : " + mFastAppsMap.size());
        return mFastAppsMap;
    }

    public int[] getPLAT_IDS() {
        return PLAT_IDS;
    }

    public void initAdsSdk(Application application, String configJson) {

    }

    public void returnAge() {
        boolean age = AgeVerifier.canReturnAge();
        if (age) {
            updatePrivacyStates();
        }
    }

    public void updatePrivacyStates() {

    }


    public void setConfigPlatIdApp(int platId, String config) {
        // Longer ids are reduced to their platform prefix by integer division, e.g. 10601 / 100 =
        // 106, so sub-ids reach the same adapter.
        if (platId > 10000)
            platId = platId / 100;
        if (mAllAppList.containsKey(platId)) {
            DauAdsAppManager app = mAllAppList.get(platId);
            // Runs for every config, including repeats for an adapter that is already registered,
            // so the adapter can collect several unit ids.
            app.addUnitId(platId, config);
            // Only the first config per adapter is stored. Later ones are not added to either map.
            if (!mAppsMap.containsKey(app)) {
                mAppsMap.put(app, config);
                if (FAST_PLAT_IDS.contains(platId)) {
                    mFastAppsMap.put(app, config);
                }
            }
        }
    }

    public void addUnitId(int platId, String config) {

    }

    public boolean isFastApp() {
        return false;
    }

    public boolean splashInitAdvance() {
        return false;
    }

    public boolean specialDelayInit(String configKey) {
        String value = OnlineConfig.getOnlineConfigParams(configKey);
        // True for any non-empty value other than "0", e.g. "3" gives true, while null, "" or "0"
        // give false.
        return !TextUtils.isEmpty(value) && !"0".equals(value);
    }

}
