// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdLoadListener (result of loadAdAsync()).
package com.elvovia.ad;

import androidx.annotation.NonNull;

public interface FiveAdLoadListener {
    void onFiveAdLoad(@NonNull FiveAdInterface ad);

    void onFiveAdLoadError(@NonNull FiveAdInterface ad, @NonNull FiveAdErrorCode errorCode);
}
