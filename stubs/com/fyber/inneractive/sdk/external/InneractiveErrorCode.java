// Stand-in for the Fyber SDK's com.fyber.inneractive.sdk.external.InneractiveErrorCode (the codes the project reads, and a general one).
package com.fyber.inneractive.sdk.external;

public enum InneractiveErrorCode {
    CONNECTION_ERROR, CONNECTION_TIMEOUT, NO_FILL, SERVER_INTERNAL_ERROR
}
