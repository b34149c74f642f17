// Stand-in for the FIVE ad SDK's com.elvovia.ad.FiveAdErrorCode (why a load or a show failed).
package com.elvovia.ad;

public enum FiveAdErrorCode {
    NO_FILL(3),
    INVALID_STATE(8);

    public final int value;

    FiveAdErrorCode(int value) {
        this.value = value;
    }
}
