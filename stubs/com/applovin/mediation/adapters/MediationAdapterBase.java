// Stand-in for the AppLovin MAX SDK's base class of custom-network adapters (logging, the app context).
package com.applovin.mediation.adapters;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.sdk.AppLovinSdk;

public abstract class MediationAdapterBase implements MaxAdapter {
    public MediationAdapterBase(AppLovinSdk sdk) {
    }

    protected void d(String message) {
        Log.d(getClass().getSimpleName(), message);
    }

    protected void log(String message) {
        Log.i(getClass().getSimpleName(), message);
    }

    protected Context getApplicationContext() {
        return android.app.ActivityThread.currentApplication();
    }
}
