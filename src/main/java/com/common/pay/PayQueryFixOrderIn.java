/*
 * Bundles seven string values (dbtId, pkg, chnl, appVer, userId, appId, deviceId) as a mutable
 * bean that callers fill through setters; each reads back as null until set. It implements
 * Serializable without a serialVersionUID, so the runtime derives that ID from the class shape,
 * and adding or removing a field changes it. @Keep keeps the class and its members from being
 * stripped or renamed by code shrinking.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayQueryFixOrderIn implements Serializable {
    private String dbtId;
    private String pkg;
    private String chnl;
    private String appVer;
    private String userId;
    private String appId;
    private String deviceId;

    public PayQueryFixOrderIn() {
    }


    public String getAppId() {
        return appId;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getChnl() {
        return chnl;
    }

    public String getDbtId() {
        return dbtId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPkg() {
        return pkg;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


}
