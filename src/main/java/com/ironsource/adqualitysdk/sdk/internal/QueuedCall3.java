/*
 * Wraps one deferred call as a task: the constructor captures a host, a JSON object and two
 * values, and run passes them to the host's putValue.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class QueuedCall3 extends BaseTask {
    private Object arg1;
    private Object arg2;
    private CallHost host;
    private JSONObject params;

    QueuedCall3(CallHost host, JSONObject params, Object arg1, Object arg2) {
        this.host = host;
        this.params = params;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void run() {
        this.host.putValue(this.params, this.arg1, this.arg2);
    }
}
