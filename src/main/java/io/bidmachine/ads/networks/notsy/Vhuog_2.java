/*
 * Merges the callbacks of Bk_2 and rQXCp_2 into one package-private interface; @Override on each
 * redeclared method makes the compiler check that it exists in a superinterface.
 */
package io.bidmachine.ads.networks.notsy;

import androidx.annotation.NonNull;

import io.bidmachine.utils.BMError;

interface Vhuog_2 extends Bk_2, rQXCp_2 {

    @Override
    void onAdClicked();

    @Override
    void onAdClosed();

    @Override
    void onAdComplete();

    @Override
    void onAdLoadFailed(@NonNull BMError bmError);

    @Override
    void onAdLoaded(@NonNull InternalNotsyAd notsyAd);

    @Override
    void onAdShowFailed(@NonNull BMError bmError);

    @Override
    void onAdShown();

}
