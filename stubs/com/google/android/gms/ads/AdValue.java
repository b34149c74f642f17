// Stand-in for the Google Mobile Ads SDK's com.google.android.gms.ads.AdValue.
package com.google.android.gms.ads;

public class AdValue {
    private final int precisionType;
    private final long valueMicros;

    AdValue(int precisionType, long valueMicros) {
        this.precisionType = precisionType;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    /** The value the stand-in ads report in their paid event. */
    public static AdValue standIn(int precisionType, long valueMicros) {
        return new AdValue(precisionType, valueMicros);
    }
}
