package com.ironsource.adqualitysdk.sdk.internal;

/**
 * Abstract SDK component base class
 */
public abstract class BaseSdkComponent extends BaseTask {
}
