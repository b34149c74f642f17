/*
 * Wraps one deferred call as a task: the constructor captures a host, a JSON object and three
 * values, and run passes them in the same order to the host's putDefault.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import org.json.JSONObject;

final class QueuedCall4 extends BaseTask {
    private Object arg1;
    private Object arg2;
    private Object arg3;
    private CallHost host;
    private JSONObject params;

    QueuedCall4(CallHost host, JSONObject params, Object arg1, Object arg2, Object arg3) {
        this.host = host;
        this.params = params;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void run() {
        this.host.putDefault(this.params, this.arg1, this.arg2, this.arg3);
    }
}
