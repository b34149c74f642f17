// Stand-in for the ironSource SDK's com.ironsource.mediationsdk.sdk.InitializationListener.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
