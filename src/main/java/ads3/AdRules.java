/*
 * Decides whether each ad format and the in-game ad button may be shown. It combines a purchased
 * remove-ads flag in shared preferences, switches from the ads config, substrings of the app
 * version type and online parameters. Most day-based rules count whole days since
 * FIRST_INI_AD_TIME, which saveInitTime writes once. Until that value exists the current time
 * stands in, so elapsed days are 0 and a format under a day rule stays hidden. The set and restore
 * methods notify PayManagerHelper and then write the flag that isOpenRemoveAds and
 * isOpenRemoveVideoAds read back.
 */
package ads3;

import android.content.Context;

import com.common.common.ConstantsLoader;
import com.common.common.UserApp;
import com.common.common.helper.PayManagerHelper;
import com.common.common.utils.ConfigParser;

import java.util.Date;

public class AdRules {

    public static final String TAG = "DAU-AdsRulesControllerUtils";


    /**
     * Preference key holding the first-run timestamp in milliseconds. saveInitTime writes it as a
     * string, and every day-count rule reads it as its baseline.
     */
    public static final String FIRST_INI_AD_TIME = "FIRST_INI_AD_TIME";

    private static final String NO_SPLASH_AD = "NO_SPLASH";
    private static final String NO_BANNER_AD = "NO_BANNER";
    private static final String NO_INTER_AD = "NO_INTERAD";
    private static final String FIRST_INTERAD = "FIRST_INTERAD";
    private static final String FIRST_BANNER = "FIRST_BANNER";

    //Version-type markers that hide the in-game ad button
    public static final String HIDDENGAMEADS = "HIDDEN_ADS_BTN";
    public static final String HIDDENGAMEADS0 = "HIDDEN_ADS_BTN0";

    /**
     * Android value holding the build time in seconds. The FIRST_ rules multiply it by 1000 before
     * comparing it with millisecond times.
     */
    public static final String BUILD_TIME = "BUILD_TIME";
    /**
     * Length in days of the post-build window used by the FIRST_BANNER and FIRST_INTERAD rules.
     */
    public static final int FIRST_AD_DAY_DEF = 3;
    /**
     * Number of days after the first-run time during which HIDDEN_ADS_BTN hides the in-game ad
     * button.
     */
    public static final int GAMEADS_DAY_DEF = 1;

    private static final String NO_SPLASH_AD_PARAM = NO_SPLASH_AD + "_DAY";//不显示开屏广告参数

    public static final String NO_VIDEO = "NO_VIDEO";
    public static final String NO_VIDEO_PARAM = NO_VIDEO + "_DAY";
    public static final int NO_VIDEO_DAY_DEF = 1;

    private static final String NO_BANNER_AD_PARAM = NO_BANNER_AD + "_DAY";//不显示Banner广告参数

    private static final String NO_INTER_AD_PARAM = NO_INTER_AD + "_DAY";//不显示插屏广告参数

    private static final int NO_SPLASH_AD_DAY_DEF = 1;
    private static final int NO_BANNER_AD_DAY_DEF = 1;

    private static final int NO_INTER_AD_DAY_DEF = 1;

    /**
     * Returns true only when video ads are not removed, ShowVideoAd is enabled and the wait period
     * has passed. The wait comes from the NO_VIDEO_DAY online parameter, falling back to
     * NotShowVideoDay. If that is still negative and the version type contains NO_VIDEO, the wait
     * becomes 1 day. Example: a wait of 2 with the first run 30 hours ago gives 1 elapsed day, so
     * the result is false.
     */
    public static boolean isAllowShowVideo() {
        if (isOpenRemoveVideoAds()) {
            return false;
        }
        if (ConstantsLoader.getAdsBoolean("ShowVideoAd", false)) {
            //广告包开启视频配置
            int showVideoDay = ConstantsLoader.getAdsInt("NotShowVideoDay", -1);
            int currDay = ConfigParser.getInt(AppUtil.getOnlineParamsFormLaunch(NO_VIDEO_PARAM), showVideoDay);
            //渠道没有配置不显示天数，如果配置有NO_VIDEO 表示，不显示
            if (currDay < 0) {
                if (UserApp.getAppVerType().indexOf(NO_VIDEO) > -1) {
                    currDay = NO_VIDEO_DAY_DEF;//马甲包和渠道，没有配置展示页面广告天数参数时候，默认马甲包首日不展示广告
                }
            }
            // A wait of zero, or one that is still negative, skips the day check and allows video
            // at once.
            if (currDay > 0) {
                //需要（首日）多少天之后才能显示。
                long currTime = new Date().getTime();
                // When the preference is absent the current time is the fallback, so elapsed days
                // come out 0 and any positive wait blocks video.
                long oldTime = ConfigParser.getLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), currTime);
                //天数差
                long dayTime = (currTime - oldTime) / (24 * 60 * 60 * 1000);
                //当前天小于参数展示广告天数，才不显示视频
                if (dayTime < currDay) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * 是否不显示Banner广告
     * 条件1：已购买去广告，或广告包未开启ShowBannerAd，则不显示BANNER
     * 条件2：渠道版本类型包含NO_BANNER，且距首日广告时间的天数小于NO_BANNER_DAY（默认1），则不显示BANNER
     * 条件3：渠道版本类型包含FIRST_BANNER，且当前日期与首日广告时间都在BUILD_TIME之后3日内，则不显示BANNER
     *
     * @return boolean true不显示 false显示
     */
    public static boolean isNoBanner() {
        if (isOpenRemoveAds()) {
            return true;
        }
        if (!ConstantsLoader.getAdsBoolean("ShowBannerAd", false)) {
            return true;
        }

        //当前渠道标示需要判断当前渠道开关情况,当包含关键字NO_BANNER时，才需要进一步确认，否则不会进行显示和不显示操作。
        if (UserApp.getAppVerType().indexOf(NO_BANNER_AD) > -1) {
            // Integer division truncates to whole days. A first run 30 hours ago gives 108,000,000
            // / 86,400,000 = 1, which is not below the default NO_BANNER_DAY of 1, so the banner
            // passes this rule.
            long currTime = new Date().getTime();
            long oldTime = ConfigParser.getLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), currTime);
            //增加渠道中控制参数的功能，如设置NO_BANNER_DAY=参数值，对于开启Banner，但是要在
            //第一次之后的指定天（首日）之后才能显示Banner功能
            int currDay = ConfigParser.getInt(AppUtil.getOnlineParamsFormLaunch(NO_BANNER_AD_PARAM), NO_BANNER_AD_DAY_DEF);
            //天数差
            long dayTime = (currTime - oldTime) / (24 * 60 * 60 * 1000);
            //当前天小于参数展示广告天数，才不显示Banner
            if (dayTime < currDay) {
                return true;
            }
        }

        if (UserApp.getAppVerType().indexOf(FIRST_BANNER) > -1) {
            //当前日期与首日广告时间都在BUILD_TIME之后3日内时，不显示Banner
            long currTime = new Date().getTime();
            long oldTime = ConfigParser.getLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), currTime);
            // If BUILD_TIME parses to the fallback 0, the build sits at the epoch, so currDayInDau
            // far exceeds 3 and this rule does not suppress.
            long getLongBuildTime = ConfigParser.getLong(UserApp.curApp().getAndroidValue(BUILD_TIME), 0) * 1000;
            int currFisDay = FIRST_AD_DAY_DEF;
            long currDayInDau = (currTime - getLongBuildTime) / (24 * 60 * 60 * 1000);
            long firstDayAdsInDau = (oldTime - getLongBuildTime) / (24 * 60 * 60 * 1000);
            // Both now and the first-run time must fall on days 0 to 2 after the build, and the
            // first run must not precede the build. Example: build at T, now T+50h gives day 2 and
            // a first run at T+10h gives day 0, so the banner is hidden.
            if (currDayInDau < currFisDay && currDayInDau >= 0 && oldTime >= getLongBuildTime) {
                if (firstDayAdsInDau < currFisDay && firstDayAdsInDau >= 0) {
                    return true;
                }
            }
        }
        // Reached when no rule hides the banner. A version type with neither marker lands here
        // once the two config checks pass.
        return false;
    }

    /**
     * 是否不显示插屏广告
     * 条件1：已购买去广告，或广告包未开启ShowInterstitialAd，则不显示插屏广告
     * 条件2：渠道版本类型包含NO_INTERAD，且距首日广告时间的天数小于NO_INTERAD_DAY（默认1），则不显示插屏广告
     * 条件3：渠道版本类型包含FIRST_INTERAD，且当前日期与首日广告时间都在BUILD_TIME之后第1至2日内，则不显示插屏广告
     *
     * @return boolean true不显示 false显示
     */

    public static boolean isNoInterstitial() {
        if (isOpenRemoveAds()) {
            return true;
        }
        if (!ConstantsLoader.getAdsBoolean("ShowInterstitialAd", false)) {
            return true;
        }
        if (UserApp.getAppVerType().indexOf(NO_INTER_AD) > -1) {
            long currTime = new Date().getTime();
            long oldTime = ConfigParser.getLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), currTime);
            //增加渠道中控制参数的功能，如设置NO_INTERAD_DAY=参数值，对于开启插屏，但是要在
            //第一次之后的指定天（首日）之后才能显示插屏功能
            int currDay = ConfigParser.getInt(AppUtil.getOnlineParamsFormLaunch(NO_INTER_AD_PARAM), NO_INTER_AD_DAY_DEF);

            //天数差
            long dayTime = (currTime - oldTime) / (24 * 60 * 60 * 1000);
            //当前天小于参数展示广告天数，才不显示NO_INTERAD
            if (dayTime < currDay) {
                return true;
            }
        }

        if (UserApp.getAppVerType().indexOf(FIRST_INTERAD) > -1) {
            //当前日期与首日广告时间都在BUILD_TIME之后第1至2日内时，不显示插屏
            long currTime = new Date().getTime();
            long oldTime = ConfigParser.getLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), currTime);
            long getLongBuildTime = ConfigParser.getLong(UserApp.curApp().getAndroidValue(BUILD_TIME), 0) * 1000;
            int currFisDay = FIRST_AD_DAY_DEF;
            long currDayInDau = (currTime - getLongBuildTime) / (24 * 60 * 60 * 1000);
            long firstDayAdsInDau = (oldTime - getLongBuildTime) / (24 * 60 * 60 * 1000);
            // Both counts must be strictly positive here, so day 0 after the build is excluded.
            // With build at T, now T+50h (day 2) and first run T+10h (day 0), the interstitial is
            // not suppressed; a first run at T+30h (day 1) would suppress it.
            if (currDayInDau < currFisDay && currDayInDau > 0) {
                if (firstDayAdsInDau < currFisDay && firstDayAdsInDau > 0) {
                    return true;
                }
            }
        }


        return false;
    }

    /**
     * Returns true when remove-ads is purchased or the current channel id matches an entry derived
     * from noHomeInterstitialChannelID. The default -1 means no channel is listed, so the result
     * is false.
     */
    public static boolean isNoPlayInterstitial() {
        if (isOpenRemoveAds()) {
            return true;
        }
        //noHomeInterstitialChannelID 的每一位数字是一个渠道id，这些渠道不展示该插屏
        int openPlayGameChannels = ConstantsLoader.getAdsInt("noHomeInterstitialChannelID", -1);
        if (openPlayGameChannels == -1) {
            return false;
        }

        // Each character of the decimal form is converted by ConfigParser.charToInt into one
        // entry. For 135 that gives three entries, each compared in turn with the current channel
        // id.
        String mPlayGameChannel = String.valueOf(openPlayGameChannels);
        int[] mChannels = new int[mPlayGameChannel.length()];
        for (int i = 0; i < mPlayGameChannel.length(); i++) {
            mChannels[i] = ConfigParser.charToInt(mPlayGameChannel.charAt(i));
        }

        int currChannelId = UserApp.getAppChannelIdStatic();

        for (int j : mChannels) {
            if (j == currChannelId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splash is hidden when remove-ads is purchased, ShowSplashAd is off, the NO_SPLASH day rule
     * still applies, or getShowGDPRSuccess returns true. The rules are checked in that order and
     * the first match returns.
     */
    public static boolean isNoSplash() {
        if (isOpenRemoveAds()) {
            return true;
        }
        //判断当前广告包参数是否开启，如果开启继续进行判断，没有开启则不进行开屏广告显示。
        if (!ConstantsLoader.getAdsBoolean("ShowSplashAd", false)) {
            return true;
        }

        if (UserApp.getAppVerType().indexOf(NO_SPLASH_AD) > -1) {
            long currTime = new Date().getTime();
            long oldTime = ConfigParser.getLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), currTime);
            //增加渠道中控制参数的功能，如设置NO_SPLASH_DAY=参数值，对于开启Splash，但是要在
            //第一次之后的指定天（首日）之后才能显示Splash功能
            int currDay = ConfigParser.getInt(AppUtil.getOnlineParamsFormLaunch(NO_SPLASH_AD_PARAM), NO_SPLASH_AD_DAY_DEF);
            //天数差
            long dayTime = (currTime - oldTime) / (24 * 60 * 60 * 1000);
            //当前天小于参数展示广告天数，才不显示NO_SPLASH
            if (dayTime < currDay) {
                return true;
            }
        }

        // Checked after the day rule, so it suppresses splash even on channels without the
        // NO_SPLASH marker.
        if (UserApp.curApp().getShowGDPRSuccess()) {
            return true;
        }
        return false;
    }

    /**
     * 用于展示游戏中下的菜单中添加广告按钮
     * HIDDENGAMEADS 存在表示规则为，首日不展示。第一次之后才展示
     * 不存在时候，表示，都展示
     * HIDDENGAMEADS0 存在表示从不展示
     * isOpenRemoveAds 已购买去广告时不展示
     * isShowGameAdsBtn 广告包参数，false 时不展示
     * */
    public static boolean isShowGameAdsBtn() {
        if (isOpenRemoveAds()) {
            return false;
        }
        // Starts as true, so a version type with neither hidden marker shows the button whenever
        // the config allows it.
        boolean isShowAds = true;

        if (ConstantsLoader.getAdsBoolean("isShowGameAdsBtn", true)) {//false 表示游戏中不展示广告
            String currAppInfo = UserApp.getAppVerType();
            // HIDDEN_ADS_BTN0 is tested first because any version type containing it also contains
            // HIDDEN_ADS_BTN. Testing the shorter marker first would apply the one-day rule
            // instead of hiding the button permanently.
            if (currAppInfo.indexOf(HIDDENGAMEADS0) > -1) {
                isShowAds = false;
            }else {
                if (currAppInfo.indexOf(HIDDENGAMEADS) > -1) {
                    long currTime = new Date().getTime();
                    long oldTime = ConfigParser.getLong(UserApp.curApp().getSharePrefParamValue(FIRST_INI_AD_TIME, ""), currTime);
                    //天数差
                    long dayTime = (currTime - oldTime) / (24 * 60 * 60 * 1000);
                    //当前天小于参数展示广告天数，才不显示广告按钮
                    if (dayTime < GAMEADS_DAY_DEF) {
                        isShowAds = false;
                    }else{
                        UserApp.LogD(TAG, "");
                    }
                }
            }
        } else {
            isShowAds = false;
        }
        UserApp.LogD(TAG, "游戏调用isShowGameAdsBtn:" + isShowAds);
        return isShowAds;
    }

    /**
     * Parses the stored purchase flag with a fallback of 0, so a missing value counts as not
     * purchased.
     */
    public static int getRemoveAdsState() {
        //q4g3g2  0未购买 1已购买
        String result = UserApp.getSharePrefParamValue(UserApp.curApp(), "q4g3g2", "0");
        int newResult = ConfigParser.getInt(result, 0);
        return newResult;
    }

    /**
     * Same scheme under its own key for the video-only removal flag. Within this class only
     * isAllowShowVideo consults it.
     */
    public static int getRemoveVideoAdsState() {
        String result = UserApp.getSharePrefParamValue(UserApp.curApp(), "q4g3g2g1", "0");
        int newResult = ConfigParser.getInt(result, 0);
        return newResult;
    }


    public static boolean isOpenRemoveAds() {
        // Only the exact value 1 counts; any other stored number means ads are not removed.
        return 1 == getRemoveAdsState();
    }

    public static boolean isOpenRemoveVideoAds() {
        return 1 == getRemoveVideoAdsState();
    }

    /**
     * Notifies PayManagerHelper before persisting 1. After the write, isNoBanner,
     * isNoInterstitial, isNoSplash and isNoPlayInterstitial return true and isShowGameAdsBtn
     * returns false.
     */
    public static void setRemoveAds() {
        PayManagerHelper.getInstance().onRemoveAdsStatic();
        UserApp.setSharePrefParamValue(UserApp.curApp(), "q4g3g2", "1");
    }

    /**
     * Reverses setRemoveAds by notifying PayManagerHelper and then writing 0.
     */
    public static void setRestoreAds() {
        PayManagerHelper.getInstance().onRestoreAdsStatic();
        UserApp.setSharePrefParamValue(UserApp.curApp(), "q4g3g2", "0");
    }

    /**
     * Sets only the video flag, which leaves banner, interstitial and splash rules unaffected.
     */
    public static void setRemoveVideoAds() {
        PayManagerHelper.getInstance().onRemoveVideoAdsStatic();
        UserApp.setSharePrefParamValue(UserApp.curApp(), "q4g3g2g1", "1");
    }

    public static void setRestoreVideoAds() {
        PayManagerHelper.getInstance().onRestoreVideoAdsStatic();
        UserApp.setSharePrefParamValue(UserApp.curApp(), "q4g3g2g1", "0");
    }

    /**
     * Writes the current time only when nothing is stored. The first call therefore fixes the
     * baseline for all day rules, and later calls leave it unchanged.
     */
    public static void saveInitTime(Context context) {
        if ("".equals(UserApp.getSharePrefParamValue(context, FIRST_INI_AD_TIME, ""))) {
            UserApp.setSharePrefParamValue(context, FIRST_INI_AD_TIME, ConfigParser.longToString(new Date().getTime()));
        }
    }
}
