/*
 * Keeps an attribution channel and uid as process-wide singleton state, each cached in a field and
 * mirrored to PreferenceStore. Getters treat an empty field as not loaded yet and read the stored
 * value, with the channel falling back to "organic". Setters reject null, then update both the
 * field and storage and log the new value. Reading the channel while the cache is empty, and
 * setting the uid, each report an event through EventReporter.
 */
package com.sdk.common.utils;

import com.common.common.AppContext;
import com.common.common.utils.EventReporter;
import com.common.common.utils.Logger2;
import com.common.common.utils.PreferenceStore;

import java.util.HashMap;

public class AFInfoUtils {

    private static final String TAG = "COM-AFInfoUtils";
    private static AFInfoUtils instance;

    /**
     * An empty string here means the value has not been loaded, so the getter goes to storage.
     */
    private String afChannel = "";
    private String afUid = "";

    private AFInfoUtils(){

    }

    public static AFInfoUtils getInstance(){
        if (instance == null){
            instance = new AFInfoUtils();
        }
        return instance;
    }

    public String  getAfChannel(){
        if (afChannel == null || afChannel.isEmpty()){
            HashMap<String,Object> map = new HashMap<>();
            map.put("channel",afUid);
            EventReporter.logEventParams("jjld_setAfChannel",map);
            afChannel = PreferenceStore.getInstance().getString(AppContext.getContext(), AF_CHANNEL, "organic");
            // When storage holds an empty string, "organic" is returned but the field stays empty,
            // so the next call reads storage and reports the event again.
            if (afChannel != null && !afChannel.isEmpty()){
                return afChannel;
            } else {
                return "organic";
            }
        } else {
            return afChannel;
        }
    }

    public String  getAfUid(){
        if (afUid == null || afUid.isEmpty()){
            afUid = PreferenceStore.getInstance().getString(AppContext.getContext(), AF_UID, "");
            if (afUid != null && !afUid.isEmpty()){
                return afUid;
            } else {
                return "";
            }
        } else {
            return afUid;
        }
    }

    public void setAfChannel(String afChannel){
        // Only null is rejected; an empty string is stored, and the getters then treat it as
        // unset.
        if (afChannel == null){
            Logger2.logInfo(TAG,"设置AFChannel错误，传入值为空");
            return;
        }
        this.afChannel = afChannel;
        PreferenceStore.getInstance().putString(AppContext.getContext(),AF_CHANNEL,afChannel);
        Logger2.logInfo(TAG,"设置AFChannel:"+ afChannel);
    }

    public void setAfUid(String afUid){
        if (afUid == null){
            Logger2.logInfo(TAG,"设置设置AFUid错误，传入值为空");
            return;
        }
        this.afUid = afUid;
        PreferenceStore.getInstance().putString(AppContext.getContext(),AF_UID,afUid);
        HashMap<String,Object> map = new HashMap<>();
        map.put("uid",afUid);
        EventReporter.logEventParams("jjld_setAfId",map);
        Logger2.logInfo(TAG,"设置AFUid:"+ afUid);
    }

    private static final String AF_CHANNEL = "AF_CHANNEL";
    private static final String AF_UID = "AF_UID";

}
