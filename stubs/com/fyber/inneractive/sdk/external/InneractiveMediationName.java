// Stand-in for the Fyber SDK's com.fyber.inneractive.sdk.external.InneractiveMediationName.
package com.fyber.inneractive.sdk.external;

public enum InneractiveMediationName {
    OTHER
}
