/*
 * Serializable request carrying the fields needed to ask for announcement info: deviceId, dbtId,
 * userId, channel, version, language and package strings, plus a ctime and an announcementState.
 * Callers fill it through setters and nothing is validated, so unset Strings stay null and unset
 * ints stay 0, except osType.
 */
package com.common.common.announcement.net;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class AnnouncementGetInfoRequest implements Serializable
{

    /**
     * A long with no unit checked here; the response Data carries its own ctime, which is filled
     * separately.
     */
    private long ctime;
    /**
     * Starts at 1 rather than 0 and keeps that value unless setOsType changes it.
     */
    private int osType = 1;
    private String deviceId;
    private String dbtId;
    private String userId;
    private String channelCode;
    private String versionNo;
    private String languageCode;
    private String pkgName;
    /**
     * An int code sent as is; its values are not defined in this class.
     */
    private int announcementState;

    public int getAnnouncementState()
    {
        return announcementState;
    }

    public String getChannelCode()
    {
        return channelCode;
    }

    public long getCtime()
    {
        return ctime;
    }

    public String getDbtId()
    {
        return dbtId;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getLanguageCode()
    {
        return languageCode;
    }

    public int getOsType()
    {
        return osType;
    }

    public String getPkgName()
    {
        return pkgName;
    }

    public String getUserId()
    {
        return userId;
    }

    public String getVersionNo()
    {
        return versionNo;
    }

    public void setAnnouncementState(int announcementState)
    {
        this.announcementState = announcementState;
    }

    public void setChannelCode(String channelCode)
    {
        this.channelCode = channelCode;
    }

    public void setCtime(long ctime)
    {
        this.ctime = ctime;
    }

    public void setDbtId(String dbtId)
    {
        this.dbtId = dbtId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setLanguageCode(String languageCode)
    {
        this.languageCode = languageCode;
    }

    public void setOsType(int osType)
    {
        this.osType = osType;
    }

    public void setPkgName(String pkgName)
    {
        this.pkgName = pkgName;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setVersionNo(String versionNo)
    {
        this.versionNo = versionNo;
    }
}
