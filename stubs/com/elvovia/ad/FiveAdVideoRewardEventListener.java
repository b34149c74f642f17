// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdVideoRewardEventListener (rewarded video events).
package com.elvovia.ad;

import androidx.annotation.NonNull;

public interface FiveAdVideoRewardEventListener {
    void onViewError(@NonNull FiveAdVideoReward ad, @NonNull FiveAdErrorCode errorCode);

    default void onReward(@NonNull FiveAdVideoReward ad) {
    }

    default void onClick(@NonNull FiveAdVideoReward ad) {
    }

    default void onFullScreenOpen(@NonNull FiveAdVideoReward ad) {
    }

    default void onFullScreenClose(@NonNull FiveAdVideoReward ad) {
    }

    default void onImpression(@NonNull FiveAdVideoReward ad) {
    }

    default void onPlay(@NonNull FiveAdVideoReward ad) {
    }

    default void onPause(@NonNull FiveAdVideoReward ad) {
    }

    default void onViewThrough(@NonNull FiveAdVideoReward ad) {
    }
}
