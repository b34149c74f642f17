/*
 * Static helpers for the ad code: weekday number, device memory, media source with fallback,
 * reversible string coding through AesUtils, new-user and consent lookups, cached online config
 * and URL encoding; the only state shared between calls is the config cache.
 */
package ads3;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.common.common.AppContext;
import com.common.common.OnlineConfig;
import com.common.common.UserApp;
import com.common.common.utils.AdInfo2;
import com.common.common.utils.AesUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.InstallTimeUtil;

import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;

public class AppUtil {

    //缓存一份配置值，防止多次获取
    private static volatile HashMap<String, String> onlineParamsCache = new HashMap<>();

    public static int getDayOfWeek() {
        // Calendar numbers Sunday 1 through Saturday 7; this remaps to Monday 1 through Sunday 7,
        // e.g. Sunday 1 becomes 7 and Wednesday 4 becomes 3.
        int i = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (i == 1) {
            i = 7;
        } else {
            i = i - 1;
        }
        return i;
    }


    private static void log(String msg) {
        LogUtil.LogDByDebug("AppUtil " + msg);
    }

    public static long getDevMemory() {
        // Integer division by 1048576 truncates, e.g. 4294967296 gives 4096 and 1572864 gives 1.
        return DevicesUtils.getTotalMemory(UserApp.curApp()) / (1024 * 1024);
    }

    public static String getAdsMediaSource() {
        String mediaSource = AdInfo2.getMediaSource(AppContext.getContext());
        // TextUtils.isEmpty treats null and "" alike, so either one falls back to the default
        // source.
        if (TextUtils.isEmpty(mediaSource)) {
            mediaSource = AdInfo2.getDefaultMediaSource(AppContext.getContext());
        }
        return mediaSource;
    }

    public static String getBase64Decode(String str) {
        try {
            // Reverses the input before decoding, mirroring getBase64Encode, which reverses after
            // encoding; any exception yields null.
            return new String(AesUtils.decode(AppUtils.reverseString(str)), "UTF-8");
        } catch (Exception e) {
        }
        return null;
    }

    public static String getBase64Encode(String str) {
        try {
            return AppUtils.reverseString(AesUtils.encode(str.getBytes("UTF-8")));
        } catch (Exception e) {
        }
        return null;
    }

    //判断用户是否为新用户
    public static boolean isNewUser() {
        int isNewUser = InstallTimeUtil.getInstance().getNewUserFlag(UserApp.curApp());
        // Only a flag of exactly 1 counts as new; every other value returns false.
        if (isNewUser == 1) {
            return true;
        } else {
            return false;
        }
    }

    public static String getUmpResult() {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
        String userConsent = "";
        try {
            // Reads the IAB TCF purpose-consent string; a missing key, or a getString that throws
            // because the key holds a non-string, leaves "".
            userConsent = defaultSharedPreferences.getString("IABTCF_PurposeConsents", "");
        } catch (Exception e) {
        }

        return userConsent;
    }

    /**
     * 获取配置，并缓存获取后的结果
     */
    public static String getOnlineParamsFormLaunch(String key) {
        // Uses containsKey rather than a null check, so a null from OnlineConfig is cached too,
        // and the first result for a key stays for the life of the process.
        if (onlineParamsCache.containsKey(key)) {
            return onlineParamsCache.get(key);
        }
        String onlineConfigParams = OnlineConfig.getOnlineConfigParams(key);
        onlineParamsCache.put(key, onlineConfigParams);
        return onlineConfigParams;
    }

    public static String toURLEncoded(String paramString) {
        if (paramString == null || paramString.equals("")) {
            return "";
        }

        try {
            // Re-reads the platform-default bytes as UTF-8 before encoding; URLEncoder turns
            // spaces into '+', e.g. "a b&c" becomes "a+b%26c".
            String str = new String(paramString.getBytes(), "UTF-8");
            str = URLEncoder.encode(str, "UTF-8");
            return str;
        } catch (Exception localException) {
        }
        return "";
    }
}
