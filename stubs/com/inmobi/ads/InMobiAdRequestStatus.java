// Stand-in for the InMobi SDK's com.inmobi.ads.InMobiAdRequestStatus.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    private final String message;

    InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
