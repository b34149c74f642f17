/*
 * Parameterless listener, registered through GDPRProvider.setUmpResultListener, that signals a UMP
 * result.
 */
package com.common.route.privacy;

public interface UmpResultListener {
    void onResult();
}
