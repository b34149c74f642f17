/*
 * Loads and shows IronSource LevelPlay interstitials as a client-to-server bidding adapter, and
 * reports bids, prices and revenue to the app's reporting managers. startRequestAd splits the
 * configured id string into an app key and an instance id, initializes the SDK through
 * IronSourceSdkManager, then installs a load/show listener and requests an interstitial. When
 * onAdReady fires, it looks up the child placement and virtual ids for the network that filled the
 * ad, and setBidPlatformId uses them to decide how later reports are attributed. startShowAd
 * expects a finished load: it saves the bid price under childPlacementId, registers an impression
 * listener for revenue reporting, and shows the ad on the UI thread.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.adv.core.AdsManager;
import com.common.common.utils.ConfigParser;
import com.google.ads.IronsourceReportManager;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;

import config.InterstitialConfig;
import config.AdPlatConfig;
import config.ChildConfig;
import listener.AdContext;
import ads3.AdmobPurchaseReporter;
import ads3.BiddingReportManager;
import ads3.LogUtil;

import gson.config.bean.local.VirIds;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class IronSourceC2SInterstitialAdapter extends BaseInterstitialAdapter {
   public static final int ADPLAT_C2S_ID = 235;
   private static final String NETWORKNAME = "ironsource";
   private String childPlacementId;
   /**
    * Filled by setBidPlatformId only when another network fills and child ids were found; nothing
    * here clears it, so entries from an earlier load stay until overwritten.
    */
   private volatile HashMap<String, Object> extraReportParameter = new HashMap();
   /**
    * Set in onAdReady from the BiddingReportManager lookup; null means no child ids are known,
    * which turns off bid reporting for a non-IronSource fill.
    */
   private ChildConfig mVirIds = null;

   public IronSourceC2SInterstitialAdapter(Context context, InterstitialConfig adzConfig, AdPlatConfig adPlatConfig, AdContext adContext) {
      super(context, adzConfig, adPlatConfig, adContext);
   }

   /**
    * Prefixes every line with the platform id, e.g. platId 235 and "onAdOpened" give
    * "235------Ironsource C2S Inter onAdOpened".
    */
   private void log(String message) {
      int platId = this.adPlatConfig.platId;
      StringBuilder builder = new StringBuilder();
      builder.append(platId);
      builder.append("------Ironsource C2S Inter ");
      LogUtil.LogDByDebug(builder.append(message).toString());
   }

   // Ads filled by a network other than IronSource are reported through the matching child ids.
   private void setBidPlatformId(String adNetwork) {
      adNetwork.hashCode();
      // An IronSource fill keeps direct data reporting on; any other network turns it off, and bid
      // reporting then depends on whether child ids exist.
      if (!adNetwork.equals("ironsource")) {
         this.canReportData = false;
         if (this.mVirIds == null) {
            this.canReportBidding = false;
         } else {
            boolean bidding;
            // Only bidding == 1 enables bid reporting; any other value such as 0 disables it.
            if (this.mVirIds.bidding == 1) {
               bidding = true;
            } else {
               bidding = false;
            }

            this.canReportBidding = bidding;
            // The child platform's ids replace this adapter's own in reports, with isSubPlat 5
            // matching getMediationType and pPlatId keeping the parent platform id.
            this.extraReportParameter.put("platformId", this.mVirIds.platformId);
            this.extraReportParameter.put("adzPlat", this.mVirIds.adzPlat);
            this.extraReportParameter.put("adIdVals", this.mVirIds.virId);
            this.extraReportParameter.put("isSubPlat", 5);
            this.extraReportParameter.put("pPlatId", this.adPlatConfig.platId);
         }
      } else {
         this.canReportData = true;
      }

   }

   public HashMap<String, Object> getExtraReportParameter() {
      return this.extraReportParameter;
   }

   public int getMediationType() {
      return 5;
   }

   public boolean isCacheRequest() {
      return false;
   }

   /**
    * Readiness is SDK-wide rather than tied to this instance id, and the logged value and the
    * returned value come from two separate calls.
    */
   public boolean isLoaded() {
      StringBuilder builder = new StringBuilder();
      builder.append("interstitialAd isReady ");
      builder.append(IronSource.isInterstitialReady());
      this.log(builder.toString());
      return IronSource.isInterstitialReady();
   }

   public void onFinishClearCache() {
      this.log("onFinishClearCache");
   }

   /**
    * Sends one bid request report for each virtual id under admobPlatVirIds, each tagged with
    * mediation type 5 and this platform's id; a null or empty list sends nothing.
    */
   public void reportChildBidRequest() {
      List<VirIds> admobPlatVirIds = this.adPlatConfig.admobPlatVirIds;
      if (admobPlatVirIds != null && !admobPlatVirIds.isEmpty()) {
         Iterator<VirIds> iterator = admobPlatVirIds.iterator();

         while(iterator.hasNext()) {
            VirIds ids = iterator.next();
            this.reportBidPriceRequest(ids.getPlatformId(), ids.getAdzPlat(), ids.getVirId(), 5, this.adPlatConfig.platId);
         }
      }

   }

   public void requestTimeOut() {
   }

   public boolean startRequestAd() {
      this.log(" 广告开始");
      // Expects "appKey,instanceId": "abc,123" gives app key abc and instance 123, while "abc" or
      // "abc," gives one element (split drops trailing empty strings) and the request is declined;
      // fields past the second are ignored.
      String[] idVals = this.adPlatConfig.adIdVals.split(",");
      if (idVals.length < 2) {
         return false;
      } else {
         String appKey = idVals[0];
         final String instanceId = idVals[1];
         StringBuilder builder = new StringBuilder();
         builder.append("appkey : ");
         builder.append(appKey);
         this.log(builder.toString());
         builder = new StringBuilder();
         builder.append("instanceid : ");
         builder.append(instanceId);
         this.log(builder.toString());
         // A leading empty part such as ",123" passes the length check but fails here.
         if (!TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(instanceId)) {
            // ctx is used as an Activity, and a finishing Activity stops the request before the
            // SDK is touched.
            if (this.ctx != null && !((Activity)this.ctx).isFinishing()) {
               // In demand mode this adapter declines the request entirely.
               if (IronSourceSdkManager.getInstance().isDemandMode()) {
                  return false;
               } else {
                  // Returns true once initialization is requested; the load itself begins only in
                  // onInitSuccess, so the outcome arrives later through the notify callbacks.
                  IronSourceSdkManager.getInstance().initIronsourceJhSDK(this.ctx, appKey, new IronSourceSdkManager.IronSourceInitCallback() {
                     public void onInitSuccess() {
                        // The listener is set on the IronSource singleton, replacing any earlier
                        // one, and is installed before loadInterstitial so onAdReady cannot be
                        // missed.
                        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                           public void onAdClicked(AdInfo info) {
                              IronSourceC2SInterstitialAdapter.this.log("onAdClicked");
                              IronSourceC2SInterstitialAdapter.this.notifyClickAd();
                           }

                           public void onAdClosed(AdInfo info) {
                              IronSourceC2SInterstitialAdapter.this.log("onAdClosed");
                              IronSourceC2SInterstitialAdapter.this.notifyCloseAd();
                           }

                           public void onAdLoadFailed(IronSourceError error) {
                              StringBuilder message = new StringBuilder();
                              message.append(" onAdLoadFailed ");
                              message.append(error.toString());
                              IronSourceC2SInterstitialAdapter.this.log(message.toString());
                              // Only a fixed reason is forwarded; the SDK error details reach the
                              // log alone.
                              IronSourceC2SInterstitialAdapter.this.notifyRequestAdFail(" onAdLoadFailed");
                           }

                           public void onAdOpened(AdInfo info) {
                              IronSourceC2SInterstitialAdapter.this.log("onAdOpened");
                              IronSourceC2SInterstitialAdapter.this.notifyShowAd();
                           }

                           public void onAdReady(AdInfo info) {
                              IronSourceC2SInterstitialAdapter.this.log(" onAdReady ");
                              // A ready callback without ad info is treated as a failed load.
                              if (info == null) {
                                 IronSourceC2SInterstitialAdapter.this.notifyRequestAdFail("");
                              } else {
                                 StringBuilder message = new StringBuilder();
                                 message.append("onInterAdLoaded network ");
                                 message.append(info.getAdNetwork());
                                 message.append(" adUnit ");
                                 message.append(info.getAdUnit());
                                 message.append(" instanceName ");
                                 message.append(info.getInstanceName());
                                 message.append(" instanceId ");
                                 message.append(info.getInstanceId());
                                 message.append(" Revenue ");
                                 message.append(info.getRevenue());
                                 IronSourceC2SInterstitialAdapter.this.log(message.toString());
                                 // The placement is resolved from the filling network, its
                                 // instance id and the configured instance id; the virtual-id
                                 // lookup and setBidPlatformId depend on it, so this order must
                                 // hold.
                                 IronSourceC2SInterstitialAdapter.this.childPlacementId = BiddingReportManager.getInstance().getIrsBiddingReportPid(info.getAdNetwork(), info.getInstanceId(), IronSourceC2SInterstitialAdapter.this.adzConfig, instanceId);
                                 IronSourceC2SInterstitialAdapter.this.mVirIds = BiddingReportManager.getInstance().getIrsVirIdsByUnitid(IronSourceC2SInterstitialAdapter.this.childPlacementId, instanceId);
                                 IronSourceC2SInterstitialAdapter.this.setBidPlatformId(info.getAdNetwork());
                                 double revenue = info.getRevenue();
                                 // Only positive revenue counts as a fill, e.g. 0.0 is reported as
                                 // a failure even though the SDK holds a ready ad.
                                 if (revenue > 0.0D) {
                                    IronSourceC2SInterstitialAdapter.this.notifyRequestAdSuccess(revenue);
                                    IronSourceC2SInterstitialAdapter.this.reportUnionBidRequestSuccess(revenue);
                                 } else {
                                    IronSourceC2SInterstitialAdapter.this.notifyRequestAdFail("");
                                 }
                              }

                           }

                           public void onAdShowFailed(IronSourceError error, AdInfo info) {
                              IronSourceC2SInterstitialAdapter.this.log("onAdShowFailed");
                              // Show errors are forwarded with the SDK's own code and message.
                              IronSourceC2SInterstitialAdapter.this.notifyShowAdError(error.getErrorCode(), error.getErrorMessage());
                           }

                           public void onAdShowSucceeded(AdInfo info) {
                           }
                        });
                        IronSource.loadInterstitial();
                        // The request time and the child and union bid request reports are
                        // recorded only after the load call, so they are skipped when
                        // initialization never succeeds.
                        IronSourceC2SInterstitialAdapter.this.setRotaRequestTime();
                        IronSourceC2SInterstitialAdapter.this.reportChildBidRequest();
                        IronSourceC2SInterstitialAdapter.this.reportUnionBidRequest();
                     }
                  });
                  return true;
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   public void startShowAd() {
      this.log(" startShowAd");
      if (this.ctx != null && !((Activity)this.ctx).isFinishing()) {
         // Saves the bid price under the placement resolved at load time, together with the losing
         // price and platform from the base class.
         IronsourceReportManager.getInstance().saveBiddingPrice(this.childPlacementId, this.getAdPrice(), this.getLosePrice(), this.getLosePlat());
         // A new impression listener is registered under "interstitial" on every show.
         IronSourceSdkManager.getInstance().registerImpressionDataListener("interstitial", new IronSourceSdkManager.ImpressionDataListener() {
            public void onImpressionSuccess(ImpressionData data) {
               StringBuilder message = new StringBuilder();
               message.append("onImpressionSuccess ");
               message.append(data.toString());
               IronSourceC2SInterstitialAdapter.this.log(message.toString());
               // The raw revenue goes to the ecpm callback for every impression, before the zero
               // check below.
               AdsManager.getInstance().ecpmCallBack(IronSourceC2SInterstitialAdapter.this.adzConfig.adzType, data.getRevenue());
               String adNetwork = data.getAdNetwork();
               boolean isIronSource = TextUtils.equals(adNetwork, "ironsource");
               if (data.getRevenue() > 0.0D) {
                  // Revenue is converted to micros before formatting, e.g. 0.0125 becomes 12500.0.
                  String price = ConfigParser.formatMicros(data.getRevenue() * 1000000.0D);
                  // IronSource's own impressions are priced through reportAdvPrice, others through
                  // IronsourceReportManager under childPlacementId; the union price report goes
                  // out in both cases.
                  if (isIronSource) {
                     IronSourceC2SInterstitialAdapter.this.reportAdvPrice(price, 1);
                  } else {
                     IronsourceReportManager.getInstance().reportPrice(IronSourceC2SInterstitialAdapter.this.childPlacementId, price, "");
                  }

                  IronSourceC2SInterstitialAdapter.this.reportUnionAdvPrice(price);
               }

               // The purchase report is sent on every impression, including those with zero
               // revenue, and carries the SDK's precision string.
               AdmobPurchaseReporter.PurchaseInfo purchaseInfo = new AdmobPurchaseReporter.PurchaseInfo(data.getRevenue(), IronSourceC2SInterstitialAdapter.this.adPlatConfig.platId, IronSourceC2SInterstitialAdapter.this.adzConfig.adzCode, adNetwork);
               purchaseInfo.setPrecisionTypeStr(data.getPrecision());
               AdmobPurchaseReporter.getInstance().reportIrsAppPurchase(purchaseInfo);
            }
         });
         ((Activity)this.ctx).runOnUiThread(new Runnable() {
            public void run() {
               if (IronSource.isInterstitialReady()) {
                  IronSourceC2SInterstitialAdapter.this.log("IronSource showInterstitial ");
                  IronSource.showInterstitial();
               }

            }
         });
      }

   }
}
