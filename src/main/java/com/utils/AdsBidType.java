/*
 * Enumerates four bid types; equals compares two constants by ordinal position.
 */
package com.utils;

public enum AdsBidType {
    C2S,
    S2S,
    BKS,
    WTF,
    ;

    public boolean equals(AdsBidType bType) {
        return this.ordinal() == bType.ordinal();
    }
}
