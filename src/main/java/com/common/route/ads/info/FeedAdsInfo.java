/*
 * Holds one feed ad as a loose key-value map plus a position index, and defines the event kinds
 * reported when that ad is tracked.
 */
package com.common.route.ads.info;

import java.util.HashMap;

public class FeedAdsInfo {

    public enum TrackType{
        TRACK_DRAW,
        TRACK_SHOW,
        TRACK_CLOSE,
        TRACK_CLICK,
        TRACK_DOWN,
        TRACK_INSTALL,
        TRACK_OPEN
    }

    public HashMap<String, Object> content;
    public int index = 0;

    public HashMap<String, Object> getContent() {
        return content;
    }

    /**
     * Returns the value's toString, or an empty string when the map is null or the key has no
     * value, so a missing map and a missing key look the same to callers.
     */
    public String getContentValue(String key){
        HashMap<String, Object> map = getContent();
        if(map != null){
            Object object = map.get(key);
            if(null!=object){
                return object.toString();
            }
        }
        return "";
    }

    public void setContent(HashMap<String, Object> content) {
        this.content = content;
    }
}
