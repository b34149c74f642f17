// Stand-in for the AppLovin MAX SDK's listener that a banner custom-network adapter reports to.
package com.applovin.mediation.adapter.listeners;

import android.view.View;

import com.applovin.mediation.MaxError;

public interface MaxAdViewAdapterListener {
    void onAdViewAdLoaded(View adView);

    void onAdViewAdLoadFailed(MaxError error);

    void onAdViewAdDisplayed();

    void onAdViewAdClicked();

    void onAdViewAdHidden();
}
