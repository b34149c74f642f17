// Stand-in for the Fyber SDK's com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener.
package com.fyber.inneractive.sdk.external;

public interface OnFyberMarketplaceInitializedListener {
    enum FyberInitStatus {
        SUCCESSFULLY, FAILED_NO_KINDS_FAILED, FAILED, INVALID_APP_ID
    }

    void onFyberMarketplaceInitialized(FyberInitStatus status);
}
