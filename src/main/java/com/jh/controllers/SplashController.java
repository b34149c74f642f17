/*
 * Drives a splash ad through the inherited waterfall and bidding logic. It passes the caller's
 * container to each adapter and relays adapter events to a SplashListener. Bidding starts in the
 * constructor, while show() starts the waterfall request. The adapter reported by
 * onReceiveAdSuccess becomes the current one for pause, resume, back handling and close. remove()
 * finishes it and drops the container, listener and context.
 */
package com.jh.controllers;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import com.ads.adapters.BaseAdsAdapter;
import com.ads.adapters.SplashAdapterBase2;

import config.AdPlatConfig;
import config.SplashConfig;

import ads.listener.SplashListener;
import listener.AdListenerHolder;

import ads3.LogUtil;

import ads2.AdsFacade;

import java.util.List;

public class SplashController extends DAUWaterFallController implements AdListenerHolder {
	private final String TAG = "DAUSplashController";
	public Context ctx;
	public SplashListener callbackListener;
	public ViewGroup container;

	public SplashController(ViewGroup container, SplashConfig config,
			Context ctx, SplashListener callbackListener) {
		this.config = config;
		this.ctx = ctx;
		this.container = container;
		this.callbackListener = callbackListener;
		AdType = "Splash";
		adapters = (List) AdsFacade.getInstance().getAdapterClass().get("splash");

		init(ctx);
		initBid(ctx);
		startRequestBid();
	}

	private void log(String content) {
		LogUtil.LogDByDebug(TAG + "-" + content);
	}

	public void close() {
		if (adapter != null) {
			adapter.finish();
			adapter = null;
		}
	}

	/**
	 * Looks up the adapter's five-argument constructor and passes the container with this
	 * controller as listener holder; any failure is printed and yields null.
	 */
	public BaseAdsAdapter newDAUAdsdapter(Class<?> adapterClass, AdPlatConfig adCfg) {
		BaseAdsAdapter ada = null;
		try {
			ada = (SplashAdapterBase2) adapterClass
					.getConstructor(new Class[] { ViewGroup.class, Context.class, SplashConfig.class, AdPlatConfig.class,
							AdListenerHolder.class })
					.newInstance(
							new Object[] { container, ctx, config, adCfg,
									this });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ada;
	}

	@Override
	public void notifyReceiveAdFailed(String msg) {
		// Each callback here returns quietly once remove() has cleared the listener.
		if (callbackListener == null) {
			return;
		}
		callbackListener.onReceiveAdFailed(msg);
	}

	public boolean onBackPressed() {
		if (adapter != null) {
			return adapter.onBackPressed();
		}
		return false;
	}

	@Override
	public void onBidPrice(SplashAdapterBase2 adapter) {
		super.notifyBidAdapterLoad(adapter);
	}


	@Override
	public void onReceiveAdFailed(SplashAdapterBase2 adapter, String msg) {
	}
	
	@Override
	public void onClickAd(SplashAdapterBase2 adapter) {
		if (callbackListener == null) {
			return;
		}
		callbackListener.onClickAd();
	}

	@Override
	public void onCloseAd(SplashAdapterBase2 adapter) {
		if (callbackListener == null) {
			return;
		}
		callbackListener.onCloseAd();
	}

	@Override
	public void onReceiveAdSuccess(SplashAdapterBase2 adapter) {
		// The adapter is recorded before the listener check, so it is kept even when the listener
		// has been cleared.
		this.adapter = adapter;
		if (callbackListener == null) {
			return;
		}
		callbackListener.onReceiveAdSuccess();
	}

	@Override
	public void onShowAd(SplashAdapterBase2 adapter) {
		if (callbackListener == null) {
			return;
		}
		callbackListener.onShowAd();
	}

	public void pause() {
		if (adapter != null) {
			adapter.onPause();
		}
	}

	/**
	 * 开屏 移除所有
	 */
	public void remove() {
		// Finishes the current adapter first, then clears the references so the controller holds
		// no view, listener or context.
		close();
		if (container != null) {
			container = null;
		}
		if (callbackListener != null) {
			callbackListener = null;
		}
		if (ctx != null) {
			ctx = null;
		}
	}

	public void resume() {
		if (adapter != null) {
			adapter.onResume();
		}
	}

	public void show() {
		startRequestAd();
	}

	public int getTestPreference(Context ctx, String key) {
		// Test values live in the private (mode 0) "TEST_SPLASH" preferences file; missing keys
		// read as 0.
		SharedPreferences pref = ctx.getSharedPreferences("TEST_SPLASH", 0);
		return pref.getInt(key, 0);
	}

	public void setTestPreference(Context ctx, String key, int value) {
		SharedPreferences pref = ctx.getSharedPreferences("TEST_SPLASH", 0);
		// commit() writes synchronously, and its success result is ignored.
		pref.edit().putInt(key, value).commit();
	}
	
	public void startRequestAd() {
		super.startRequestAd(0);
	}
}
