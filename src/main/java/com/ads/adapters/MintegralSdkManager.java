/*
 * Lazily created singleton that configures and starts the Mintegral SDK. initPlatforSDK makes sure
 * initMtgSDK runs on the main thread; initMtgSDK applies consent settings for EEA users, then
 * calls init with the configuration map built from the inherited FIRSTID and SECONDID. The result
 * is passed to the base class's OnInitSuccess or OnInitFaile. updatePrivacyStates sets the COPPA
 * status from AgeVerifier.
 */
package com.ads.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.common.AppContext;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import ads3.AdsManager2;
import ads3.AgeVerifier;

import java.util.Map;

public class MintegralSdkManager extends BaseSdkInitManager {

    private static MintegralSdkManager instance=null;
    private MBridgeSDK mBridgeSDK;
    private MintegralSdkManager() {
        mBridgeSDK = MBridgeSDKFactory.getMBridgeSDK();
        TAG = "MintegralInitManager ";
    }


    /**
     * Double-checked creation, so concurrent first calls build only one manager.
     */
    public static MintegralSdkManager getInstance() {
        if(instance==null){
            synchronized(MintegralSdkManager.class){
                if(instance==null)
                    instance=new MintegralSdkManager();
            }
        }
        return instance;
    }

    private void initMtgSDK(final Context context) {
        boolean eea = AdsManager2.getInstance().isLocationEea(context);
        boolean allowed = AdsManager2.getInstance().isAllowPersonalAds(context);
        // Outside the EEA no consent call is made; inside it, both settings get 1 when
        // personalised ads are allowed and 0 when they are not.
        if (eea) {
            if (allowed) {
                mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", 1);
                mBridgeSDK.setConsentStatus(context, 1);
            } else {
                mBridgeSDK.setUserPrivateInfoType(context, "authority_all_info", 0);
                mBridgeSDK.setConsentStatus(context, 0);
            }
        }
        Map<String, String> detailsMap = mBridgeSDK.getMBConfigurationMap(FIRSTID, SECONDID); //获取初始化数据
        mBridgeSDK.init(detailsMap, context, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                OnInitSuccess("");
            }

            @Override
            public void onInitFail(String initErrorMsg) {
                // The error text is stored in the inherited field before failure listeners are
                // notified.
                MintegralSdkManager.this.initErrorMsg = initErrorMsg;
                OnInitFaile(initErrorMsg);
            }
        });
    }

    @Override
    public void initPlatforSDK(final Context ctx) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            initMtgSDK(ctx);
        } else {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    initMtgSDK(ctx);
                }
            });
        }
    }

    @Override
    public void updatePrivacyStates() {
        setChildDirected(AgeVerifier.isAgeRestrictedUser(), AppContext.getContext());
    }

    /**
     * Replaces the SDK object that initMtgSDK configures and initialises.
     */
    public void setBridgeSDK(MBridgeSDK mBridgeSDK) {
        this.mBridgeSDK = mBridgeSDK;
    }

    public void setChildDirected(boolean isChildDirected, Context ctx) {
        // A null context makes this a no-op; the status is set on the SDK object from
        // MBridgeSDKFactory, not on the mBridgeSDK field.
        if (ctx != null)
            MBridgeSDKFactory.getMBridgeSDK().setCoppaStatus(ctx, isChildDirected);
    }

}
