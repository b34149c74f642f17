/*
 * Static helpers for an Android app: clipboard copies with toast feedback, unit and screen-size
 * conversion, manifest metadata and asset reads, package and signature checks, URL file naming,
 * backup-domain lookup, day counting and activity launching. Most methods take the app's context
 * from AppContext when none is passed in. Three lookups keep static caches: metaDataCache for
 * manifest values, appVerType for APPVER_TYPE, and backupUrlCache for backup domains. The flags
 * reviewFlag and enabled are held here for other code to set and read. launchApp clears enabled
 * before it does anything else.
 */
package com.common.common.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.common.common.AppContext;
import com.common.common.ChannelMapping;
import com.common.common.ConstantsLoader;
import com.common.common.R;
import com.common.common.utils.config.AdzConfig;
import app.config.OnlineConfig;
import com.common.common.utils.platform.BitmapLoader;
import com.common.common.utils.platform.PlatformInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.safedk.android.utils.Logger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AppUtils {

	/**
	 * Caches manifest metadata by key for getMetaDataValue. A key that was read but had no usable
	 * value is cached as an empty string.
	 */
	public static HashMap<String, String> metaDataCache = new HashMap();

	/**
	 * Returns the "GameID" preference as stored, or an empty string when it is absent.
	 */
	public static String getGameId(Context context) {
		String result = "";
		PreferenceStore ps = PreferenceStore.getInstance();
		String id = ps.getString(context, "GameID", "");
		result = id;
		Logger2.info("获取GameID成功："+id);

		return result;
	}
	
	/**
	 * Shows the copy_empty message for null or empty text and touches no clipboard. Below API 11
	 * it uses the text-only clipboard service. On newer versions it sets a plain-text ClipData
	 * labelled "copytxt". Any exception turns the success toast into the copy_fail toast.
	 */
	public static void copyToClipboard(Context ctx, String msg) {
		if ((msg == null) || (msg.length() == 0)) {
			ErrorReporter.getInstance().showToast(ctx,
							ctx.getResources().getString(R.string.copy_empty));
		} else {
			try {
				if (android.os.Build.VERSION.SDK_INT < 11) {
					ClipboardManager cm = (ClipboardManager) ctx
							.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(msg);
				} else {
					android.content.ClipboardManager cm = (android.content.ClipboardManager) ctx
							.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clipData = ClipData.newPlainText("copytxt", msg);
					cm.setPrimaryClip(clipData);
				}
				AppContext.showToast(ctx.getResources().getString(R.string.copy_success));
			} catch (Exception e) {
				AppContext.showToast(ctx.getResources().getString(R.string.copy_fail));
				e.printStackTrace();
			}
		}
	}

	private static char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Hashes the bytes with MD5 and writes each of the 16 digest bytes as two lowercase hex
	 * characters, high nibble first, giving 32 characters. The byte -93 (0xA3) sign-extends to
	 * 0xFFFFFFA3, and ">>> 4 & 0xF" still gives 0xA. The result is "a3". Returns null if the
	 * digest cannot be made.
	 */
	private static String bytesToMd5Hex(byte[] bytes) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			byte[] b = md.digest();
			char[] str = new char[16 * 2];
			int k = 0;
			for (int i = 0; i < 16; ++i) {
				byte byte0 = b[i];
				str[(k++)] = hexDigits[(byte0 >>> 4 & 0xF)];
				str[(k++)] = hexDigits[(byte0 & 0xF)];
			}
			return new String(str);
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * A cache hit returns at once. Otherwise the manifest value is tried as a string, then as a
	 * positive int, then as a positive long. If none fits, an empty string is cached. If the
	 * package lookup throws, nothing is cached, so the next call tries again.
	 */
	public static String getMetaDataValue(String key) {
		String val = "";
		if (metaDataCache.containsKey(key)) return metaDataCache.get(key);
		try {
			ApplicationInfo info = AppContext.getContext().getPackageManager().getApplicationInfo(AppContext.getContext().getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData.getString(key) != null) {
				val = info.metaData.getString(key);
			} else if (info.metaData.getInt(key) > 0) {
				val = String.format(Locale.ENGLISH, "%d", info.metaData.getInt(key));
			} else if (info.metaData.getLong(key) > 0) {
				val = ConfigParser.longToString(info.metaData.getLong(key));
			}
			metaDataCache.put(key, val);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return val;
	}

	public static String getPackageName2(Context context) {
		return getAppPackageName(context);
	}

	/**
	 * Divides by the display density and adds 0.5 so the truncating cast rounds. For example, 75
	 * px at density 2.0 gives 37.5 + 0.5 = 38 dp.
	 */
	public static int pxToDp(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5F);
	}

	/**
	 * From API 19 it reports the real display size, system bars included. Older versions use
	 * getSize, which leaves out screen decorations. The same split is used in getScreenWidth.
	 */
	@TargetApi(17)
	public static int getScreenHeight(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService("window");
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= 19) {
			display.getRealSize(size);
		}else {
			display.getSize(size);
		}
		return size.y;
	}

	/**
	 * Treats the package as installed exactly when its ApplicationInfo lookup does not throw
	 * NameNotFoundException.
	 */
	public static boolean isPackageInstalled(String pkgName) {
		boolean installed = false;
		try {
			AppContext.getContext().getPackageManager().getApplicationInfo(pkgName, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Formats the epoch milliseconds in the given time zone. An invalid pattern is logged and
	 * gives an empty string.
	 */
	public static String formatTime(long inTime, String format, TimeZone tz) {
		try {
			Date time = new Date(inTime);
			SimpleDateFormat sd = new SimpleDateFormat(format);
			sd.setTimeZone(tz);
			return sd.format(time) + "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns null for an empty channel id. Otherwise it finds the first ChannelMapping key that
	 * the channel id contains and returns the matching value, renamed by MaxSdkManager when that
	 * manager supports it. No matching key gives null.
	 */
	public static String getChannelName() {
		String channelId = AppContext.getChannel();
		if ((channelId == null) || (channelId.isEmpty()))
			return null;
		for (int i = 0; i < ChannelMapping.keys.length; ++i)
			if (channelId.contains(ChannelMapping.keys[i])) {
				String name = ChannelMapping.values[i];
				if (MaxSdkManager.isSupported(name))
					return MaxSdkManager.resolveName(name);
				return name;
			}
		return null;
	}

	/**
	 * The copy runs on a fresh thread. Looper.prepare gives that thread the looper that
	 * copyToClipboard's toasts need, and Looper.loop lets those toasts be processed there.
	 */
	public static void copyMessageAsync(final String msg) {
		final Context ctx = AppContext.getActivity();
		if (msg == null || msg.length() == 0) {
			AppContext.showToast(ctx, ctx.getResources().getString(R.string.copy_empty), false);
		} else {
			new Thread("CopyMsgThread") {
				public void run() {
					Looper.prepare();
					AppUtils.copyToClipboard(ctx, msg);
					Looper.loop();
				}
			}.start();
		}
	}

	public static String getDeviceId() {
		return OnlineConfig.getInstance().getUdid();
	}

	/**
	 * Reads APPVER_TYPE the same way getMetaDataValue reads a key, but keeps the result in
	 * appVerType. While that value stays empty, each call queries the package manager again.
	 */
	public static String getAppVerType(Context context) {
		if (TextUtils.isEmpty(appVerType)) {
			try {
				ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (info.metaData.getString("APPVER_TYPE") != null) {
					appVerType = info.metaData.getString("APPVER_TYPE");
				} else if (info.metaData.getInt("APPVER_TYPE") > 0) {
					appVerType = String.format(Locale.ENGLISH, "%d", info.metaData.getInt("APPVER_TYPE"));
				} else if (info.metaData.getLong("APPVER_TYPE") > 0) {
					appVerType = ConfigParser.longToString(info.metaData.getLong("APPVER_TYPE"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return appVerType;
	}

	private static String appVerType = "";

	/**
	 * MD5 hex of the first signing certificate of the package named by AppContext.getAppPackage.
	 * If the package is not found, it returns an empty string.
	 */
	public static String getSignatureMd5(Context context) {
		String result = "";
		String packageName = AppContext.getAppPackage(context);
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature sign = packageInfo.signatures[0];
			result = bytesToMd5Hex(sign.toByteArray());
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		return result;
	}


	@TargetApi(17)
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		if (Build.VERSION.SDK_INT >= 19) {
			display.getRealSize(size);
		}else {
			display.getSize(size);
		}
		return size.x;
	}

	/**
	 * Reads the first non-empty line of the bundled build.info asset as a long. A missing asset or
	 * an unparsable line gives 0. Both the stream and the reader are closed in finally.
	 */
	public static long getBuildInfoVersion(Context context) {
		/*读取build.info信息*/
		long buildVersion = 0;
		InputStream inputStream = null;
		BufferedReader reader = null;
		try {
			inputStream = context.getAssets().open("PublicRes/pub/build.info");
			reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
			String content = "";
			while ((content = reader.readLine()) != null) {
				if (content.length() <= 0) continue;
				buildVersion = ConfigParser.parseLong(content, 0L);
				break;
			}
		}catch (IOException e) {
			AppContext.logInfo("build.info读取失败:" + e.getMessage());
		}finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return buildVersion;
	}

	public static long getServerTimeMillis() {
		return OnlineConfig.getUpdateTime();
	}

	public static String getUrlFileName(String url, String fileExt) {
		String retVal = null;
		if (url == null) {
			AppContext.logWarn("COM-CommonUtil", "getUrlFileName url 为空");
			return retVal;
		}
		//实现匹配
		String fileEndRegex = "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc";
		Pattern p = Pattern.compile("[\\w\\-\\.]+[\\.](" + fileEndRegex + ")");
		Matcher m = p.matcher(url);
		while (m.find()) {
			retVal = m.group();
		}
		//为空则使用url的MD5值加上后缀
		if (TextUtils.isEmpty(retVal)) {
			try {
				retVal = CryptoUtil.md5(url) + fileExt;
			} catch (Exception e) {
				AppContext.logWarn("COM-CommonUtil", "getUrlFileName md5 加密失败:" + e.getMessage());
			}
		}
		return retVal;
	}

	public static String getAppPackageName(Context paramContext)
	{
		String str = paramContext.getApplicationInfo().packageName;

		return str;
	}

	public static Bitmap loadBitmap(String assetPath, int maxLength) {
		return BitmapLoader.loadBitmap(assetPath, maxLength);
	}

	/**
	 * Reverses the UTF-16 sequence via StringBuilder, so source must be non-null.
	 */
	public static String reverseString(String source) {
		return new StringBuilder(source).reverse().toString();
	}

	/**
	 * 获取 min 到 max 闭区间 的整数
	 *
	 * @param min 最小值
	 * @param max 最大值
	 * @return 最小值 到 最大值 区间的整数值
	 */
	public static int randomInt(int min, int max) {
		// Math.random lies in [0, 1), so the scaled value lies in [min, max + 1) and truncation
		// gives min..max. For min 3 and max 5: 3 + r * 3 truncates to 3, 4 or 5.
		return (int) (min + Math.random() * (max - min + 1));
	}

	/**
	 * imei 验证规则
	 */
	public static boolean isValidImei(String imei) {
		// Only the length (14 to 17 inclusive) and a "0000" prefix are checked. The characters
		// themselves are not checked to be digits.
		if (TextUtils.isEmpty(imei)) {
			AppContext.logWarn("COM-CommonUtil", "imei 为空 ");
			return false;
		}
		int length = imei.length();
		if (length < 14 || length > 17) {
			AppContext.logWarn("COM-CommonUtil", "imei 长度错误 ");
			return false;
		}
		if (imei.startsWith("0000")) {
			return false;
		}

		return true;
	}

	/**
	 * Compares the stored LAST_USE_VERSION preference with the current key from DeviceKeyProvider.
	 * Any difference, including a value never stored, counts as changed.
	 */
	public static boolean isVersionChanged(Context cxt) {
		String key = "LAST_USE_VERSION";
		PreferenceStore ps = PreferenceStore.getInstance();
		String lastVersion = ps.getString(cxt, key, "");

		return !DeviceKeyProvider.getInstance().getDeviceKey(cxt).equals(lastVersion);
	}

	public static boolean getReviewFlag() {
		return reviewFlag;
	}

	/**
	 * On screens denser than 240 dpi, declaring the source as 160 and the target as 320 makes the
	 * decoder scale the bitmap by 2. Otherwise no densities are set on the options. If opening the
	 * asset fails, a no_share_img toast with the name is shown and null is returned.
	 */
	public static Drawable loadDrawableFromAssets(Context context, String name) {
		Drawable fb = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inScaled = true;
			DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
			if (displayMetrics.densityDpi > 240) {
				options.inTargetDensity = 320;
				options.inDensity = 160;
			}
			Bitmap bm = BitmapFactory.decodeStream(context.getAssets().open(name), null, options);
			fb = new BitmapDrawable(context.getResources(), bm);
		} catch (IOException e) {
			e.printStackTrace();
			AppContext.showToast(context, AppContext.getContext().getString(R.string.no_share_img) + name, true);
		}
		return fb;
	}

	/**
	 * Multiplies by density and adds 0.5 before truncating. For example, 10 dip at density 1.5
	 * gives 15.5, which truncates to 15 px.
	 */
	public static int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * 尝试加载 libName 对应的 so 库文件
	 */
	public static boolean loadNativeLibrary(Context ctx, String libName) {
		// A null context falls back to the application context. It is only checked for null and is
		// not used for the load itself.
		if (ctx == null) {
			ctx = AppContext.getContext();
		}
		if (ctx == null) {
			Logger2.error("COM-CommonUtil", "loadArmV7Library Context为空");
			return false;
		}
		if (libName == null || libName.isEmpty()) {
			Logger2.error("COM-CommonUtil", "loadArmV7Library libName为空");
			return false;
		}
		try {
			Logger2.debug("COM-CommonUtil", "loadArmV7Library, 系统函数加载:" + libName);
			System.loadLibrary(libName);
			return true;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns 0 unless the OpenMarketReview ads switch is on. When it is on, the "inreview" value
	 * from ReviewConfig is parsed, with 1 as the fallback when parsing fails.
	 */
	public static int getReviewState(Context context) {
		int reviewState = 0;
		if (ConstantsLoader.getAdsBoolean("OpenMarketReview", false)) {
			reviewState = ConfigParser.parseInt(ReviewConfig.get(context, "inreview"), reviewState+1);
		}
		return reviewState;
	}

	/**
	 * Same rounding as pxToDp, but uses scaledDensity so the user's font scale is included.
	 */
	public static int pxToSp(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5F);

	}

	/**
	 * Maps a domain to its backup. An empty value records a lookup that found no backup, so that
	 * URL is returned unchanged without reparsing.
	 */
	private static Map<String, String> backupUrlCache;

	/**
	 * 获取备用域名 方法
	 * @param url 原域名
	 * @return 备用域名
	 */
	public static String getBackupUrl(String url) {
		AppContext.logInfo("调用获取备用域名getBackupUrlStatic 入参url:" + url);
		// On the first call only the map is created. Later calls answer from the cache when the
		// URL is already present.
		if (backupUrlCache == null) {
			backupUrlCache = new HashMap<>();
		} else {
			if (backupUrlCache.containsKey(url)) {
				String backupUrl = backupUrlCache.get(url);
				if (TextUtils.isEmpty(backupUrl)){
					AppContext.logInfo("调用获取备用域名getBackupUrlStatic 有空缓存返回url:" + url);
					return url;
				}
				AppContext.logInfo("调用获取备用域名getBackupUrlStatic 有成功缓存返回url:" + backupUrl);
				return backupUrl;
			}
		}
		try {
			/**
			 * 在线参数读取备用域名方式
			 */
			final String keyBackupUrls = "BackupUrls";
			String BackupUrls = OnlineConfig.getParam(keyBackupUrls);
			AppContext.logInfo("调用获取备用域名getBackupUrlStatic BackupUrls：" + BackupUrls);

			if (!TextUtils.isEmpty(BackupUrls)) {
				Type typeStringMap = new TypeToken<HashMap<String, String>>() {
				}.getType();
				Gson gson = new Gson();
				// Replaces the whole cache with the freshly parsed "BackupUrls" JSON object, so
				// earlier entries not present in it are dropped.
				backupUrlCache = gson.fromJson(BackupUrls, typeStringMap);
				if (backupUrlCache.containsKey(url) && !TextUtils.isEmpty(backupUrlCache.get(url))) {
					String backupUrl = backupUrlCache.get(url);
					AppContext.logInfo("调用获取备用域名getBackupUrlStatic 解析在线参数成功返回url:" + backupUrl);
					return backupUrl;
				}
				// Caches the miss as empty so the next call for this URL returns it straight from
				// the cache. If the online parameter is empty, nothing is cached and the parameter
				// is read again on each call.
				backupUrlCache.put(url, "");

			}
		}catch (Exception e) {
			AppContext.logInfo("游戏调用获取备用域名getBackupUrlStatic 获取在线参数解析报错：" + e.getMessage());
			e.printStackTrace();
		}
		AppContext.logInfo("调用获取备用域名getBackupUrlStatic 返回url:" + url);
		return url;
	}

	private static boolean reviewFlag = false;

	public static void setReviewFlag(boolean reviewFlag) {
		AppUtils.reviewFlag = reviewFlag;
	}


	public static void setEnabled(boolean state) {
		enabled = state;
	}


	private static boolean enabled = true;

	/**
	 * Scans the running app processes and returns the name of the one whose pid matches. It
	 * returns null when the list is null or has no match.
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processList = mActivityManager.getRunningAppProcesses();
		if (processList == null) return null;
		for (ActivityManager.RunningAppProcessInfo info : processList)
			if (info.pid == pid) return info.processName;
		return null;
	}

	/**
	 * 获取baseapp的appkey
	 * @param xmlname 为 "sdk" 时读取本地存储，否则解密 PrjBuild 文件读取
	 * @param context 上下文
	 * @return appkey
	 */

	public static String loadAppKey(String xmlname,Context context) {

		String result="";
		// "sdk" reads the DBT_APPKEY preference. Any other name reads the PrjBuild asset, joins
		// its lines with no separators, decrypts the text with AesUtils and takes "pdragonKey"
		// from the JSON. Any failure leaves the result as an empty string.
		if(xmlname.equals("sdk")) try {

			result = PreferenceStore.getInstance().getString(context, "DBT_APPKEY", "");

		} catch (Exception e) {
			Logger2.error("COM-CommonUtil", e.getMessage());
		}
		else {
			InputStreamReader inputStream = null;
			BufferedReader bufferedReader = null;
			try {
				inputStream = new InputStreamReader(AppContext.getContext().getResources().getAssets().open("PrjBuild"));
				bufferedReader = new BufferedReader(inputStream);
				StringBuilder stringBuilder = new StringBuilder();
				String str = null;
				while ((str = bufferedReader.readLine()) != null) {
					stringBuilder.append(str);

				}
				String json = AesUtils.decrypt(stringBuilder.toString(), "PRJBUILD_AES_KEY", null);
				JSONObject jsonObject = new JSONObject(json);
				result = jsonObject.getString("pdragonKey");
				Logger2.error("GAMEAPPTEST", result);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bufferedReader != null) {
					try {
						bufferedReader.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return result;
		}
		return result;
	}

	public static boolean launchApp(Context ctx, String packageName) {
		// enabled is cleared before the package check, so it stays false even when the launch
		// fails.
		setEnabled(false);
		boolean success = false;

		PackageManager manager = ctx.getPackageManager();
		PackageInfo aInfo = null;
		try {
			// If the package is not found, the no_app message is shown and false is returned.
			aInfo = manager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e1) {
			ErrorReporter.getInstance().showMessage(ctx.getString(R.string.no_app));
			e1.printStackTrace();
			return false;
		}

		try {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			intent.setPackage(aInfo.packageName);

			List<ResolveInfo> resolves = manager.queryIntentActivities(intent, 0);
			Iterator<ResolveInfo> i = resolves.iterator();
			// Takes the first launcher activity that the package resolves to and builds an
			// explicit intent for it. FLAG_ACTIVITY_NEW_TASK is set because ctx need not be an
			// Activity.
			ResolveInfo info = i.next();
			if (info != null) {
				String pkg = info.activityInfo.packageName;
				String cls = info.activityInfo.name;

				Intent launch = new Intent(Intent.ACTION_MAIN);
				launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launch.addCategory(Intent.CATEGORY_LAUNCHER);
				launch.setComponent(new ComponentName(pkg, cls));
				startActivityFromContext(ctx, launch);
				return true;
			}
		} catch (Exception e) {
			// Any failure while resolving or starting the activity shows the exception_exist
			// message and returns false.
			ErrorReporter.getInstance().showException(ctx, ctx.getString(R.string.exception_exist), false);
			e.printStackTrace();
			return false;
		}
		return success;
	}

	/**
	 * 获取广告id，Manifest 未配置时读取备用配置
	 * @return 广告id
	 */
	public static String getDauAppId() {
		// The app id comes from the first source that is not empty: the DAU_APPID manifest
		// metadata, then the KEY_DBT_JH_APPID config string, then AdzConfig.getAdzConfigAppId
		// invoked by reflection.
		String appid = AppUtils.getMetaDataValue("DAU_APPID");
		if (!TextUtils.isEmpty(appid)) {
			return appid;
		}
		else {
			AppContext.logDebug("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
			AppContext.logDebug("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
			AppContext.logDebug("DAU DAU-DEBUG Manifest 未配置广告ID ！！！！！");
		}
		appid = AppContext.getConfigString("KEY_DBT_JH_APPID","");
		if (TextUtils.isEmpty(appid)) {
			try {
				String configFile = AdzConfig.ADZ_CONFIG_FILE;
				String mtdGetAdzConfigAppId = "getAdzConfigAppId";
				Method method = AdzConfig.class.getMethod(mtdGetAdzConfigAppId, Context.class);
				// Static method, so the invoke receiver is null. Reflection errors are swallowed
				// and leave appid as returned by the config lookup.
				appid = (String) method.invoke(null, AppContext.getContext());
			} catch (Exception e) {
			}
		}
		return appid;
	}

	public static int daysBetween(long timeMillis1, long timeMillis2) {
		// Orders the times so cal1 holds the later one, which keeps the result non-negative.
		long timeMillis = timeMillis1 > timeMillis2 ? timeMillis1 : timeMillis2;
		long timeMillis3 = timeMillis1 > timeMillis2 ? timeMillis2 : timeMillis1;
		Date date1 = new Date(timeMillis);
		Date date2 = new Date(timeMillis3);

		//转换为东八区时间
		Calendar cal1 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
		cal1.setTime(date1);
		//转换为东八区时间
		Calendar cal2 = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
		cal2.setTime(date2);
		int day2 = cal2.get(Calendar.DAY_OF_YEAR);
		int day1 = cal1.get(Calendar.DAY_OF_YEAR);
		int year2 = cal2.get(Calendar.YEAR);
		int year1 = cal1.get(Calendar.YEAR);
		// Across years, the full lengths of the years from year2 up to year1 - 1 are added, using
		// the Gregorian leap rule, and then the day-of-year difference. In GMT+8, Dec 31 2023 and
		// Jan 1 2024 give 365 + (1 - 365) = 1.
		if (year2 != year1)//不同年
		{
			int timeDistance = 0;
			for (int i = year2; i < year1; i++) {
				if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
					timeDistance += 366;
					continue;
				}
				timeDistance += 365;
			}
			return timeDistance + (day1 - day2);
		} else//同年
		{
			System.out.println("判断day2 - day1 : " + (day1 - day2));
			return day1 - day2;
		}
	}

	/**
	 * 跳转到设置界面
	 */
	public static void jumpToAppSettings()
	{
		// Opens the system app-details settings page for the current activity's package.
		Logger2.debug("COM-CommonUtil", "jumpToAppSetting");

		Activity activity = AppContext.getActivity();
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
		intent.setData(uri);
		startActivityFromActivity(activity, intent);
	}

	/**
	 * MD5 of the package name, lowercased, is compared with appKey. The substring keeps the last
	 * 32 characters, which is the whole string for a 32-character hex digest. Any exception,
	 * including a null appKey, yields false.
	 */
	public static boolean checkAppKey(Context activity, String appKey) {
		boolean flag=false;
		try {
			String packageName = getPackageName2(activity);
			String result = CryptoUtil.md5(packageName);
			String realAppkey = result.toLowerCase();
			Logger2.verbose("realAppkey:" + realAppkey);
			String baseKey = realAppkey.substring(realAppkey.length() - 32, realAppkey.length());
			if(appKey.equals(baseKey)){
				flag=true;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		return flag;
	}
	public static boolean getEnabled() {
		return enabled;
	}

	public static String getPlatformId () {
		return PlatformInfo.getId();
	}

	/**
	 * Returns the app label for AppContext's package, or an empty string when the lookup fails.
	 * The label is cast to String.
	 */
	public static String getAppName(Context ctx) {
		String apkName = "";
		ApplicationInfo applicationInfo = null;
		PackageManager pm = null;
		try {
			pm = ctx.getPackageManager();
			applicationInfo = pm.getApplicationInfo(AppContext.getAppPackage(ctx), 0);
		} catch (PackageManager.NameNotFoundException e) {
			Logger2.debug("COM-CommonUtil", "获取包名失败");
		}
		if (applicationInfo == null) {
			return apkName;
		}
		apkName = (String) pm.getApplicationLabel(applicationInfo);
		return apkName;
	}

	/**
	 * Logs the call and then starts the activity. A null intent is ignored without error.
	 * startActivityFromContext does the same through a Context.
	 */
	public static void startActivityFromActivity(Activity activity, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}

	public static void startActivityFromContext(Context context, Intent intent) {
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		context.startActivity(intent);
	}
}
