// Stand-in for the Mintegral SDK's com.mbridge.msdk.out.BannerSize.
package com.mbridge.msdk.out;

public class BannerSize {
    public static final int STANDARD_TYPE = 4;
    public static final int DEV_SET_TYPE = 5;

    public BannerSize(int sizeType, int width, int height) {
    }
}
