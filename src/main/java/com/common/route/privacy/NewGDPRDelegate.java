/*
 * Completion callback carrying a code, the caller's from value and a message.
 */
package com.common.route.privacy;

import androidx.annotation.Keep;

@Keep
public interface NewGDPRDelegate {
    void onComplete(int code,  int from,String msg);
}
