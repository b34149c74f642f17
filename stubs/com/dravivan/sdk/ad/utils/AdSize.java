// Stand-in for the Dravivan ads SDK's ad size (com.dravivan.sdk.ad.utils.AdSize).
package com.dravivan.sdk.ad.utils;

public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
