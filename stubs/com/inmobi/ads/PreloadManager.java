// Stand-in for the InMobi SDK's com.inmobi.ads.PreloadManager: preload() fetches the ad and its bid,
// load() then makes the fetched ad ready.
package com.inmobi.ads;

public interface PreloadManager {
    void preload();

    void load();
}
