package com.ironsource.adqualitysdk.sdk.internal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that forwards message 1 to its BroadcastDispatcher
 */
final class MessageHandler extends Handler {
    private BroadcastDispatcher dispatcher;

    /**
     * Constructor for MessageHandler
     * @param dispatcher Broadcast dispatcher to delegate to
     * @param looper Looper for handling messages
     */
    MessageHandler(BroadcastDispatcher dispatcher, Looper looper) {
        super(looper);
        this.dispatcher = dispatcher;
    }

    /**
     * Handles message 1 by delegating to BroadcastDispatcher; other messages go to the default handler
     * @param message Message to process
     */
    @Override
    public final void handleMessage(Message message) {
        if (message.what != 1) {
            super.handleMessage(message);
        } else {
            BroadcastDispatcher.access$30200(this.dispatcher);
        }
    }
}
