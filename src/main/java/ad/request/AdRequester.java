/*
 * Fetches ads for one ad position and delivers them through an AdRequestCallback, drawing on
 * bundled config ads, the AdCache store, or a Volley HTTP request. The request method first fires
 * a tracking URL, then serves platform 21 from the app config. For other platforms it serves a
 * cache hit directly, or else queues a network request whose listener decrypts the reply and
 * either parses an icon list itself or stores the reply and reads it back through the cache. It
 * reports each stage to AdReportManager. The requestFeed method follows the same shape but drains
 * every cached item into one list and sends no reports.
 */
package ad.request;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleySingleton;
import com.android.volley.StringRequest;
import com.common.common.net.DomainHostManager;
import com.self.api.config.bean.AdsList;
import com.self.api.config.bean.ConfigRootBean;
import com.self.api.utils.SDKException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ad.AdReportManager;
import app.ad.AdUrlBuilder;
import app.ad.AdRequestCallback;
import app.ad.AdInfo2;
import app.ad.AdCache;
import app.ad.AdResponseParser;
import app.ad.AdTrackRequester;
import app.ad.AdLogger;
import config.AdConfigManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求类
 */
public class AdRequester {
    /**
     * Initial socket timeout in milliseconds for the retry policy of the request method;
     * requestFeed does not set a retry policy.
     */
    private static final int TIME_OUT = 5000;
	public Context ctx;
	// 广告位
	public String positionType;
	/**
	 * Shared Volley queue holder, fetched once per requester and used both for tracking calls and
	 * for ad requests.
	 */
	public VolleySingleton volleySingleton;
	private long mRequestTime=0;

	/**
	 * 构造方法
	 */
	 public AdRequester(Context ctx, String position) {
		super();
		this.ctx = ctx;
		this.positionType = position;
		volleySingleton = VolleySingleton.getInstance(ctx);
	}


	/**
	 * 读取本地数据
	 */
	private AdInfo2 readLocalData(int adPlatformID, String position, String location) {
		// The cache is keyed by platform, position and location ID; a null result means nothing is
		// stored and the method returns null.
		String data = AdCache.getInstance().getAdData(adPlatformID, position, location);
		AdInfo2 advResponseData = null;
        // A JSON parse failure is only logged, so a corrupt cached entry looks the same to callers
        // as an empty cache.
        if(data!=null) {
            try {
                JSONObject json = new JSONObject(data);
                advResponseData = AdResponseParser.getAdvResponseData(json);
                AdLogger.LogD(position,"读取本地数据 data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
		return advResponseData;
	}
	/**
	 * Reads a whole asset file as a string; lines are appended without their line breaks.
	 */
	public String readAssestConfig(Context context, String type) {
        StringBuilder advConfigJsonBuilder = new StringBuilder();
        try {
            AssetManager am = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    am.open(type)));
            String line = "";
            // On an IOException the loop stops and whatever text was read so far is returned,
            // possibly an empty string.
            while ((line = bf.readLine()) != null) {
                advConfigJsonBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return advConfigJsonBuilder.toString();
    }
	/**
	 * 执行请求
	 */
	public void request(final int adPlatformID, String cat, final String locID, String trackUrl,
			final AdRequestCallback rCbk) {
		//先上传前置查询埋点
		AdTrackRequester atr = new AdTrackRequester(ctx, volleySingleton, adPlatformID, positionType);
		// The tracking call is issued before any cache check, so it fires even when the ad is then
		// served from cache or from offline config.
		atr.doTrack(trackUrl);
		final Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				// Network success is reported as soon as any reply arrives, before decryption or
				// parsing, so a later parse failure is reported as well.
				AdReportManager.getInstance().reportEvent(AdReportManager.api_ad_network_success, positionType, adPlatformID, locID);
				try {
					//解密后的
					String result = AdResponseParser.getDecryptConfig(response);
					AdLogger.LogD(positionType,"onResponse  222result : "+result);
					if(TextUtils.equals(positionType,"icon")){
					    // The icon cache is checked again on arrival, so a list cached while this
					    // request was in flight wins and the fresh response is ignored.
					    if(AdCache.getInstance().getCacheIconAdData(locID)!=null){
					        rCbk.onRecieveSuccess(AdCache.getInstance().getCacheIconAdData(locID));
                        }else{
					        JSONObject json = new JSONObject(result);
					        // The status, type and adsinfo keys are read with
					        // getString/getJSONArray, so a missing key throws JSONException and
					        // ends in the JSON-error failure below.
					        String status = json.getString("status");
					        if(TextUtils.equals("success",status)){
					            String type = json.getString("type");
					            if(TextUtils.equals("icon",type)){
					                JSONArray jsonArray = json.getJSONArray("adsinfo");
					                if(jsonArray.length()>=1){
                                        List<AdInfo2> mAdInfoList = Collections.synchronizedList(new ArrayList<AdInfo2>());
					                    for(int i=0;i<jsonArray.length();i++){
					                        JSONObject jsonObject = jsonArray.getJSONObject(i);
					                        // An entry is kept only if action.att is the string
					                        // "3" and a priority exists; entries failing this are
					                        // logged, while att-3 entries lacking atu or dlpkg are
					                        // dropped silently.
					                        if(jsonObject.has("action")&&jsonObject.getJSONObject("action").has("att")&&TextUtils.equals(jsonObject.getJSONObject("action").getString("att"),"3")&&jsonObject.has("priority")){
                                                JSONObject jsonObject1 = jsonObject.getJSONObject("action");
					                            if(jsonObject1.has("atu")&&jsonObject1.has("dlpkg")){
                                                    String atu = jsonObject1.getString("atu");
                                                    String dlpkg = jsonObject1.getString("dlpkg");
                                                    // Entries for which getPromotionInstalledApp returns
                                                    // false are skipped. For example, with three entries
                                                    // (one with att "2", one with att "3" but no dlpkg,
                                                    // one complete and passing this check), the list
                                                    // ends with one item.
                                                    if(AdResponseParser.getPromotionInstalledApp(atu,dlpkg)){
                                                        AdInfo2 adInfo2 = new AdInfo2();
                                                        // Missing url, id or title default to an empty
                                                        // string, but priority uses getInt, so a non-numeric
                                                        // priority throws and fails the whole response.
                                                        adInfo2.setUrl(jsonObject.has("url")?jsonObject.getString("url"):"");
                                                        adInfo2.setId(jsonObject.has("id")?jsonObject.getString("id"):"");
                                                        adInfo2.setTitle(jsonObject.has("title")?jsonObject.getString("title"):"");
                                                        adInfo2.setPriority(jsonObject.getInt("priority"));
                                                        adInfo2.setAtu(atu);
                                                        adInfo2.setDownloadPackageName(dlpkg);
                                                        mAdInfoList.add(adInfo2);
                                                    }
                                                }
                                            } else {
					                            AdLogger.LogD(positionType,"icon 广告解析错误");
                                            }
                                        }
					                    if(mAdInfoList.isEmpty()){
                                            rCbk.onRecieveFailed("icon 广告相关数据错误！");
                                        }else{
                                            // Only a non-empty list is cached under the location
                                            // ID; it is what later icon requests return without a
                                            // network call.
                                            AdCache.getInstance().saveIconAdData(locID, mAdInfoList);
                                            rCbk.onRecieveSuccess(mAdInfoList);
                                        }
                                    }else{
                                        rCbk.onRecieveFailed("无广告素材相关信息");
                                    }
                                }else{
                                    rCbk.onRecieveFailed("请求失败，广告位类型错误");
                                }
                            } else {
                                rCbk.onRecieveFailed("请求失败");
                            }
                        }
                    }else {
                        // Non-icon replies are stored first and then read back through
                        // readLocalData, so the result passes through the same cache lookup as the
                        // local-first path.
                        AdResponseParser.saveResponseData(result, ctx, locID);
                        AdInfo2 data = readLocalData(adPlatformID, positionType, locID);
                        if(data!=null){
                            // If getPromotionInstalledApp is false, the ad is refused with an "app
                            // already installed, no longer promoted" failure and reported as a
                            // network failure of type OtherException.
                            if (data.getPromotionInstalledApp()) {
                                AdReportManager.getInstance().reportEvent(AdReportManager.api_ad_data_parse_success, positionType, adPlatformID, locID);
                                rCbk.onRecieveSuccess(data);
                            } else {
                                rCbk.onRecieveFailed("已安装此应用，不再推广");
                                AdReportManager.getInstance()
                                        .reportEvent(AdReportManager.api_ad_network_fail, positionType, adPlatformID, locID, AdReportManager.OtherException_Type, "已安装此应用，不再推广");
                            }
                        } else {
                            rCbk.onRecieveFailed("广告数据解析失败");
                        }
                    }
				} catch (SDKException e) {
					// Each exception path calls the callback with a failure message and reports
					// the failure with a type code matching the exception.
					rCbk.onRecieveFailed("SDK返回错误：" + e.getMessage());
					AdReportManager.getInstance()
							.reportEvent(AdReportManager.api_ad_network_fail, positionType, adPlatformID, locID, AdReportManager.SDKException_Type, "SDK返回错误：" + e.getMessage());
					e.printStackTrace();
				} catch (JSONException e) {
					rCbk.onRecieveFailed("解析JSON错误");
					AdReportManager.getInstance()
							.reportEvent(AdReportManager.api_ad_network_fail, positionType, adPlatformID, locID, AdReportManager.JSONException_Type, "解析JSON错误: " + e.getMessage());
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				AdLogger.LogD(positionType, "VolleyError111  : "+error);
				AdLogger.LogD(positionType, "VolleyError networkResponse : "+error.networkResponse+" getNetworkTimeMs "+error.getNetworkTimeMs());
				AdLogger.LogD(positionType, "VolleyError222  getLocalizedMessage: "+error.getLocalizedMessage() + " getMessage "+error.getMessage()+" toString "+error.toString());
				// The reported message bundles the error, its network response and timing, while
				// the callback gets only the error's string form.
				String mErrorMessage = "VolleyError: " + error + " error networkResponse: " + error.networkResponse + " error NetworkTimeMs: " + error.getNetworkTimeMs() + " getLocalizedMessage: "+error.getLocalizedMessage() + " getMessage: "+error.getMessage();
				rCbk.onRecieveFailed("API数据请求错误:" + error);
				AdReportManager.getInstance()
						.reportEvent(AdReportManager.api_ad_network_fail, positionType, adPlatformID, locID, AdReportManager.VolleyError_Type, mErrorMessage);
			}
		};

		// This branch never touches the network or the cache; the ad comes from the ads list in
		// the app config, reduced to a single item.
		if (adPlatformID == 21) { // 如果是本地离线广告
			AdInfo2 data = getResponseData(positionType);
			AdLogger.LogD(positionType, "本地数据 data : " + data);
			if (data == null) {
				rCbk.onRecieveFailed("无本地离线广告");
			} else {
				rCbk.onRecieveSuccess(data);
			}
		} else { // 如果是非本地离线广告
            AdInfo2 data=null;
			if(TextUtils.equals(positionType,"icon")){ // 本地数据优先策略
                // An icon cache hit returns before any request report is sent; an icon cache miss
                // leaves data null, so it always goes to the network.
                if(AdCache.getInstance().getCacheIconAdData(locID)!=null){
                    rCbk.onRecieveSuccess(AdCache.getInstance().getCacheIconAdData(locID));
                    return;
                }
            }else {
                // For other positions a stored ad for this platform and location is preferred over
                // a network request.
                data = readLocalData(adPlatformID, positionType, locID);
            }
			if (data == null) {
				AdLogger.LogD(positionType, "本地数据为空，从服务器获取数据");
				AdReportManager.getInstance().reportEvent(AdReportManager.api_ad_network_request, positionType, adPlatformID, locID);
				// The URL is built from context, position, platform, category and location ID; the
				// response is handled by the listeners above.
				String url = new AdUrlBuilder().getURL(ctx, positionType, adPlatformID, cat, locID);
				StringRequest request = new StringRequest(url, listener, errorListener){
					//配置加密
                    @Override
                    public boolean useFrameworkEncryption(){
                        AdLogger.LogD(positionType, "getBizHost "+ DomainHostManager.getInstance().getBizDomain("adsapi"));
                        // Framework encryption is enabled only when a non-empty business domain is
                        // configured for "adsapi".
                        if(TextUtils.isEmpty(DomainHostManager.getInstance().getBizDomain("adsapi"))){
                            return false;
                        }else{
                            return true;
                        }
                    }
                };
				// Arguments are the initial timeout, the maximum retry count (5) and the backoff
				// multiplier (1).
				request.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT,5,1f));
				volleySingleton.addToRequestQueue(request);
			} else {
			    AdLogger.LogD(positionType, "本地数据不为空，从本地获取数据");
				if (data.getPromotionInstalledApp()) {
					// Cache hits are reported with api_ad_cache_success, separate from network
					// success, and pass the same installed-app check as network replies.
					AdReportManager.getInstance().reportEvent(AdReportManager.api_ad_cache_success, positionType, adPlatformID, locID);
					rCbk.onRecieveSuccess(data);
				} else {
					rCbk.onRecieveFailed("已安装此应用，不再推广");
					AdReportManager.getInstance()
							.reportEvent(AdReportManager.api_ad_network_fail, positionType, adPlatformID, locID,AdReportManager.OtherException_Type, "已安装此应用，不再推广");
				}
			}
		}
	}

	public void requestFeed(final int adPlatformID, String cat, final String locID, final AdRequestCallback rCbk) {
		AdLogger.LogD(positionType, "-------------------开始请求" + adPlatformID + "广告平台的数据");
		AdTrackRequester atr = new AdTrackRequester(ctx, volleySingleton, adPlatformID, positionType);
		// Unlike request, the tracking URL is built here with the fixed "Track_request" event
		// instead of being passed in.
		String trackURL = AdUrlBuilder.getTrackURL(ctx, positionType, "Track_request", adPlatformID);
		atr.doTrack(trackURL);

		final Response.Listener<String> listener = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					// The raw response goes to saveResponseData without calling getDecryptConfig
					// first, unlike the request method.
					AdResponseParser.saveResponseData(response, ctx, locID);
					List<AdInfo2> mList = new ArrayList<AdInfo2>();
					// The loop keeps calling readLocalData until it returns null and collects each
					// ad, so it only ends when repeated reads yield null.
					while (true) {
						AdInfo2 data = readLocalData(adPlatformID, positionType, locID);
						if (data == null) {
							break;
						}
						mList.add(data);
					}
					if (mList.size() > 0) {
						rCbk.onRecieveSuccess(mList);
					} else {
						rCbk.onRecieveFailed("SDK返回错误广告数量为0");
					}
				} catch (SDKException e) {
					rCbk.onRecieveFailed("SDK返回错误：" + e.getMessage());
					e.printStackTrace();
				} catch (JSONException e) {
					rCbk.onRecieveFailed("解析JSON错误");
					e.printStackTrace();
				}
			}
		};
		Response.ErrorListener errorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError e) {
				rCbk.onRecieveFailed("API数据请求错误:" + e.getMessage());
			}
		};

		// The offline branch passes the whole config list on, and does not reduce it to one item
		// as request does.
		if (adPlatformID == 21) { // 如果是本地离线广告
			List<AdInfo2> data = getResponseList(positionType);
			if (data == null) {
				rCbk.onRecieveFailed("无本地离线广告");
			} else {
				rCbk.onRecieveSuccess(data);
			}
		} else { // 如果是非本地离线广告
			String url = new AdUrlBuilder().getURL(ctx, positionType, adPlatformID, cat, locID);
			// No retry policy or encryption override is set here, so the request runs with
			// StringRequest's own defaults.
			StringRequest request = new StringRequest(url, listener, errorListener);
			volleySingleton.addToRequestQueue(request);
		}
	}

	/**
	 * 获取本地广告数据
	 */
	private AdInfo2 getResponseData(String cat) {
		AdInfo2 ai = null;
		List<AdInfo2> list = getResponseList(cat);
		// A list with exactly one ad gives that ad; an empty list, a list of two or more, or null
		// all give null.
		if (list != null && list.size() == 1) {
			ai = list.get(0);
		}
		return ai;
	}

	private List<AdInfo2> getResponseList(String cat) {
		List<AdInfo2> list = new ArrayList<AdInfo2>();
		// Without a loaded config, or with an empty ads list, the method returns null rather than
		// an empty list.
		ConfigRootBean rb = AdConfigManager.getInstance().getConfig(ctx);
		if (rb == null) {
			return null;
		}
		List<AdsList> adsLists = rb.getAdsList();
		if (adsLists == null || adsLists.size() < 1) {
			AdLogger.LogD(cat, "getResponseData adsLists null");
			return null;
		}
		for (int i = 0; i < adsLists.size(); i++) {
			AdsList al = adsLists.get(i);
			String type = al.getAdType();
			// The entry's type is rewritten from "native" to "feeds" on the config bean itself, so
			// a position named "feeds" also matches "native" entries.
			if(TextUtils.equals("native",type)){
                al.setAdType("feeds");
            }
			if (TextUtils.equals(cat, al.getAdType())) {
				list = AdResponseParser.getApiResponseData(ctx, al);
				// The first matching entry that parses to a non-empty list ends the search. If
				// matching entries give only null or empty lists, the last such result is
				// returned.
				if (list != null && list.size() > 0) {
					break;
				}
			}
		}
		// When no entry's type matches, this is still the empty list created at the start, not
		// null.
		return list;
	}
}
