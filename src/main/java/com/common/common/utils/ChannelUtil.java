/*
 * Resolves the app's distribution channel from manifest metadata and keeps the result in
 * PreferenceStore so every later call sees the same answer. When the metadata lists several
 * channels separated by "|", resolveChannel picks one, either uniformly or by "tag:weight"
 * weights, and saveChannel stores the channel, its index and an ad channel id. The derived values
 * azb, abChannel, country, flag and group are each memoized twice: in a field and in a preference
 * under an ND_CHNL_* key. The class is a lazily created singleton, and init(context) has to run
 * before any method that reads the context field. When Logger2.isDebug() is true, init can also
 * pin the channel or the region if a marker file with a matching name exists.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.common.AppContext;
import com.common.common.AppStatus;
import com.common.common.AppType;
import com.common.common.Channel;
import com.common.common.ConfigParams;
import com.common.common.ToolConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 渠道工具类
 * 
 * 多渠道通过函数 CommonUtil.randomInt 获取随机渠道
 * 可在渠道标识后面添加权重，格式：渠道标识:权重
 * 多个渠道标识用|分隔，
 *
 */
public class ChannelUtil {
    /**
     * Metadata and preference key names. They are not final because the constructor replaces
     * several of them with DBT_* names when the app type is SDK.
     */
    private static String channelGroupKey = "CHANNEL_GROUP";
    private static String channel2Key = "DBT_CHANNEL2";
    private static String umengChannelKey = "UMENG_CHANNEL";
    private static String channelIdKey = "UMENG_CHANNEL_ID";
    private static String adChannelIdKey = "UMENG_CHANNEL_AD_ID";
    private static volatile ChannelUtil instance;
    /**
     * Matches one weighted entry such as "xiaomi:3", with an alphanumeric tag and a decimal
     * weight.
     */
    private static final Pattern CHANNEL_WEIGHT_PATTERN = Pattern.compile("([a-zA-Z0-9]+):([0-9]+)");
    private Context context;
    private String channelGroup;
    private String group;
    private String flag;
    private String country;
    private String azb;
    private String abChannel;
    /**
     * Starts as "" so the isEmpty check in getUmengChannel triggers the metadata lookup. If that
     * lookup fails, the field stays empty and the lookup is retried on the next call.
     */
    @Nullable
    private String umengChannel = "";
    private String channel2 = "";

    private String publishLocal = "";
    /**
     * matchedChannel and channelIndex are set only by init, from marker files. A channelIndex of
     * -1 means nothing is pinned, so getChannelId falls back to the stored preference.
     */
    private String matchedChannel;
    private int channelIndex = -1;
    /**
     * Region chosen by init from a marker file. When it is non-empty, getRegion returns it before
     * consulting the preferences.
     */
    private String regionOverride;

    /**
     * The key fields are static, so the SDK rewrite is global. channel2Key is assigned the same
     * name it already had.
     */
    private ChannelUtil() {
        if (AppType.SDK.name.equals(AppContext.getAppType())) {
            umengChannelKey = "DBT_CHANNEL";
            channel2Key = "DBT_CHANNEL2";
            channelIdKey = "DBT_CHANNEL_ID";
            adChannelIdKey = "DBT_CHANNEL_AD_ID";
        }
    }


    /**
     * Only has an effect while the ads A/B test is on. A trailing "1" becomes "9", and any other
     * channel gets "9" appended; for example "google1" becomes "google9" and "huawei" becomes
     * "huawei9".
     */
    private String adjustForAbTest(String channel) {
        if (AppStatus.isAdsABTest()) {
            if (channel.endsWith("1")) {
                channel = channel.substring(0, channel.length() - 1) + "9";
            } else {
                channel = channel + "9";
            }
        }
        return channel;
    }

    /**
     * Double-checked locking. The volatile field ensures a second thread never sees a partly built
     * instance.
     */
    public static ChannelUtil getInstance() {
        if (instance == null) {
            synchronized (ChannelUtil.class) {
                if (instance == null) {
                    instance = new ChannelUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Computes the azb and abChannel codes and persists them under ND_CHNL_AZB and ND_CHNL_AB. If
     * no ad id is stored, resolveChannel runs first so that it can store one, and both ids are
     * then read again. azb is the channel id when that id is neither 0 nor -1, otherwise 9 when
     * the ad id is 1, otherwise 0. For example, channel id 2 gives azb 2, while channel id 0 with
     * ad id 1 gives azb 9. abChannel is always the raw channel id, so it can be "-1".
     */
    private void storeChannelCodes() {
        int azbIndex = getChannelId();
        int azbIndex2 = getAdChannelId();

        if (azbIndex2 == -1){
            resolveChannel();
            azbIndex = getChannelId();
            azbIndex2 = getAdChannelId();
        }
        int azbValue;
        if (azbIndex != 0 && azbIndex != -1) {
            azbValue = azbIndex;
        } else if (azbIndex2 == 1) {
            azbValue = 9;
        } else {
            azbValue = 0;
        }
        azb = azbValue + "";
        abChannel = azbIndex + "";
        PreferenceStore.getInstance().putInt(AppContext.getContext(), "ND_CHNL_AZB", azbValue);
        PreferenceStore.getInstance().putInt(AppContext.getContext(), "ND_CHNL_AB", azbIndex);
    }

    /**
     * True when the raw metadata string holds more than one "|"-separated entry. A null metadata
     * value counts as a single channel.
     */
    public boolean isMultiChannel() {
        String umengChannel = getUmengChannel();
        if (umengChannel != null) {
            return umengChannel.contains("|");
        }
        return false;
    }

    /**
     * A channel index pinned by init wins over the preference. If reading the preference as an int
     * throws, the stored string form is parsed instead, and -1 stays the default.
     */
    public int getChannelId() {
        if (channelIndex != -1) {
            return channelIndex;
        }
        int index = -1;
        try {
            index = PreferenceStore.getInstance().getInt(context, channelIdKey, -1);
        } catch (Exception e) {
            Logger2.error("\u83b7\u53d6\u6e20\u9053ID\u51fa\u9519:" + e.getMessage());
            try {
                index = ConfigParser.parseInt(PreferenceStore.getInstance().getString(context, channelIdKey, "-1"), -1);
            } catch (Exception e2) {
                Logger2.error("\u83b7\u53d6\u6e20\u9053ID\u51fa\u95192:" + e2.getMessage());
            }
        }
        return index;
    }

    /**
     * 取得国家/地区
     *
     * @return Country 不会为null
     */
    public String getCountry() {
        // The first region computed is persisted and reused, so a later change in what getRegion
        // returns does not affect the country.
        if (country == null) {
            String current = null;
            current = PreferenceStore.getInstance().getString(AppContext.getContext(), "ND_CHNL_COUNTRY", null);
            if (current == null) {
                current = ChannelUtil.getInstance().getRegion();
                PreferenceStore.getInstance().putString(AppContext.getContext(), "ND_CHNL_COUNTRY", current);
            }
            country = current;
        }
        return country;
    }

    /**
     * Reads the raw metadata entry under umengChannelKey. Any exception, such as metadata that is
     * absent, is printed and leaves the field unchanged.
     */
    public String getUmengChannel() {
        if (TextUtils.isEmpty(umengChannel)) {
            try {
                ApplicationInfo appInfo = AppContext.getContext().getPackageManager()
                        .getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
                umengChannel = ConfigParser.objectToString(appInfo.metaData.get(umengChannelKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return umengChannel;
    }

    /**
     * 是否主流渠道
     */
    public boolean isMainstreamStore() {
        // Compares the full getChannel result, including any "-region" suffix, for exact equality
        // with the three constants.
        String channel = getChannel();
        return Channel.GOOGLE.equals(channel)
                || Channel.SAMSUNG.equals(channel)
                || Channel.AMAZON.equals(channel);
    }

    /**
     * 取得azb渠道ID
     *
     * @return 不会为null
     */
    public String getAzb() {
        // -9999 marks a missing preference. In that case storeChannelCodes fills both azb and
        // abChannel.
        if (azb == null) {
            int current = PreferenceStore.getInstance().getInt(AppContext.getContext(), "ND_CHNL_AZB", -9999);
            if (-9999 == current) {
                storeChannelCodes();
            } else {
                azb = current + "";
            }
        }
        return azb;
    }


    /**
     * Uses the same -9999 sentinel as getAzb. A miss computes and persists both codes together.
     */
    public String getAbChannel() {
        if (abChannel == null) {
            int current = PreferenceStore.getInstance().getInt(AppContext.getContext(), "ND_CHNL_AB", -9999);
            if (-9999 == current) {
                storeChannelCodes();
            } else {
                abChannel = current + "";
            }
        }
        return abChannel;
    }

    /**
     * Returns -1 whenever AppStatus does not report an install version, which makes
     * storeChannelCodes call resolveChannel. Otherwise it reads the preference with the same
     * int-then-string fallback as getChannelId.
     */
    public int getAdChannelId() {
        if (!AppStatus.isInstallVersion(context)) {
            return -1;
        }
        int index = -1;
        try {
            index = PreferenceStore.getInstance().getInt(context, adChannelIdKey, -1);
        } catch (Exception e) {
            Logger2.error("\u83b7\u53d6\u6e20\u9053ID\u51fa\u9519:" + e.getMessage());
            try {
                index = ConfigParser.parseInt(PreferenceStore.getInstance().getString(context, adChannelIdKey, "-1"), -1);
            } catch (Exception e2) {
                Logger2.error("\u83b7\u53d6\u6e20\u9053ID\u51fa\u95192:" + e2.getMessage());
            }
        }
        return index;
    }

    /**
     * Reads the PUBLISH_LOCAL metadata entry. init expects comma-separated entries, each with a
     * region after a ":".
     */
    public String getPublishLocal() {
        if (TextUtils.isEmpty(publishLocal)) {
            try {
                ApplicationInfo appInfo = AppContext.getContext().getPackageManager()
                        .getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
                publishLocal = ConfigParser.objectToString(appInfo.metaData.get("PUBLISH_LOCAL"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return publishLocal;
    }

    /**
     * Reads the metadata entry under channel2Key. Like getUmengChannel, it retries while the
     * cached value is empty.
     */
    public String getChannel2() {
        if (TextUtils.isEmpty(channel2)) {
            try {
                ApplicationInfo appInfo = AppContext.getContext().getPackageManager()
                        .getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
                channel2 = ConfigParser.objectToString(appInfo.metaData.get(channel2Key));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel2;
    }

    /**
     * The debug override comes first, then the region stored under "APPLocal". Only when both are
     * empty is the region derived, and the derived value is stored under "APPLocal" so that later
     * calls skip the derivation.
     */
    public String getRegion() {
        if (!TextUtils.isEmpty(regionOverride)) {
            return regionOverride;
        }
        String spdelLocal = PreferenceStore.getInstance().getString(context, "APPLocal", "");
        if (!TextUtils.isEmpty(spdelLocal)) {
            Logger2.debug("COM-ChannelUtil", "SP\u5730\u533a:" + spdelLocal);
            return spdelLocal;
        }
        // "ot" is returned when no suffix pair matches the current region.
        String delLocal = "ot";
        String currentData = DevicesUtils.getCurrentRegion(context);
        // The language and time zone are only logged. They play no part in the result.
        String lang = LocaleUtils.getInstance().getLanguage(context);
        String timezone = DevicesUtils.getTimeZoneName(context);

        String target = "cn:cn,jp:ja,us:us,hk:tw,tw:tw,mo:tw";

        String allTarget = ConfigParams.getString("PublishLocal", target);
        // Falls back to the built-in pairs when the PublishLocal config is null, empty or has no
        // ":".
        if (null == allTarget || allTarget.length() == 0 || !allTarget.contains(":")) {
            allTarget = target;
        }
        Logger2.debug("COM-ChannelUtil", "\u8bed\u8a00:" + lang + ",\u65f6\u533a:" + timezone + ",\u5f53\u524d\u5730\u533a:" + currentData + ", \u6240\u6709\u5730\u533a:" + allTarget);

        String[] localPrefixList = allTarget.split(",");
        if (null != localPrefixList && localPrefixList.length > 0) {
            // Each pair is "suffix:region", and pairs that do not split into exactly two parts are
            // skipped. The loop does not stop at the first match, so the last matching pair wins.
            // For example, a current region ending in "hk" selects "tw" through the pair "hk:tw".
            for (String localPrefixString : localPrefixList) {
                String[] localPrefix = localPrefixString.split(":");
                if (localPrefix.length == 2) {
                    if (currentData.endsWith(localPrefix[0])) {
                        delLocal = localPrefix[1];
                    }
                }
            }
        }

        Logger2.debug("COM-ChannelUtil", "\u9996\u6b21\u83b7\u53d6\u5730\u533a:" + delLocal);
        PreferenceStore.getInstance().putString(context, "APPLocal", delLocal);
        return delLocal;
    }

    /**
     * 获取二级渠道
     *
     * @return 渠道名
     */
    public String getStoredChannel2() {
        String appChannel2 = PreferenceStore.getInstance().getString(context, channel2Key, "");
        if (!TextUtils.isEmpty(appChannel2)) {
            return appChannel2;
        } else {
            try {
                String channel2 = getChannel2();
                Logger2.debug("COM-ChannelUtil", "getAppChannel2---channel2:" + channel2);
                if (!TextUtils.isEmpty(channel2)) {
                    PreferenceStore.getInstance().putString(context, channel2Key, channel2);
                    return channel2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger2.debug("COM-ChannelUtil", "\u4e8c\u7ea7\u6e20\u9053(dbt_channel2)\u4e3a\u7a7a");
        }
        return "";
    }

    /**
     * 获取当前渠道
     *
     * @return 渠道名
     */
    public String getChannel() {
        String result = "";
        try {
            String umengChannel = getUmengChannel();
            if (umengChannel != null && !umengChannel.isEmpty()) {
                String channel = umengChannel.split("\\|")[0];
                if (channel.contains(":")) {
                    channel = channel.substring(0, channel.indexOf(":"));
                }
                boolean channelEndWithLocal = ConfigParams.getBoolean("channelEndWithLocal", false);
                if (channel.contains("google") || channelEndWithLocal) {
                    channel = channel + "-" + getRegion();
                }
                result = channel;
            } else {
                Logger2.debug("COM-ChannelUtil", "\u53cb\u76df\u6e20\u9053\u4e3a\u7a7a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当前渠道标识
     *
     * @return 渠道标识
     */
    public String getFlag() {
        if (flag == null) {
            String current = null;
            current = PreferenceStore.getInstance().getString(AppContext.getContext(), "ND_CHNL_FLAG", null);
            if (current == null) {
                current = ChannelUtil.getInstance().getChannelTag();
                PreferenceStore.getInstance().putString(AppContext.getContext(), "ND_CHNL_FLAG", current);
            }
            flag = current;
        }
        return flag;
    }

    /**
     * 是否为咪咕渠道
     */
    public boolean isMiguChannel() {
        return Channel.MIGUKY.equals(getChannel());
    }

    /**
     * Stores the context even when Logger2.isDebug() is false. Only in debug does it go on to look
     * for marker files. The base path is Logger2.toolPath, or APP_TOOLS/<tool name> under external
     * storage when toolPath is unset.
     */
    public void init(Context context) {
        this.context = context;
        if (!Logger2.isDebug()) {
            return;
        }
        String umengChannel = getUmengChannel();
        String toolPath = Logger2.toolPath;
        //只有未设置路径的时候才设置路径
        if (TextUtils.isEmpty(toolPath)) {
            String toolName = CommonUtil.getAppToolName(ToolConstants.APP_TOOL.name, context);
            toolPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + toolName;
        }

        // The first "|" entry whose file "<toolPath>_<tag>" exists pins both matchedChannel and
        // channelIndex. resolveChannel and getChannelId then return these pinned values ahead of
        // anything stored.
        if (!TextUtils.isEmpty(umengChannel) && umengChannel.contains("|")) {
            String[] channels = umengChannel.split("\\|");
            for (int i = 0; i < channels.length; i++) {
                String channel = channels[i].split(":")[0];
                File toolFile = new File(toolPath + "_" + channel);
                if (toolFile.exists()) {
                    matchedChannel = channel;
                    channelIndex = i;
                    break;
                }
            }
        }

        String publishLocal = getPublishLocal();
        // Only runs when PUBLISH_LOCAL has at least two comma-separated entries. Each entry must
        // contain ":" because element [1] is read. The first entry whose file
        // "<toolPath>_<region>" exists sets regionOverride.
        if (!TextUtils.isEmpty(publishLocal) && publishLocal.contains(",")) {
            String[] publishLocals = publishLocal.split(",");
            for (int i = 0; i < publishLocals.length; i++) {
                String local = publishLocals[i].split(":")[1];
                Log.e("COM-ChannelUtil", "init: " + local);
                File toolFile = new File(toolPath + "_" + local);
                if (toolFile.exists()) {
                    regionOverride = local;
                    break;
                }
            }
        }
    }

    /**
     * 获取渠道标识
     *
     * @return 渠道标识
     */
    public String getChannelTag() {
        String result = "";
        try {
            String umengChannel = ChannelUtil.getInstance().getUmengChannel();
            if (umengChannel != null && !umengChannel.isEmpty()) {
                String tag = umengChannel.split("\\|")[0];
                if (tag.contains(":")) {
                    tag = tag.substring(0, tag.indexOf(":"));
                }
                result = tag;
                Logger2.info("\u6e20\u9053\u6807\u8bc6:" + tag);
            } else {
                Logger2.info("\u6e20\u9053\u6807\u8bc6\u4e3a\u7a7a");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取渠道分组
     */
    public String getGroup() {
        if (group == null) {
            String current = null;
            current = PreferenceStore.getInstance().getString(AppContext.getContext(), "ND_CHNL_GROUP", null);
            if (current == null) {
                current = ChannelUtil.getInstance().getChannelGroup();
                PreferenceStore.getInstance().putString(AppContext.getContext(), "ND_CHNL_GROUP", current);
            }
            group = current;
        }
        return group;
    }


    /**
     * Applies the same region suffix rule as getChannel and then persists the channel, its index
     * and the ad id. Because resolveChannel returns any stored channel first, the choice saved
     * here is fixed for later calls.
     */
    public String saveChannel(String channel, int index, int adId) {
        boolean channelEndWithLocal = ConfigParams.getBoolean("channelEndWithLocal", false);
        if (channel.contains("google") || channelEndWithLocal) {
            channel = channel + "-" + getRegion();
        }
        PreferenceStore.getInstance().putString(context, umengChannelKey, channel);
        PreferenceStore.getInstance().putInt(context, channelIdKey, index);
        PreferenceStore.getInstance().putInt(context, adChannelIdKey, adId);

        Logger2.debug("COM-ChannelUtil", "\u6e20\u9053,channel=" + channel + ", channel id = " + index + ", \u5e7f\u544a\u6e20\u9053 id = " + adId);
        return channel;
    }

    /**
     * The precedence is the pinned debug channel, then the stored channel, then a fresh pick that
     * saveChannel persists. Each branch gives a random ad id of 0 or 1 only to index 0 or to a
     * single channel, and other indexes get -1. When the ad id is not 0, the channel passes
     * through adjustForAbTest before the region suffix is added, so "google1" can become
     * "google9-us".
     */
    public String resolveChannel() {
        if (!TextUtils.isEmpty(matchedChannel)) {
            return matchedChannel;
        }

        String appChannel = PreferenceStore.getInstance().getString(context, umengChannelKey, "");
        if (!TextUtils.isEmpty(appChannel)) {
            return appChannel;
        }

        try {
            String umengChannel = getUmengChannel();
            if (TextUtils.isEmpty(umengChannel)) {
                Logger2.warn("COM-ChannelUtil", "\u6e20\u9053(channel)\u4e3a\u7a7a");
                return "";
            }
            // Unweighted case: several entries and no ":" anywhere. The index comes from
            // CommonUtil.randomInt over 0 to length - 1.
            if (umengChannel.contains("|") && !umengChannel.contains(":")) {
                //有多个渠道，但是没有比例
                Logger2.debug("COM-ChannelUtil", "\u591a\u6e20\u9053\u3002\u6ca1\u6709\u6bd4\u4f8b" + umengChannel);
                String[] channels = umengChannel.split("\\|");
                int channelIndex = CommonUtil.randomInt(0, channels.length - 1);
                String channel = channels[channelIndex];
                int adId = -1;
                if (channelIndex == 0) {
                    //第一个渠道随机分配广告渠道ID
                    adId = CommonUtil.randomInt(0, 1);
                    if (adId == 0) {
                        return saveChannel(channel, channelIndex, adId);
                    } else {
                        channel = adjustForAbTest(channel);
                        return saveChannel(channel, channelIndex, adId);
                    }
                } else {
                    return saveChannel(channel, channelIndex, adId);
                }
            } else if (umengChannel.contains("|") && umengChannel.contains(":")) {
                //多渠道，有比例
                Logger2.debug("COM-ChannelUtil", "\u591a\u6e20\u9053\u3002\u6709\u6bd4\u4f8b\uff1a" + umengChannel);
                // Weighted case: every entry must then carry ":weight". A missing weight or a
                // non-numeric weight throws, the outer catch reports it, and the method returns
                // "".
                List<ChannelWeight> weights = new ArrayList<>();
                int sum = 0;
                int index = 0;
                for (String channel : umengChannel.split("\\|")) {
                    String tag = channel.split(":")[0];
                    String value = channel.split(":")[1];
                    int valueInt = Integer.parseInt(value);
                    sum += valueInt;
                    weights.add(new ChannelWeight(index, valueInt, tag));
                    index++;
                }
                // If all weights are zero, no interval can be built. The exception is caught
                // below, reported, and "" is returned.
                if (sum == 0) {
                    throw new IllegalArgumentException("\u5f53\u524d\u6e20\u9053\u914d\u7f6e\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u6e20\u9053\u6bd4\u4f8b\u914d\u7f6e\u662f\u5426\u90fd\u4e3a0");
                }
                double random = Math.random();
                Logger2.debug("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\uff1a" + random);

                // Each entry covers [accumulated/sum, (accumulated+weight)/sum]. For "a:1|b:3" the
                // sum is 4, so a covers [0, 0.25] and b covers [0.25, 1.0]; a random value of 0.6
                // picks b with id 1 and ad id -1. The first matching interval wins at a shared
                // boundary. The accSum > 0 check stops leading zero-weight entries, whose
                // intervals are [0, 0], from matching a random value of 0.0.
                int accSum = 0;
                for (int i = 0; i < weights.size(); i++) {
                    ChannelWeight channelWeight = weights.get(i);
                    channelWeight.setLower(accSum * 1.0 / sum);
                    accSum += channelWeight.getWeight();
                    channelWeight.setUpper(accSum * 1.0 / sum);

                    if (accSum > 0
                            && random >= channelWeight.getLower()
                            && random <= channelWeight.getUpper()) {

                        Logger2.debug("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684\u533a\u95f4\uff1a" + channelWeight.getLower() + "\u5230" + channelWeight.getUpper());

                        int realId = channelWeight.getId();
                        Logger2.debug("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684id\uff1a" + realId);
                        String realChannel = channelWeight.getName();
                        Logger2.debug("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684\u6e20\u9053\uff1a" + realChannel);

                        int adId = -1;
                        //第一个渠道随机分配广告渠道ID
                        if (realId == 0) {
                            adId = CommonUtil.randomInt(0, 1);
                            if (adId == 0) {
                                return saveChannel(realChannel, realId, adId);
                            } else {
                                realChannel = adjustForAbTest(realChannel);
                                return saveChannel(realChannel, realId, adId);
                            }

                        } else {
                            return saveChannel(realChannel, realId, adId);
                        }
                    }
                }
            } else {
                // Single channel: the index is saved as -1, so storeChannelCodes derives azb from
                // the ad id alone.
                Logger2.debug("COM-ChannelUtil", "\u53ea\u6709\u5355\u4e00\u6e20\u9053\uff1a" + umengChannel);
                //单一渠道随机分配广告渠道ID
                int adId = CommonUtil.randomInt(0, 1);
                if (adId == 0) {
                    return saveChannel(umengChannel, -1, adId);
                } else {
                    umengChannel = adjustForAbTest(umengChannel);
                    return saveChannel(umengChannel, -1, adId);
                }
            }
        } catch (Exception e) {
            Logger2.debug("COM-ChannelUtil", "\u6e20\u9053\u8bfb\u53d6\u5f02\u5e38\uff1a" + e.getMessage());
            ErrorReporter.getInstance().report(context, "\u6e20\u9053\u8bfb\u53d6\u5f02\u5e38:" + e.getMessage(), true);
        }

        // Reached after an exception has been caught and reported. No channel is saved in that
        // case.
        return "";
    }

    /**
     * Does nothing before init has set the context. It only writes the preference: a pinned
     * channelIndex and the memoized azb and abChannel are left unchanged.
     */
    public void setChannelId(int id) {
        if (context != null) {
            PreferenceStore.getInstance().putInt(context, channelIdKey, id);
            Logger2.info("\u5916\u90e8\u8bbe\u7f6e\u6e20\u9053ID\u4e3a:" + id);
        }
    }


    /**
     * A null result is turned into "", so the metadata lookup runs once per instance even when it
     * fails.
     */
    public String getChannelGroup() {
        if (channelGroup == null) {
            try {
                ApplicationInfo appInfo = AppContext.getContext().getPackageManager()
                        .getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
                channelGroup = ConfigParser.objectToString(appInfo.metaData.get(channelGroupKey));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (channelGroup == null) {
                channelGroup = "";
            }
        }
        return channelGroup;
    }

    /**
     * One weighted entry: its position in the metadata list, its weight and its tag.
     * resolveChannel fills the lower and upper bounds as fractions of the total weight.
     */
    static class ChannelWeight {
        public ChannelWeight(int id, int weight, String name) {
            this.id = id;
            this.weight = weight;
            this.name = name;
        }

        private int id;
        private int weight;
        private double lower;
        private double upper;
        private String name;

        public double getUpper() {
            return upper;
        }

        public void setUpper(double upper) {
            this.upper = upper;
        }

        public void setLower(double lower) {
            this.lower = lower;
        }

        public int getWeight() {
            return weight;
        }

        public String getName() {
            return name;
        }

        public double getLower() {
            return lower;
        }

        public int getId() {
            return id;
        }
    }
}
