/*
 * When an activity is destroyed, posts a task to the main thread. If access$30200 reports true for
 * the controller, the task sends a message built by decodeString through the controller's sender
 * and then calls access$30300(controller, false). The scroll friction sets the decoded length, and
 * the static counter and sequence fields pick the branch that computes it.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.app.Activity;
import android.view.ViewConfiguration;

final class LifecycleCallbacks extends ActivityCallbacks {
    final AdController controller;

    LifecycleCallbacks(AdController controller) {
        this.controller = controller;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        MainThreadPoster.postToMainThread(new BaseTask() {
            private static int counter;
            private static int sequence = 1;
            private static char keyA = '\u9b9f';
            private static char keyB = '\ua79f';
            private static char keyC = '\u0f3f';
            private static char keyD = '\u0a22';

            // Works through input two chars at a time, reversing sixteen mixing rounds keyed by
            // keyA to keyD with a running delta, then keeps the first len chars; input length must
            // be even and at least len.
            private static String decodeString(String input, int len) {
                char[] chars = (char[]) (input != null ? input.toCharArray() : input);
                // BlockCipher.index is a shared static cursor, so the lock keeps concurrent
                // decodes from moving each other's position.
                synchronized (BlockCipher.lock) {
                    char[] out = new char[chars.length];
                    BlockCipher.index = 0;
                    char[] pair = new char[2];
                    while (true) {
                        int idx = BlockCipher.index;
                        if (idx >= chars.length) {
                            return new String(out, 0, len);
                        }
                        pair[0] = chars[idx];
                        idx++;
                        pair[1] = chars[idx];
                        int delta = 58224;
                        for (int round = 0; round < 16; round++) {
                            pair[1] -= pair[0] + delta ^ (pair[0] << 4) + keyB ^ (pair[0] >>> 5) + keyD;
                            pair[0] -= pair[1] + delta ^ (pair[1] << 4) + keyC ^ (pair[1] >>> 5) + keyA;
                            delta -= 40503;
                        }
                        int base = BlockCipher.index;
                        out[base] = pair[0];
                        out[base + 1] = pair[1];
                        BlockCipher.index = base + 2;
                    }
                }
            }

            @Override
            public final void execute() throws Exception {
                // Counter is never written in this class, so it stays 0: next is 109, sequence
                // becomes 109, and the odd parity selects the first branch.
                int branch = AdController.access$30200(controller) ? 52 : 57;
                int zero = 0;
                if (branch == 52) {
                    int next = counter + 109;
                    sequence = next % 128;
                    MessageSender sender;
                    int offsetValue;
                    if ((next % 2 == 0 ? 1 : 0) != 1) {
                        sender = AdController.access$30400(controller);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        // A positive friction gives 25 - 1 = 24; in the other branch a friction
                        // below 1.0 gives 108 - 1 = 107.
                        offsetValue = 25 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    } else {
                        sender = AdController.access$30400(controller);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        offsetValue = (scrollFriction > 1.0F ? 1 : scrollFriction == 1.0F ? 0 : -1) + 108;
                    }
                    sender.send(decodeString("", offsetValue).intern());
                    AdController.access$30300(controller, false);
                    int stepped = counter + 117;
                    sequence = stepped % 128;
                    int parity = stepped % 2;
                }
                int pos = counter + 59;
                sequence = pos % 128;
                // With counter at 0, pos is 59 and odd, so the method returns here.
                if ((pos % 2 == 0 ? 1 : zero) != 1) {
                    return;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        });
    }
}
