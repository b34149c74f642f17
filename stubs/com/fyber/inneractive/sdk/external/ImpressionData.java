// Stand-in for the Fyber SDK's com.fyber.inneractive.sdk.external.ImpressionData (of a shown ad).
package com.fyber.inneractive.sdk.external;

public class ImpressionData {
    private final String creativeId;

    public ImpressionData(String creativeId) {
        this.creativeId = creativeId;
    }

    public String getCreativeId() {
        return creativeId;
    }
}
