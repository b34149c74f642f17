// Stand-in for the Fyber SDK's com.fyber.inneractive.sdk.external.InneractiveAdRequest (a request for a spot id).
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    public InneractiveAdRequest(String spotId) {
    }
}
