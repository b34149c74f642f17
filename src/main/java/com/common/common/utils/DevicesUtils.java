/*
 * Gathers device, locale, memory, CPU and network-operator facts and derives a persistent device
 * identifier from them. Many lookups are lazily cached in private static fields (total memory, CPU
 * count, MAC address, carrier name, IMEI), so the first stored value is reused on later calls.
 * Identifier-type reads first call PrivacyPolicyNavigator.init() through ensureInit(). Several of
 * them also check PrivacyPolicyNavigator.isRestricted() before reading the IMEI, MAC or device id.
 * getOrCreateDeviceId checks the in-memory AppContext.deviceId, then a stored preference, then an
 * IMEI-derived, subscriber-derived or random value, and writes the result back to both stores. The
 * country code is fetched over Volley once and then served from preferences.
 */
package com.common.common.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Debug;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.StringRequest;
import com.common.common.AppContext;
import com.common.common.Channel;
import com.common.common.OnlineConfig;
import com.common.common.net.DomainHostManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import privacy.PrivacyPolicyNavigator;
import device.DeviceIdProvider;
import device.DeviceInfoProvider;

public class DevicesUtils {

  /**
   * Zero means not yet read; getTotalMemory fills it and returns it on later calls.
   */
  private static long cachedTotalMemory;
  /**
   * Zero means not yet computed; getCpuCount never stores zero and falls back to 1.
   */
  private static int cachedCpuCount;
  /**
   * Null means not yet read; after the first getMacAddress call it is non-null, and empty when
   * restricted or unreadable.
   */
  private static String cachedMacAddress;
  /**
   * Only non-empty names are stored here, so an empty or null value makes getCarrierName look the
   * carrier up again.
   */
  private static String cachedCarrierName;
  
  @SuppressWarnings("deprecation")
  public static String getBuildSummary() {
    // Joins four Build fields with commas, as manufacturer,product,brand,model, with no trailing
    // separator.
    StringBuffer sb = new StringBuffer();
    sb.append(Build.MANUFACTURER).append(",");
    sb.append(Build.PRODUCT).append(",");
    sb.append(Build.BRAND).append(",");
    sb.append(Build.MODEL);

    return sb.toString();
  }

  @SuppressWarnings("deprecation")
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static String getDeviceInfoWithLang() {
    String carrier = "";
    String sp = getSimOperator();

    // Maps the SIM operator code prefix to a carrier label; an empty or unlisted code leaves the
    // label empty.
    if (!TextUtils.isEmpty(sp)) {
      if (sp.startsWith("46000") || sp.startsWith("46002")) {
        carrier = "China Mobile";
      } else if (sp.startsWith("46001")) {
        carrier = "China Unicom";
      } else if (sp.startsWith("46003")) {
        carrier = "China Telecom";
      }
    }

    String cpuAbi = getCpuAbi();
    StringBuffer sb = new StringBuffer();
    // The 23 placeholders built here must line up one-for-one with the arguments below, in order,
    // or String.format throws; Locale.ENGLISH keeps the %d digits ASCII whatever the device
    // locale.
    sb.append("MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,");
    sb.append("PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s,");
    sb.append("DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,");
    sb.append("TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%d,RELEASE:%s,INCREMENTAL:%s,SP:%s,LANG:%s,TABLET:%b");
    String format = String.format(
        Locale.ENGLISH,
        sb.toString(),
        Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT,
        Build.DISPLAY, Build.HARDWARE, cpuAbi, Build.DEVICE, Build.FINGERPRINT,
        Build.BOOTLOADER, Build.HOST, Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE,
        Build.USER, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL,
        carrier, LocaleUtils.getInstance().getLanguageDisplay(AppContext.getContext()), isTabletScreen(AppContext.getContext()));

    return format;
  }

  @SuppressWarnings("deprecation")
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public static String getDeviceInfoSummary() {
    String sp = getSimOperator();
    String spName = "";
    // Same prefix-to-label mapping as getDeviceInfoWithLang, kept separate from the raw code sp,
    // which is also reported.
    if (!TextUtils.isEmpty(sp)) {
      if (sp.startsWith("46000") || sp.startsWith("46002")) {
        spName = "China Mobile";
      } else if (sp.startsWith("46001")) {
        spName = "China Unicom";
      } else if (sp.startsWith("46003")) {
        spName = "China Telecom";
      }
    }
    String imei = getImei();
    String cpuAbi = getCpuAbi();

    StringBuffer sb = new StringBuffer();
    // The ANDROID slot receives the cached IMEI, PhoneNo always receives an empty string, and IMSI
    // receives the raw operator code sp; the 25 arguments must stay aligned with the 25
    // placeholders.
    sb.append("ANDROID:%s,");
    sb.append("MANUFACTURER:%s,BRAND:%s,BOARD:%s,MODEL:%s,");
    sb.append("PRODUCT:%s,DISPLAY:%s,HARDWARE:%s,CPU_ABI:%s,");
    sb.append("DEVICE:%s,FINGERPRINT:%s,BOOTLOADER:%s,HOST:%s,RADIO:%s,");
    sb.append("TAGS:%s,TIME:%s,TYPE:%s,USER:%s,SDK:%s,RELEASE:%s,INCREMENTAL:%s,");
    sb.append("PhoneNo:%s,IMSI:%s,SP:%s,TABLET:%b");
    String format = String.format(
        Locale.ENGLISH,
        sb.toString(),
        imei, Build.MANUFACTURER, Build.BRAND, Build.BOARD, Build.MODEL, Build.PRODUCT,
        Build.DISPLAY, Build.HARDWARE, cpuAbi, Build.DEVICE, Build.FINGERPRINT,
        Build.BOOTLOADER, Build.HOST, Build.getRadioVersion(), Build.TAGS, Build.TIME, Build.TYPE,
        Build.USER, Build.VERSION.SDK_INT, Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL,
        "", sp, spName, isTabletScreen(AppContext.getContext()));

    return format;
  }

  /* 获取操作系统类型和版本号 */
  public static String getOsVersionInfo() {
    // API level, then release name, joined by a comma, e.g. 30,11.
    return Build.VERSION.SDK_INT + "," + Build.VERSION.RELEASE;
  }

  public static String generateUuid() {
    return java.util.UUID.randomUUID().toString();
  }

  /**
   * Returned by getCachedDeviceId and cleared to empty by resetCachedDeviceId.
   */
  private static String cachedDeviceId = "";

  @Deprecated
  public static String getPlaceholder() {
    PrivacyPolicyNavigator.init();
    return "";
  }

  public static String getCachedDeviceId() {
    return cachedDeviceId;
  }

  /**
   * 当前地区（小写国家代码）：SIM 卡国家，没有时取系统语言的国家
   */
  public static String getCurrentRegion(Context context) {
    // Takes the value from DeviceInfoProvider.getChannelName() first and falls back to the country
    // of the LocaleUtils locale; lowercasing with an English locale turns "CN" into "cn" whatever
    // the device's casing rules, and the result is empty when both are empty.
    String region = DeviceInfoProvider.getChannelName();
    if (TextUtils.isEmpty(region)) {
      region = LocaleUtils.getInstance().getLocale(context).getCountry();
    }
    return region.toLowerCase(Locale.ENGLISH);
  }

  /**
   * 获取当前的时区
   *
   * @param context Context
   * @return 时区名, 例如: GMT+08:00
   */
  public static String getTimeZoneName(Context context) {
    String timeZoneName;
    try {
      TimeZone timeZone = TimeZone.getDefault();
      timeZoneName = timeZone.getDisplayName(false, TimeZone.SHORT);
    } catch (AssertionError e) {
      e.printStackTrace();
      timeZoneName = "GMT+08:00";
    }
    return timeZoneName;
  }

  public static void resetCachedDeviceId(Context context) {
    // Clears only this local cache; AppContext.deviceId and the stored preference used by
    // getOrCreateDeviceId are left as they are, and the context is not used.
    cachedDeviceId = "";
  }

  @Deprecated
  public static Locale getLocale(Context context) {
    // On API 24 and later the first entry of the user's locale list is used, and older versions
    // use the JVM default locale; the context is ignored.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return LocaleList.getDefault().get(0);
    }
    return Locale.getDefault();
  }

  @Deprecated
  public static String getLocaleString(Context context) {
    Locale locale = getLocale(context);

    return locale.toString();
  }

  @Deprecated
  public static String getLocaleCode(Context context) {
    // Chinese maps to "tw" when LocaleUtils reports index 2 and to "cn" otherwise; Spanish with
    // index 7 maps to "mx"; any other language returns its language code unchanged, e.g. "fr".
    String localeCode = "cn";
    String language = getLanguage2(context);
    int languageIndex = LocaleUtils.getInstance().getLanguageIndex(context);
    if (language.equals(Locale.CHINESE.getLanguage())) {
      if (languageIndex == 2) {
        localeCode = "tw";// 台湾
      } else {
        localeCode = "cn";
      }
    } else if (language.equals("es") && languageIndex == 7) {//如果是下标是7代表是墨西哥西班牙语
      localeCode = "mx";
    } else {
      localeCode = language;
    }
    return localeCode;
  }

  @Deprecated
  public static String getLanguage2(Context context) {
    Locale locale = getLocale(context);

    return locale.getLanguage();
  }

  public static String getLanguageTag(Context context) {
    String languageTag = "";
    // Depends only on the LocaleUtils language index: 2 gives zh_TW, 1 gives zh_CN, and any other
    // index gives an empty string.
    int languageIndex = LocaleUtils.getInstance().getLanguageIndex(context);
    if (languageIndex == 2) {
      languageTag = "zh_TW";
    } else if (languageIndex == 1) {
      languageTag = "zh_CN";
    }
    return languageTag;
  }

  /**
   * 获取当前可用内存
   */
  public static long getAvailableMemory(Context context) {
    // Reads the free memory in bytes from ActivityManager on every call; unlike the total, it is
    // not cached.
    ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    activityManager.getMemoryInfo(info);
    // 当前系统的可用内存
    return info.availMem;
  }

  /**
   * 总内存
   *
   * @return True if memory <= threshold
   */
  public static boolean isMemoryAtMost3Gb(Context context) {
    // 3 GiB is 3,221,225,472 bytes, and the 3L keeps the product in long because it exceeds int
    // range; an unknown total of 0 counts as at most 3 GB.
    final long threshold = 3L * 1024 * 1024 * 1024;
    return getTotalMemory(context) <= threshold;
  }

  public static boolean isMemoryAtMostOneGb(Context context) {
    long totalMemory = getTotalMemory(context);
    // Unlike the 3 GB check, an unknown total of 0 returns false here; 1024^3 is 1,073,741,824,
    // which still fits in an int.
    return totalMemory > 0 && totalMemory <= 1 * 1024 * 1024 * 1024;
  }

  /**
   * 总内存
   *
   * @param context
   * @return True if memory <= threshold
   */
  public static boolean isMemoryAtMost(Context context, int threshold) {
    // threshold is in GiB; multiplying by 1024L first widens to long, so a threshold of 4 compares
    // against 4,294,967,296 without int overflow.
    return getTotalMemory(context) <= threshold * 1024L * 1024 * 1024;
  }

  /**
   * 总内存
   *
   * @return total memory in bytes, 0 if unknown
   */
  public static long getTotalMemory(Context context) {
    // Zero doubles as "not cached", so a device reporting a totalMem of 0 is queried again on each
    // call.
    if (0 != cachedTotalMemory) {
      return cachedTotalMemory;
    }
    // MemoryInfo.totalMem exists only from API 16; earlier versions log and return 0 to mean
    // unknown.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      activityManager.getMemoryInfo(info);
      return cachedTotalMemory = info.totalMem;
    }
    Logger2.i("COM-DevicesUtils", "设备 total memory " + cachedTotalMemory);
    return 0;
  }

  @SuppressWarnings("deprecation")
  public static String getCpuAbi() {
    // Before API 21 it combines CPU_ABI and CPU_ABI2. From API 21 it comma-joins every 64-bit ABI
    // when any exist, otherwise the 32-bit ones, e.g. "arm64-v8a" or "armeabi-v7a,armeabi". It
    // returns an empty string when nothing is found or an exception is thrown.
    PrivacyPolicyNavigator.init();
    String cpuAbis = "";
    try {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        String cpu2 = Build.CPU_ABI2;
        if (TextUtils.isEmpty(cpu2)) {
          cpuAbis = Build.CPU_ABI;
        } else {
          cpuAbis = Build.CPU_ABI + "," + cpu2;
        }
      } else {
        if (Build.SUPPORTED_64_BIT_ABIS != null && Build.SUPPORTED_64_BIT_ABIS.length > 0) {
          for (int i = 0; i < Build.SUPPORTED_64_BIT_ABIS.length; i++) {
            if (i == 0) {
              cpuAbis = Build.SUPPORTED_64_BIT_ABIS[i];
            } else {
              cpuAbis += "," + Build.SUPPORTED_64_BIT_ABIS[i];
            }
          }
        } else {
          if (Build.SUPPORTED_32_BIT_ABIS != null) {
            for (int i = 0; i < Build.SUPPORTED_32_BIT_ABIS.length; i++) {
              if (i == 0) {
                cpuAbis = Build.SUPPORTED_32_BIT_ABIS[i];
              } else {
                cpuAbis += "," + Build.SUPPORTED_32_BIT_ABIS[i];
              }
            }
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cpuAbis;
  }

  public static boolean isRooted() {
    boolean result = false;
    // One specific channel constant from Channel skips the check and reports not rooted.
    String channel = ChannelUtil.getInstance().getChannel();
    if (Channel.OPPO.equals(channel)) {
      return result;
    }
    String[] paths = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
    try {
      // The device counts as rooted as soon as an su file exists in any listed directory;
      // exceptions from the file checks are swallowed and leave the result found so far.
      for (int i = 0;i < paths.length;i++) {
        if ((new File(paths[i] + "su")).exists()) {
          result = true;
          break;
        }
      }
    } catch (Exception e) {
    }
    return result;
  }

  public static int getCpuCount() {
    // Tries the "possible" range file, then the "present" file, then counting cpuN directories,
    // running each step only when the previous one gave 0; API 10 and below return 1 without
    // caching.
    if (cachedCpuCount != 0) {
      return cachedCpuCount;
    }
    int cores = 0;
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
      return 1;
    }
    try {
      cores = Integer.parseInt(parseCpuRange("/sys/devices/system/cpu/possible"));
      if (cores == 0) {
        cores = Integer.parseInt(parseCpuRange("/sys/devices/system/cpu/present"));
      }
      if (cores == 0) {
        cores = countCpuDirs("/sys/devices/system/cpu/");
      }
    } catch (Exception e) {
      cores = 0;
    }
    // A result of 0, including one reached after an exception, is cached as 1, so callers always
    // get a positive count.
    cachedCpuCount = cores != 0 ? cores : 1;
    Logger2.i("COM-DevicesUtils", "设备 cpu num " + cachedCpuCount);
    return cachedCpuCount;
  }

  // /sys/devices/system/cpu/possible 这个目录存储逻辑CPU最大核心数，格式为0-(N-1)
  // 有的设备上读这个文件可能会报错，也有字符串格式不匹配的情况，
  // 例如此时目录存在","，“N”等不是正形数字的情况
  // 对此先做正则匹配，再进行截取字符串，对不匹配的进行检测判定
  private static String parseCpuRange(String cpuPath) {
    String cpuCount = null;
    FileInputStream fstream = null;
    try {

      fstream = new FileInputStream(cpuPath);
      if (null != fstream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(fstream, "UTF-8"));
        String all_data = reader.readLine();
        reader.close();

        if (all_data != null) {
          // Only the exact form 0-N is accepted and gives N+1, e.g. "0-7" yields "8"; strings such
          // as "0-3,5" or "0" do not match and end as "0".
          if (all_data.matches("0-[\\d]+$")) {
            int cpus = Integer.parseInt(all_data.substring(2));
            cpuCount = String.valueOf((cpus + 1));
          }
        }
      }
    } catch (IOException ex) {
      ex.printStackTrace();
    } finally {
      if (fstream != null) {
        try {
          fstream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      // Because this sits in finally, a mismatch or an IOException such as a missing file returns
      // "0" rather than null, which keeps Integer.parseInt in getCpuCount working.
      if (cpuCount == null) {
        cpuCount = "0";
      }
    }
    return cpuCount;
  }

  // 直接从sys/devices/system/cpu/中统计文件个数
  private static int countCpuDirs(String cpuPath) {
    class CpuFilter implements FileFilter {
      @Override
      public boolean accept(File pathname) {
        // 检查文件名是否以cpu开头，并且后面跟的是数字
        if (Pattern.matches("cpu[0-9]", pathname.getName())) {
          return true;
        }
        return false;
      }
    }
    // 读取能被CpuFilter过滤出满足规则的目录
    File dir = new File(cpuPath);
    File[] files = dir.listFiles(new CpuFilter());

    // listFiles returns null when the path is not a readable directory, and that case counts as 0.
    return files == null ? 0 : files.length;
  }

  public static String getDeviceUuid() {
    // Same as getOrCreateDeviceId(false), so an empty IMEI never triggers the error path and a
    // random UUID is used instead.
    return getOrCreateDeviceId(false);
  }

  public static boolean isTabletScreen(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    int screenLayout = configuration.screenLayout;

    // Keeps only the size bits of screenLayout; LARGE and XLARGE count as tablet, while SMALL and
    // NORMAL do not.
    return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /**
   * 获取MAC地址
   *
   * @param context 本参数可以传入null
   */

  public static String getMacAddress(Context context) {
    // Once set, even to empty, the cached value is returned, so a first call made while restricted
    // keeps the MAC empty on every later call.
    if (cachedMacAddress != null) {
      return cachedMacAddress;
    }

    // Set to empty before the lookup, so a restricted or context-less call still caches a non-null
    // result.
    cachedMacAddress = "";
    if (!PrivacyPolicyNavigator.isRestricted()) {
      if (context == null) {
        context = AppContext.getContext();
      }
      if (context != null) {
        Logger2.d("test, doInitAppInMainProcess getLocalMacAddress end");
        cachedMacAddress = MacAddressReader.readMacAddress(context);
      }
    }
    // A null result from the reader is turned into an empty string.
    if (cachedMacAddress == null) {
      cachedMacAddress = "";
    }
    return cachedMacAddress;
  }

  /**
   * Receives the lowercase country code, or an empty string when the lookup fails.
   */
  public static interface CountryCodeCallback {
    public void onCountryCode(String countryCode);
  }

  public static void fetchOnlineCountryCode(CountryCodeCallback callback) {
    Logger2.i("COM-DevicesUtils", "getOnlineOsCountryCode");

    String isoCountryCode = PreferenceStore.getPreferences().getString(AppContext.getPrefsName(), "online_iso_country_code", "");

    // A stored code skips the network, and the callback then runs synchronously on the calling
    // thread; otherwise it runs later, when the request completes.
    if (isoCountryCode.equals("")) {
      requestOnlineCountryCode(callback);
    } else {
      callback.onCountryCode(isoCountryCode);
    }
  }

  private static void requestOnlineCountryCode(final CountryCodeCallback callback) {
    Logger2.i("COM-DevicesUtils", "getOnlineOsCountryCodeResponse");
    Context context = AppContext.getContext();
    RequestQueue queue = VolleySingleton.getInstance(context).getRequestQueue();
    // Built from the business domain returned for the "dads" key plus a fixed path that asks for
    // JSON.
    String URL = DomainHostManager.getInstance().getBizDomain("dads") + "/dbt/getMyArea.do?format=json";
    Logger2.i("COM-DevicesUtils", "getOnlineOsCountry URL = " + URL);
    StringRequest jsonRequest = new StringRequest(Request.Method.GET, URL,
        new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            Logger2.i("COM-DevicesUtils", "onResponse：" + response);
            String isoCode = "";
            // A body that is not JSON or has no isoCode leaves isoCode empty; only a non-empty
            // code is lowercased and saved, so a failed lookup is retried on the next fetch.
            try {
              JSONObject jsonObject = new JSONObject(response);
              isoCode = jsonObject.getString("isoCode");
            } catch (JSONException e) {
              e.printStackTrace();
            }
            if (!TextUtils.isEmpty(isoCode)) {
              isoCode = isoCode.toLowerCase();
              PreferenceStore.getPreferences().putString(AppContext.getPrefsName(),
                  "online_iso_country_code",
                  isoCode);
            }
            callback.onCountryCode(isoCode);
          }
        }, new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        Logger2.i("COM-DevicesUtils", "下载报错了");
        if (error != null) {
          error.printStackTrace();
        }
        // Errors also call back with an empty string, so each completed request, whether it
        // succeeds or fails, ends in exactly one callback.
        callback.onCountryCode("");
      }
    }) {
      @Override
      protected boolean useFrameworkEncryption() {
        return true;
      }
    };
    queue.add(jsonRequest);
  }

  public static String md5Hex(byte[] bytesOfMessage) {
    try {
      MessageDigest md = MessageDigest.getInstance("MD5");
      md.update(bytesOfMessage);
      byte[] digest = md.digest();
      StringBuilder sb = new StringBuilder();
      for (byte b : digest) {
        // Turns the signed byte into 0..255, so -1 becomes 255 and then "ff"; values below 16 get
        // a leading zero, making each byte exactly two hex digits and the whole digest 32
        // characters.
        int i = (b < 0) ? b + 256 : b;
        if (i < 16) {
          sb.append("0");
        }
        sb.append(Integer.toHexString(i));
      }
      return sb.toString();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Reached only when the digest cannot be computed.
    return "";
  }


  public static byte[] getAppSignature(Context context) {
    // Returns the raw bytes of the first signing certificate from GET_SIGNATURES, or null for a
    // null context, missing signatures or any exception during the lookup.
    if (context == null) {
      return null;
    }
    try {
      final String packageName = context.getPackageName();
      PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
      if (packageInfo != null) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null && signatures.length > 0) {
          Signature signature = signatures[0];
          byte[] signatureBytes = signature.toByteArray();
          return signatureBytes;
        }
      }
    } catch (Exception ex) {
      return null;
    }
    return null;
  }

  public static void ensureInit() {
    PrivacyPolicyNavigator.init();
  }

  private static String cachedImei;

  public static String getImei() {
    ensureInit();
    // The cache is set to empty before the lookup, so a restriction, a null value or an exception
    // each cache an empty string, and later calls do not retry.
    if (cachedImei == null) {
      boolean restricted = PrivacyPolicyNavigator.isRestricted();
      cachedImei = "";
      if (!restricted) {
        try {
          String tmp = DeviceInfoProvider.getImei();
          cachedImei = tmp == null ? "" : tmp;
        } catch (Exception ex) {
          cachedImei = "";
        }
      }
    }
    return cachedImei;
  }

  public static String getDeviceId() {
    ensureInit();
    // Returns null rather than an empty string when restricted.
    if (!PrivacyPolicyNavigator.isRestricted()) {
      return DeviceIdProvider.getDeviceId();
    }
    return null;
  }

  public static String getSubscriberId() {
    // This getter and the next three pass straight through after init, without the restriction
    // check used by getImei and getDeviceId.
    ensureInit();
    return DeviceInfoProvider.getSubscriberId();
  }

  public static String getSimSerialNumber() {
    ensureInit();
    return DeviceInfoProvider.getSimSerialNumber();
  }

  public static String getSimOperator() {
    ensureInit();
    return DeviceInfoProvider.getSimOperator();
  }

  public static String getHardwareInfo() {
    ensureInit();
    return DeviceInfoProvider.getHardware();
  }

  public static String getCarrierName() {
    // Only a non-empty name is cached, so a failed lookup is retried on the next call, and null is
    // returned until one succeeds.
    if (!TextUtils.isEmpty(cachedCarrierName)) {
      return cachedCarrierName;
    }
    // The code-to-name table is rebuilt on every uncached call; an exact operator-code match wins,
    // and otherwise the operator name from DeviceInfoProvider is used.
    Map<String, String> map = new HashMap<String, String>() {
      {
        // 移动
        put("46000", "中国移动");
        put("46002", "中国移动");
        put("46007", "中国移动");
        put("46008", "中国移动");

        // 联通
        put("46001", "中国联通");
        put("46006", "中国联通");
        put("46009", "中国联通");

        // 电信
        put("46003", "中国电信");
        put("46005", "中国电信");
        put("46011", "中国电信");

        // 卫通
        put("46004", "中国卫通");

        // 铁通
        put("46020", "中国铁通");
      }
    };
    try {
      String operator = DeviceInfoProvider.getOperatorCode();
      if (!TextUtils.isEmpty(operator) && map.containsKey(operator)) {
        cachedCarrierName = map.get(operator);
        return cachedCarrierName;
      } else {
        String opName = DeviceInfoProvider.getOperatorName();
        if (!TextUtils.isEmpty(opName)) {
          cachedCarrierName = opName;
          return cachedCarrierName;
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return cachedCarrierName;
  }

  public static boolean isEmulator(Context context) {
    // Checks run in a fixed order, and the first hit reports an error with its reason number and
    // returns true: an empty IMEI together with emulator build markers (1), build markers alone
    // (2), a debugger attached while the app's debug flag is off (3), and the brand "Android" (5).
    // Any exception in the outer block also counts as an emulator.
    try {
      String deviceId = "";
      try {
        deviceId = DeviceInfoProvider.getImei();
      } catch (Exception ex) {
        deviceId = "";
      }

      String brand = DeviceInfoProvider.getBrandName();
      boolean devIdShort = TextUtils.isEmpty(deviceId);
      boolean buildFeature = "google_sdk".equals(Build.PRODUCT)
          ||
          "sdk".equals(Build.PRODUCT)
          ||
          "generic".equals(Build.BOARD)
          ||
          "goldfish".equals(Build.HARDWARE)
          ||
          "generic".equals(Build.VERSION.CODENAME)
          ||
          "sdk".equals(Build.MODEL)
          ||
          Build.MODEL.contains("Android SDK built for x86");

      boolean isDebug = Debug.isDebuggerConnected() && !AppContext.isDebugEnabled();
      boolean brandAndroid = "Android".equalsIgnoreCase(brand);

      if (devIdShort && buildFeature) {
        OnlineConfig.reportError(context, "测试到模拟器了,原因:1");
        return devIdShort;
      }
      if (buildFeature) {
        OnlineConfig.reportError(context, String.format(Locale.ENGLISH, "测试到模拟器了,原因:2 %s,%s,%s,%s,%s,%s,%s", Build.PRODUCT, Build.BOARD, Build.BRAND, Build.DEVICE, Build.MODEL, Build.HARDWARE, Build.VERSION.CODENAME));
        return buildFeature;
      }
      if (isDebug) {
        OnlineConfig.reportError(context, "测试到模拟器了,原因:3");
        return isDebug;
      }
      if (brandAndroid) {
        OnlineConfig.reportError(context, "测试到模拟器了,原因:5");
        return brandAndroid;
      }

    } catch (Exception e) {
      e.printStackTrace();
      return true;
    }
    return false;
  }

  public static String readCpuAbiProp() {
    String cpuAbi = "unKnow";
    try {
      // Runs the getprop command and reads the first line of its output; "unKnow" remains only
      // when an IOException occurs, and an empty output yields null.
      Process p = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
      cpuAbi = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine();
      Logger2.i("COM-DevicesUtils", "cpu abi 为 " + cpuAbi);
    } catch (IOException e) {
      Logger2.i("COM-DevicesUtils", "获取 cpu abi 失败，返回 unKnow");
    }

    return cpuAbi;
  }

  public static String getChannelName(Context context) {
    // The context is not used; the value comes directly from DeviceInfoProvider.
    return DeviceInfoProvider.getChannelName();
  }


  public static String getOrCreateDeviceId(boolean throwIfEmpty) {
    // The first non-empty value wins: the in-memory AppContext.deviceId, then the DBT_DEVICEID
    // preference, then a freshly derived id, which is written back to both stores.
    ensureInit();
    String deviceId = AppContext.deviceId;
    if (!TextUtils.isEmpty(deviceId)) {
      return deviceId;
    }
    // 第二次查询从缓存的OnlineUUID里取
    String onlineUUID = PreferenceStore.getPreferences().getString(AppContext.getContext(), "DBT_DEVICEID", "");
    if (!TextUtils.isEmpty(onlineUUID)) {
      deviceId = onlineUUID;
      AppContext.deviceId = deviceId;
      return deviceId;
    }
    deviceId = onlineUUID;
    String imei = getImei();
    try {
      if (TextUtils.isEmpty(imei) && throwIfEmpty) {
        throw new AppRuntimeException("错误：不支持的设备");
      }
      // A non-empty IMEI other than one excluded constant becomes a name-based MD5 UUID (version
      // 3), so the same IMEI always gives the same id.
      if (!TextUtils.isEmpty(imei) && !"9774d56d682e549c".equals(imei)) {
        deviceId = UUID.nameUUIDFromBytes(imei.getBytes("UTF-8")).toString();
      } else if (ContextCompat.checkSelfPermission(AppContext.getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
        deviceId = UUID.randomUUID().toString();
      } else {
        String sub = getSubscriberId();
        if (!TextUtils.isEmpty(sub)) {
          // A subscriber id of "0", or one starting with "000", is rejected in favour of a random
          // UUID; any other value is used as the id verbatim.
          if ("0".equals(sub) || sub.startsWith("000")) {
            deviceId = UUID.randomUUID().toString();
          } else {
            deviceId = sub;
          }
        } else {
          deviceId = UUID.randomUUID().toString();
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }

    // With throwIfEmpty, an empty id shows a toast and the empty value is still stored; otherwise
    // a random UUID guarantees a non-empty result.
    if (TextUtils.isEmpty(deviceId)) {
      if (throwIfEmpty) {
        AppContext.showToast(AppContext.getContext(), "错误：不支持的设备");
      } else {
        deviceId = UUID.randomUUID().toString();
      }
    }
    AppContext.deviceId = deviceId;
    PreferenceStore.getPreferences().putString(AppContext.getContext(), "DBT_DEVICEID", deviceId);
    return deviceId;
  }
}
