/*
 * Receives the outcome of a feed-ad request, tagged with the load name the request used.
 */
package com.common.route.ads.callback;

import com.common.route.ads.info.FeedAdsInfo;

import java.util.List;

public interface AdsFeedCallback {
    void onRequestFeedAdSuccess(String loadName, List<FeedAdsInfo> mTTFeedAdList);

    void onRequestFeedAdFail(String loadName, int errorCode);
}
