// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdInterstitialEventListener (full-screen ad events).
package com.elvovia.ad;

import androidx.annotation.NonNull;

public interface FiveAdInterstitialEventListener {
    void onViewError(@NonNull FiveAdInterstitial ad, @NonNull FiveAdErrorCode errorCode);

    default void onClick(@NonNull FiveAdInterstitial ad) {
    }

    default void onFullScreenOpen(@NonNull FiveAdInterstitial ad) {
    }

    default void onFullScreenClose(@NonNull FiveAdInterstitial ad) {
    }

    default void onImpression(@NonNull FiveAdInterstitial ad) {
    }

    default void onPlay(@NonNull FiveAdInterstitial ad) {
    }

    default void onPause(@NonNull FiveAdInterstitial ad) {
    }

    default void onViewThrough(@NonNull FiveAdInterstitial ad) {
    }
}
