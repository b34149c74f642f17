/*
 * Volley string request for the statistics agent that opts into framework encryption; everything
 * else is inherited from ParamsStringRequest.
 */
package com.common.common.statistic;

import com.android.volley.Response;

import java.util.HashMap;

class EncryptedRequest extends StatisticsAgent.ParamsStringRequest {
    final StatisticsAgent agent;

    EncryptedRequest(StatisticsAgent agent, int method, String url, HashMap<String, String> params,
                     Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The parent is an inner class of StatisticsAgent, so it has to be built through
        // agent.super.
        agent.super(method, url, params, listener, errorListener);
        this.agent = agent;
    }

    @Override
    protected boolean useFrameworkEncryption() {
        return true;
    }
}
