/*
 * Decides whether each kind of ad may be shown or requested, by comparing the seconds elapsed
 * since the matching close or pause timestamp with spacing values read through AdsFacade configs,
 * online parameters and ConstantsLoader defaults. Callers report closes through the set…Close
 * methods and pause(), and the can… methods read those timestamps later, so an ad type's gate only
 * opens as intended if its close is recorded. Every can… check first passes its config through
 * canConfigLimit, which applies live-time delays and request caps. The class also throttles SDK
 * requests per key using a string record of the last result time and the run of consecutive
 * failures.
 */
package ads3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.common.common.AppContext;
import com.common.common.ConstantsLoader;
import com.common.common.OnlineConfig;
import com.common.common.utils.ConfigParser;

import config.AdConfig2;
import config.BannerConfig;
import config.InterstitialConfig;
import ads.config.AdConfigParser;
import ads2.AdsFacade;
import onlinetime.OnlineTimeAgent;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class AdsUtil {
    private static final String TAG = "AdsUtil  ";
    /**
     * Bounds in seconds for getShowOutTime, which clamps its input to this range before converting
     * to milliseconds.
     */
    private static final int MIN_SHOW_OUT_TIME = 2;
    private static final int MAX_SHOW_OUT_TIME = 10;

    /**
     * Set by pause() and read only by the hot-splash branch of canShowSplash, which measures
     * playInterval from it.
     */
    private long mPlayInterPauseTime;
    /**
     * Close time of ordinary interstitials, set by setIntersClose when the placement is not the
     * game-play one; it also spaces banners, hot splash and game-play interstitials.
     */
    private long mInterCloseTime;
    // 游戏play插屏关闭时间
    private long mGamePlayInterCloseTime;

    /**
     * Each close timestamp is in milliseconds. A value of 0 means no close has been recorded yet,
     * so the elapsed interval is very large and the first spacing check passes.
     */
    private long mVideoCloseTime;
    private long mInsertVideoCloseTime;
    private long mCustomVideoCloseTime;

    private long mNativeCloseTime;
    // 播放状态展示插屏
    private static final String PLAY_SHOW_INTERSTITIAL = "time";
    /**
     * Placement value that sends an interstitial to the game-play path, both when recording its
     * close and in canShowIntertitial.
     */
    private static final String GAME_TIME_INTER_TYPE = "1";

    private long mCollaspBannerCloseTime;
    private long mBanner3CloseTime;

    // 记录请求广告的返回时间以及连续失败次数
    private final ConcurrentHashMap<String, String> reqInterMessages = new ConcurrentHashMap<>();
    public AdsUtil() {
        mInterCloseTime = 0;
        mGamePlayInterCloseTime = 0;
        mPlayInterPauseTime = 0;
        mVideoCloseTime = 0;
        mInsertVideoCloseTime = 0;
        mCustomVideoCloseTime = 0;

        mNativeCloseTime = 0;
        mCollaspBannerCloseTime = 0;
        mBanner3CloseTime = 0;
    }

    public static AdsUtil instance;

    /**
     * Lazily creates the shared instance with double-checked locking, so all callers share the
     * same close timestamps and request records.
     */
    public static AdsUtil getInstance() {
        if (instance == null) {
            synchronized (AdsUtil.class) {
                if (instance == null) {
                    instance = new AdsUtil();
                }
            }
        }
        return instance;
    }

    public void resume() {

    }

    public void pause() {
        mPlayInterPauseTime = System.currentTimeMillis();
    }

    /**
     * Each of these helpers returns the config's spaceTime in seconds, or 0 when AdsFacade has no
     * config for that type and index. Callers treat 0 as "not configured" and fall back elsewhere.
     */
    private double getConfigSpace(int type) {
        AdConfig2 config = AdsFacade.getInstance().getConfig(type);
        if (config == null) {
            return 0;
        }
        return config.spaceTime;
    }

    private double getSplashConfigSpace(int type, int index) {
        AdConfig2 config = AdsFacade.getInstance().getSplashConfig(type, index);
        if (config == null) {
            return 0;
        }
        return config.spaceTime;
    }

    private double getInterConfigSpace(int type, int index) {
        AdConfig2 config = AdsFacade.getInstance().getIntersConfig(type, index);
        if (config == null) {
            return 0;
        }
        return config.spaceTime;
    }

    private double getVideoConfigSpace(int type, int index) {
        AdConfig2 config = AdsFacade.getInstance().getVideoConfig(type, index);
        if (config == null) {
            return 0;
        }
        return config.spaceTime;
    }

    /**
     * Hot-splash spacing comes from splash config index 1. If that is 0, the online interstitial
     * time is used, which itself defaults to 30 seconds.
     */
    private int getHotSplashSpaceTime() {
        int spacetime = (int) getSplashConfigSpace(AdConfigParser.ADS_TYPE_SPLASH, 1);
        LogUtil.LogDByDebug(TAG + "getHotSplashSpaceTime spacetime : " + spacetime);
        if (spacetime != 0) {
            return spacetime;
        }

        return getOnlineInterTime();
    }

    /**
     * Uses interstitial config index 0's spaceTime, and falls back to the online interstitial
     * interval when that is 0.
     */
    private int getInterSpaceTime() {
        int spacetime = (int) getInterConfigSpace(AdConfigParser.ADS_TYPE_INTERS, 0);
        if (spacetime != 0) {
            return spacetime;
        }

        return getOnlineInterTime();
    }

    /**
     * 自上次插屏关闭后再次展示广告的间隔时间
     */
    private int getOnlineInterTime() {
        // Reads the online parameter "chapin_time_v2" and passes the constant
        // InterstititalIntervalTime, or 30 when that constant is absent, as the default.
        return ConfigParser.parseInt(
                OnlineConfig.getOnlineConfigParams(AppContext.getContext(), "chapin_time_v2"),
                ConstantsLoader.getAdsInt("InterstititalIntervalTime", 30));
    }

    /**
     * 信息流广告刷新间隔时间
     */
    private int getNativeSpaceTime() {
        int spacetime = (int) getConfigSpace(AdConfigParser.ADS_TYPE_NATIVE);
        if (spacetime != 0) {
            return spacetime;
        }

        // Same fallback chain as the interstitial time, but the built-in default is 0, so native
        // ads are unspaced unless something is configured.
        return ConfigParser.parseInt(
                OnlineConfig.getOnlineConfigParams(AppContext.getContext(),
                        "native_time"),
                ConstantsLoader.getAdsInt("NativeIntervalTime", 0));
    }

    /**
     * True while the stored online live time is below the delay, with the delay converted from
     * minutes by multiplying by 60. If the stored value cannot be parsed, time stays 0, so any
     * positive delay blocks.
     */
    private boolean isShowDelay(float loadAdDelayTime) {
        int time = 0;
        try {
            time = Integer.parseInt(OnlineTimeAgent.getInstance().getStoredLiveTime());
        } catch (Exception e) {
            LogUtil.LogDByDebug(" e : " + e.getMessage());
        }
        return time < (loadAdDelayTime * 60);
    }

    /**
     * Same comparison against the saved play time from NumCountManager. Example: dayDelayTime 2
     * blocks until the play time reaches 120.
     */
    private boolean isShowDayDelay(float showAdDelayTime) {
        int time = 0;
        time = NumCountManager.getInstance().getSavePlayTime();
        return time < (showAdDelayTime * 60);
    }

    /**
     * Minimum gap between the two interstitial families, from the interOtherItst of the indexed
     * interstitial config. It falls back to the OtherShowIntersTime constant, or 30.
     */
    private int getPlayInterOtherTime(int index) {
        int interOtherItst = 0;
        InterstitialConfig config =
                AdsFacade.getInstance().getIntersConfig(AdConfigParser.ADS_TYPE_INTERS, index);
        if (config != null) {
            interOtherItst = (int) config.interOtherItst;
        }

        if (interOtherItst != 0) {
            return interOtherItst;
        }

        return ConstantsLoader.getAdsInt("OtherShowIntersTime", 30);
    }

    private void log(String message) {
        LogUtil.LogDByDebug(TAG + message);
    }

    /**
     * Common gate for every placement: the live-time delay, then the play-time delay, then
     * NumCountManager's request cap for this config. A null config leaves both delays at 0, so
     * only the cap check can reject it.
     */
    private boolean canConfigLimit(AdConfig2 config) {
        // 延时时长限制（分钟）
        // 上线不能加载广告延时时间
        float loadAdDelayTime = 0;
        // 上线不能展示广告延时时间
        float showAdDelayTime = 0;

        if (null != config) {
            loadAdDelayTime = (float) config.delayTime;
            showAdDelayTime = (float) config.dayDelayTime;
        }

        if (isShowDelay(loadAdDelayTime)) {
            return false;
        }

        if (isShowDayDelay(showAdDelayTime)) {
            return false;
        }

        boolean result = NumCountManager.getInstance().canBaseConfigReqMaxNum(config);

        if (!result) {
            log(config.adzCode + " 受限不展示 ");
            return false;
        }
        return true;
    }

    /**
     * An ordinary interstitial needs the config limits, the delay gate, its own spacing measured
     * from mInterCloseTime, and the other-inter gap measured from the game-play close time.
     * canShowBanner3 and canShowIntertitial both call it.
     */
    private boolean canInterShow() {
        InterstitialConfig interConfig =
                AdsFacade.getInstance().getIntersConfig(AdConfigParser.ADS_TYPE_INTERS, 0);
        if (!canConfigLimit(interConfig)) {
            return false;
        }

        // 延迟展示插屏控制
        if (!canShowDelayInter()) {
            return false;
        }

        // 两个插屏中间的展示间隔时间
        int interval = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        int spaceTime = getInterSpaceTime();

        // 游戏中小段展示插屏之间的的停顿间隔
        int playInterval = (int) ((System.currentTimeMillis() - mGamePlayInterCloseTime) / 1000);
        int playInterOtherTime = getPlayInterOtherTime(0);

        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "canInterShow 展示间隔时间：%d，服务器配置时间:%d", interval, spaceTime));
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "canInterShow 插屏展示间隔：%d,服务器配置时间:%d", playInterval,
                playInterOtherTime));
        return interval >= spaceTime && playInterval >= playInterOtherTime;
    }

    /**
     * The play time must strictly exceed InterstititalDelayTime. With the default of 0, nothing is
     * shown until some play time has been saved.
     */
    private boolean canShowDelayInter() {
        // 缓存播放的时间总和,不超过将不展示
        int delayInt = ConstantsLoader.getAdsInt("InterstititalDelayTime", 0);
        int playTime = NumCountManager.getInstance().getSavePlayTime();
        LogUtil.LogDByDebug(" day playtime : " + playTime + "  InterstititalDelayTime : " + delayInt);
        if (playTime > delayInt) {
            return true;
        }
        return false;
    }

    /**
     * 游戏play插屏是否可以展示
     */
    private boolean canGamePlayInterShow() {
        // Index 3 is the game-play interstitial config. Unlike canInterShow, it skips
        // canShowDelayInter.
        InterstitialConfig interConfig =
                AdsFacade.getInstance().getIntersConfig(AdConfigParser.ADS_TYPE_INTERS, 3);
        if (!canConfigLimit(interConfig)) {
            return false;
        }

        int interval = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        int playInterOtherTime = getPlayInterOtherTime(3);

        int playInterval = (int) ((System.currentTimeMillis() - mGamePlayInterCloseTime) / 1000);
        int spaceTime = (int) getInterConfigSpace(AdConfigParser.ADS_TYPE_INTERS, 3);

        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "canGamePlayInterShow 插屏展示间隔：%d，服务器配置时间:%d", interval,
                playInterOtherTime));
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "canGamePlayInterShow 展示间隔时间：%d,服务器配置时间:%d", playInterval,
                spaceTime));
        // The roles mirror canInterShow: the other-inter gap is measured from the ordinary close,
        // and the game-play spaceTime from the game-play close. A spaceTime of 0 from a missing
        // config makes the second test always pass.
        return interval >= playInterOtherTime && playInterval >= spaceTime;
    }

    /**
     * Chooses which timestamp to stamp. Placement "1" or type "time" counts as game-play, and
     * anything else as ordinary. The choice decides which spacing rules later apply.
     */
    public void setIntersClose(String type, String placement) {
        // play插屏
        if (GAME_TIME_INTER_TYPE.equals(placement) || PLAY_SHOW_INTERSTITIAL.equals(type)) {
            mGamePlayInterCloseTime = System.currentTimeMillis();
        } else {
            mInterCloseTime = System.currentTimeMillis();
        }
    }

    public void setNativeClose() {
        mNativeCloseTime = System.currentTimeMillis();
    }

    public void setBanner3Close() {
        mBanner3CloseTime = System.currentTimeMillis();
    }

    /**
     * banner3是否可以展示，受自身、插屏、play插屏和折叠banner的间隔时间控制
     */
    public boolean canShowBanner3() {
        // Banner index 2. A missing config rejects here, before canConfigLimit is reached.
        BannerConfig config =
                AdsFacade.getInstance().getBannerConfig(AdConfigParser.ADS_TYPE_BANNER, 2);
        if (config == null) {
            return false;
        }

        if (!canConfigLimit(config)) {
            return false;
        }

        // banner3展示间隔
        int interval = (int) ((System.currentTimeMillis() - mBanner3CloseTime) / 1000);
        int spaceTime = (int) config.spaceTime;
        // 插屏展示间隔
        int iInterval = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        // play插屏展示间隔
        int iGInterval = (int) ((System.currentTimeMillis() - mGamePlayInterCloseTime) / 1000);
        // The same interOtherItst spaces banner3 from both ordinary and game-play interstitial
        // closes, while banShowInterTime spaces it from the collapsible banner close.
        int iSpaceTime = (int) config.interOtherItst;
        int bSpaceTime = (int) config.banShowInterTime;
        // 折叠banner展示间隔
        int bInterval = (int) ((System.currentTimeMillis() - mCollaspBannerCloseTime) / 1000);

        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "banner3/banner3的间隔时间：%d,服务器配置时间:%d", interval, spaceTime));
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "插屏/banner3的间隔时间：%d,服务器配置时间:%d", iInterval, iSpaceTime));
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "游戏play插屏/banner3的间隔时间：%d,服务器配置时间:%d", iGInterval, iSpaceTime));
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "banner2/banner3的间隔时间：%d,服务器配置时间:%d", bInterval, bSpaceTime));

        // All four gaps must pass and canInterShow must also pass, so banner3 is blocked whenever
        // an ordinary interstitial would be.
        return interval >= spaceTime && iInterval >= iSpaceTime && iGInterval >= iSpaceTime
                && bInterval >= bSpaceTime && canInterShow();
    }

    /**
     * 折叠banner是否可以展示，受自身、插屏和play插屏的间隔时间控制
     */
    public boolean canShowCollaspBanner() {
        // Banner index 1 is the collapsible banner. It is spaced from its own last close and from
        // both interstitial closes, but not from banner3.
        BannerConfig config =
                AdsFacade.getInstance().getBannerConfig(AdConfigParser.ADS_TYPE_BANNER, 1);
        if (config == null) {
            return false;
        }

        if (!canConfigLimit(config)) {
            return false;
        }

        // 折叠banner展示间隔
        int interval = (int) ((System.currentTimeMillis() - mCollaspBannerCloseTime) / 1000);
        int spaceTime = (int) config.spaceTime;
        // 插屏展示间隔
        int iInterval = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        // play插屏展示间隔
        int iGInterval = (int) ((System.currentTimeMillis() - mGamePlayInterCloseTime) / 1000);
        int iSpaceTime = (int) config.interOtherItst;

        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "折叠banner/折叠banner的间隔时间：%d,服务器配置时间:%d", interval, spaceTime));
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "插屏/折叠banner的间隔时间：%d,服务器配置时间:%d", iInterval, iSpaceTime));
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "游戏play插屏/折叠banner的间隔时间：%d,服务器配置时间:%d", iGInterval, iSpaceTime));

        return interval >= spaceTime && iInterval >= iSpaceTime && iGInterval >= iSpaceTime;
    }

    public void setCollaspBannerClose() {
        mCollaspBannerCloseTime = System.currentTimeMillis();
    }

    public void setVideoClose() {
        mVideoCloseTime = System.currentTimeMillis();
    }

    public void setInsertVideoClose() {
        mInsertVideoCloseTime = System.currentTimeMillis();
    }

    public void setCustomVideoClose() {
        mCustomVideoCloseTime = System.currentTimeMillis();
    }

    /**
     * 普通banner是否可以展示
     */
    public boolean canShowNormalBanner() {
        // Banner index 0 has no time spacing; only a present config and canConfigLimit decide.
        BannerConfig config =
                AdsFacade.getInstance().getBannerConfig(AdConfigParser.ADS_TYPE_BANNER, 0);
        if (config == null) {
            return false;
        }

        if (!canConfigLimit(config)) {
            return false;
        }

        return true;
    }

    /**
     * The context parameter is not read. The decision rests on the config limits and the native
     * spacing from getNativeSpaceTime, measured from setNativeClose.
     */
    public boolean canShowNative(Context context) {
        AdConfig2 config = AdsFacade.getInstance().getConfig(AdConfigParser.ADS_TYPE_NATIVE);
        if (!canConfigLimit(config)) {
            return false;
        }

        // 展示时间间隔
        int interval = (int) ((System.currentTimeMillis() - mNativeCloseTime) / 1000);
        int spaceTime = getNativeSpaceTime();
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "信息流的间隔时间：%d,服务器配置时间:%d", interval, spaceTime));
        return interval >= spaceTime;
    }

    /**
     * 前置广告展示时间间隔
     */
    public boolean canShowVideo(Context context) {
        // Video config index 0, spaced only from its own close time set by setVideoClose. A
        // missing config yields spaceTime 0, which always passes.
        AdConfig2 config =
                AdsFacade.getInstance().getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 0);
        if (!canConfigLimit(config)) {
            return false;
        }

        // 视频关闭和结束播放的时间间隔
        int interval = (int) ((System.currentTimeMillis() - mVideoCloseTime) / 1000);

        int spaceTime = (int) getVideoConfigSpace(AdConfigParser.ADS_TYPE_VIDEO, 0);
        return interval >= spaceTime;
    }

    /**
     * 是否可以展示插屏视频广告
     */
    public boolean canShowInsertVideo(Context context) {
        // Video config index 1, spaced from setInsertVideoClose.
        AdConfig2 config =
                AdsFacade.getInstance().getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 1);
        if (!canConfigLimit(config)) {
            return false;
        }

        // 插屏视频关闭展示的间隔时间
        int interval = (int) ((System.currentTimeMillis() - mInsertVideoCloseTime) / 1000);
        int spaceTime = (int) getVideoConfigSpace(AdConfigParser.ADS_TYPE_VIDEO, 1);
        return interval >= spaceTime;
    }

    /**
     * Video config index 2, spaced from setCustomVideoClose.
     */
    public boolean canShowCustomVideo(Context context) {
        AdConfig2 config =
                AdsFacade.getInstance().getVideoConfig(AdConfigParser.ADS_TYPE_VIDEO, 2);
        if (!canConfigLimit(config)) {
            return false;
        }

        // 自定义视频关闭和结束播放的时间间隔
        int interval = (int) ((System.currentTimeMillis() - mCustomVideoCloseTime) / 1000);

        int spaceTime = (int) getVideoConfigSpace(AdConfigParser.ADS_TYPE_VIDEO, 2);
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "自定义视频的间隔时间：%d,服务器配置时间:%d", interval, spaceTime));
        return interval >= spaceTime;
    }

    /**
     * 插屏广告展示间隔
     */
    public boolean canShowIntertitial(Context context, String type, String placement) {
        // 视频关闭和结束播放的时间间隔
        int viInterval = (int) ((System.currentTimeMillis() - mVideoCloseTime) / 1000);

        // 自定义视频关闭和结束播放的时间间隔
        int cuInterval = (int) ((System.currentTimeMillis() - mCustomVideoCloseTime) / 1000);

        // 间隔时间默认30秒
        int spaceTime = ConfigParser.parseInt(
                OnlineConfig.getOnlineConfigParams(AppContext.getContext(),
                        "video_inter_space_time"),
                30);

        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "视频关闭/插屏展示的间隔时间：%d,服务器配置时间:%d", viInterval, spaceTime));
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "自定义视频关闭/插屏展示的间隔时间：%d,服务器配置时间:%d", cuInterval, spaceTime));
        // Both the index-0 video and the custom video must have been closed for at least
        // video_inter_space_time seconds (default 30). Then placement "1" takes the game-play
        // rules and every other placement takes the ordinary rules. The insert video close time is
        // not consulted here.
        if (viInterval >= spaceTime && cuInterval >= spaceTime) {
            return GAME_TIME_INTER_TYPE.equals(placement)
                    ? canGamePlayInterShow() : canInterShow();
        }
        return false;
    }

    /**
     * "home" selects splash index 1 (hot splash); any other value, including null, selects index 0
     * (cold splash). Cold splash is allowed as soon as canConfigLimit passes.
     */
    public boolean canShowSplash(String intoType) {
        int position = 0;
        if (TextUtils.equals(intoType, "home")) {
            position = 1;
        }

        AdConfig2 config =
                AdsFacade.getInstance().getSplashConfig(AdConfigParser.ADS_TYPE_SPLASH, position);

        if (!canConfigLimit(config)) {
            return false;
        }

        if (position == 0) {
            return true;
        }

        // 热开屏判断，先与插屏关闭的间隔时间比较
        int interval = (int) ((System.currentTimeMillis() - mInterCloseTime) / 1000);
        // A hot splash first respects the ordinary interstitial spacing measured from
        // mInterCloseTime.
        int spaceTime = getInterSpaceTime();
        LogUtil.LogDByDebug(String.format(Locale.ENGLISH, "热开屏的间隔时间：%d,服务器配置时间:%d", interval, spaceTime));
        if (interval < spaceTime) {
            return false;
        }

        // spaceTime字段是服务器取的值，如果值等于0认为可以展示广告
        spaceTime = getHotSplashSpaceTime();
        LogUtil.LogDByDebug(TAG + "canShowSplash spacetime : " + spaceTime);
        // This can only be 0 when the splash config's spacing and the whole online or constant
        // fallback chain all give 0.
        if (spaceTime == 0) {
            return true;
        }

        // 距上次暂停的时间间隔
        int playInterval = (int) ((System.currentTimeMillis() - mPlayInterPauseTime) / 1000);
        LogUtil.LogDByDebug(TAG + "canShowSplash playInterval : " + playInterval);
        return playInterval >= spaceTime;
    }

    /**
     * 展示超时时间，限制在2到10秒之间
     *
     * @param time 秒
     * @return 毫秒
     */
    public int getShowOutTime(int time) {
        // Clamps seconds into [2, 10] and returns milliseconds. Example: 1 gives 2000, 5 gives
        // 5000, and 15 gives 10000.
        int showTime = MIN_SHOW_OUT_TIME;
        if (MIN_SHOW_OUT_TIME > time) {
            showTime = MIN_SHOW_OUT_TIME;
        } else if (time > MAX_SHOW_OUT_TIME) {
            showTime = MAX_SHOW_OUT_TIME;
        } else {
            showTime = time;
        }
        return showTime * 1000;
    }

    /**
     * 判断两次广告请求之间的间隔，适当降低广告SDK收到的请求。
     * <p>
     * 每收到一次请求结果，记录当前收到的时间以及连续失败次数。
     * configReqInterTime为99时按连续失败次数计算间隔，为999时不请求。
     */
    public boolean canReqInterAd(@NonNull String key, int configReqInterTime, int adzType) {
        // 如果不再屏蔽 直接请求
        if (configReqInterTime <= 0) {
            // Zero or a negative value disables throttling and drops any stored record, so a later
            // positive setting starts fresh.
            reqInterMessages.remove(key);
            return true;
        }
        // 策略屏蔽
        if (configReqInterTime == 999) {
            log("canReqInterAd configReqInterTime 999 不请求 key(平台id_广告位类型_广告位id) " + key);
            return false;
        }

        long lastAdReceiveTime = 0;
        int failTime = 0;

        // 获取当前返回结果 并且时间
        String reqInterMessage = reqInterMessages.get(key);
        if (!TextUtils.isEmpty(reqInterMessage)) {
            String[] split = reqInterMessage.split("_");
            if (split.length >= 2) {
                lastAdReceiveTime = ConfigParser.parseLong(split[0], 0);
                failTime = ConfigParser.parseInt(split[1], 0);
            }
        }

        // When mode 99 has seen no failure since the last result, the request goes through
        // immediately.
        if (lastAdReceiveTime == 0 || (configReqInterTime == 99 && failTime == 0)) {
            // 如果当前没有记录过广告结果（或者记录后清空），可以请求
            // 特殊配置99，未失败过时可以直接请求
            log("canReqInterAd 可以直接请求（首次/配置为99但未请求失败过） configReqInterTime " + configReqInterTime
                    + " key(平台id_广告位类型_广告位id)  " + key + "lastAdReceiveTime " + lastAdReceiveTime
                    + " reqInterMessage(返回结果时间_连续请求失败次数) " + reqInterMessage);
            return true;
        }

        // 如果是99 按连续失败次数转化为时间
        if (configReqInterTime == 99) {
            // Mode 99 waits failTime × base seconds, where the base is 60 for video or
            // interstitial slot types and 30 otherwise, until more than two failures force 1800 s.
            // Example: 2 failures on a video give 120 s, and 3 failures give 1800 s.
            boolean isVideo = adzType == AdConfigParser.ADS_TYPE_VIDEO
                    || adzType == AdConfigParser.ADS_TYPE_INTERS;
            int baseTime = isVideo ? 60 : 30;
            configReqInterTime = failTime <= 2 ? failTime * baseTime : 30 * 60;
            log("canReqInterAd 配置特殊时间 99 间隔时间更改 configReqInterTime " + configReqInterTime
                    + " key(平台id_广告位类型_广告位id)  " + key + " reqInterMessage(返回结果时间_连续请求失败次数) "
                    + reqInterMessage);
        }

        log("canReqInterAd " + (System.currentTimeMillis() - lastAdReceiveTime > configReqInterTime * 1000)
                + " key(平台id_广告位类型_广告位id) " + key + " configReqInterTime " + configReqInterTime
                + " reqInterMessage(返回结果时间_连续请求失败次数) " + reqInterMessage);
        // For ordinary values the config is the wait in seconds since the last recorded result,
        // successful or not. The comparison is strict: with a 10 s setting, exactly 10 000 ms is
        // still refused.
        return (System.currentTimeMillis() - lastAdReceiveTime > configReqInterTime * 1000);
    }

    /**
     * @param key      标识本次广告请求key 建议使用：平台id_广告位类型_广告位id
     * @param result   是否有正常结果返回
     * @param timeLine 配置的请求间隔时间，小于等于0时清除记录
     */
    public void recordAdReqInterReceiveMessage(@NonNull String key, boolean result, int timeLine) {
        // Mirrors canReqInterAd: a non-positive timeLine clears the record instead of storing one.
        if (timeLine <= 0) {
            reqInterMessages.remove(key);
            return;
        }

        String oldStr = reqInterMessages.get(key);

        String newStr;
        if (TextUtils.isEmpty(oldStr) || oldStr.split("_").length < 2) {
            // 如果是第一次
            newStr = System.currentTimeMillis() + "_" + (result ? 0 : 1);
        } else {
            // 如果之前有记录
            // 获取之前连续错误结果
            String[] split = oldStr.split("_");
            // A success resets the count to 0, and a failure adds one to the stored count.
            // Example: "t_2" followed by a failure becomes "<now>_3". The time part is always
            // refreshed, so failures also restart the wait.
            int failTime = result ? 0 : ConfigParser.parseInt(split[1], 0) + 1;
            newStr = System.currentTimeMillis() + "_" + failTime;
        }
        reqInterMessages.put(key, newStr);
        log("recordAdReqInterReceiveMessage (返回结果时间_连续请求失败次数)：reqInterMessage " + newStr);
    }

    /**
     * filter is a percentage strictly between 0 and 100, and anything else returns the price
     * unchanged. Example: bid 2.0 with filter 20 gives 2.0 × 0.8 = 1.6.
     */
    public double getAdRealPrice(double bidPrice, double filter) {
        // 0-100
        if (filter <= 0 || filter >= 100) {
            return bidPrice;
        }

        double rate = filter / 100.0;
        return bidPrice * (1 - rate);
    }

    /**
     * Inverse of getAdRealPrice for the same filter. Example: 1.6 with filter 20 gives 1.6 / 0.8 =
     * 2.0.
     */
    public double getReceiveBidPrice(double adRealPrice, double filter) {
        // 0-100
        if (filter <= 0 || filter >= 100) {
            return adRealPrice;
        }

        double rate = filter / 100.0;
        return adRealPrice / (1 - rate);
    }

    /**
     * Maps the listed adz codes to fixed numbers. Any other code returns -1.
     */
    public int getAdzCodeNum(String adzCode) {
        int num = -1;
        switch (adzCode) {
            case "VIDEO":
                num = 1;
                break;
            case "VIDEO3":
                num = 3;
                break;
            case "INTERSTITAL":
                num = 6;
                break;
            case "INTERSTITAL5":
                num = 10;
                break;
            case "SPLASH2":
                num = 14;
                break;

            default:
                break;
        }
        return num;
    }
}
