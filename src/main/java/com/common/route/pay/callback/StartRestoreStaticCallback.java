/*
 * Callback handing the restore step's results back as a list of string-to-string maps.
 */
package com.common.route.pay.callback;

import java.util.List;
import java.util.Map;

public interface StartRestoreStaticCallback {
    void startRestoreStaticCallback(List<Map<String, String>> extrasList);
}
