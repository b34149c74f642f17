/*
 * Result callback; its constants name the codes onComplete receives: cancel 0, confirm 1,
 * frequency control -1.
 */
package com.common.common.managers;

import androidx.annotation.Keep;

@Keep
public interface PrivacyDelegate {
    int Callback_Cancel = 0;
    int Callback_Confirm = 1;
    int Callback_Frequency_Control = -1;

    void onComplete(int code, String msg);
}
