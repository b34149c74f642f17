package com.common.newstatistic.utils;

import java.io.IOException;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;

/**
 * Service for sending and receiving remote messages.
 */
public interface RemoteService {
    /**
     * Sends a remote message.
     */
    String post(String url, String requestData, boolean isCloud,
                   SSLSocketFactory sslSocketFactory) throws IOException, JSONException, ServiceUnavailableException;

    /**
     * Exception thrown when an error occurred making a request.
     */
    class ServiceUnavailableException extends Exception {
        /**
         * Carries only a message and no cause; post declares it alongside IOException and
         * JSONException.
         */
        public ServiceUnavailableException(String message) {
            super(message);
        }
    }
}
