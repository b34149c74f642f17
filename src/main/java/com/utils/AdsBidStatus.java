/*
 * Enumerates eleven status constants; equals(AdsBidType) matches an AdsBidType constant with the
 * same ordinal.
 */
package com.utils;

public enum AdsBidStatus {
    DEFAULT,
    NOBID,
    REQUEST,
    RESULT,
    BID_SUC,
    BID_FIL,
    LOAD,
    LOAD_SUC,
    LOAD_FAIL,
    SHOW,
    CLOSE,
    ;

    public boolean equals(AdsBidType bType) {
        return this.ordinal() == bType.ordinal();
    }

}
