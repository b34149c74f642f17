// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdCustomLayoutEventListener (banner events).
package com.elvovia.ad;

import androidx.annotation.NonNull;

public interface FiveAdCustomLayoutEventListener {
    void onViewError(@NonNull FiveAdCustomLayout ad, @NonNull FiveAdErrorCode errorCode);

    default void onClick(@NonNull FiveAdCustomLayout ad) {
    }

    default void onImpression(@NonNull FiveAdCustomLayout ad) {
    }

    default void onRemove(@NonNull FiveAdCustomLayout ad) {
    }
}
