/*
 * Carries five device and app identifiers (deviceId, dbtId, appVer, pkg, oaid) as a mutable
 * serializable bean.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class TestDeviceRequest implements Serializable {
    /**
     * Unlike the other request beans here, every field starts as an empty string, so the getters
     * return "" rather than null until set; a setter can still store null.
     */
    private String deviceId = "";
    private String dbtId="";
    private String appVer="";
    private String pkg="";
    private String oaid="";

    public TestDeviceRequest() {
    }

    public String getAppVer() {
        return appVer;
    }

    public String getDbtId() {
        return dbtId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getOaid() {
        return oaid;
    }

    public String getPkg() {
        return pkg;
    }


    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }
}
