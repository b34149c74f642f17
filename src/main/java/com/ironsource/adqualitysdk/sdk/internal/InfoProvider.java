/*
 * Contract each ad network provider implements to expose its SDK class, entry and names.
 */
package com.ironsource.adqualitysdk.sdk.internal;

public interface InfoProvider {
    SdkEntry getEntry();

    String getFirstName();

    Class getSdkClass();

    SdkStrings.SdkNamePair getNamePair();

    String getSecondName();
}
