/*
 * Stand-in for the store's in-app update service (Google Play in-app updates / channel update SDKs),
 * which can't be had: no update is ever known, so the entrance is not shown and the dialogs do nothing.
 */
package bridge;

import android.content.Context;

public class UpdateChecker {
    public static boolean shouldShowEntrance() {
        return false;
    }

    public static void showClickDialog() {
    }

    public static void showDialog(Context context) {
    }
}
