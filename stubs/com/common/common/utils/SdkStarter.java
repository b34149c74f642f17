// Stand-in for the SDK bundle's unified start entry (com.common.common.utils.SdkStarter), which starts
// SDK modules that are not in this source; it only records that the game screen asked for it.
package com.common.common.utils;

public class SdkStarter {

    public static void start() {
        Logger2.i("SdkStarter", "SDK modules start (stand-in)");
    }
}
