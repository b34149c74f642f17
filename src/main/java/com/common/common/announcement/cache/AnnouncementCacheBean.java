/*
 * Plain mutable holder for an announcement's int id and type and its long showTime, with accessors
 * and a toString that prints id, type, then showTime.
 */
package com.common.common.announcement.cache;

import androidx.annotation.Keep;

@Keep
public class AnnouncementCacheBean
{

    private int id;
    /**
     * Defaults to 0 until setShowTime runs; no unit or range is enforced here.
     */
    private long showTime;
    private int type;

    public int getId()
    {
        return id;
    }

    public long getShowTime()
    {
        return showTime;
    }

    public int getType()
    {
        return type;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setShowTime(long showTime)
    {
        this.showTime = showTime;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    @Override
    public String toString()
    {
        return "AnnouncementCacheBean{" +
                "id=" + id +
                ", type=" + type +
                ", showTime=" + showTime +
                '}';
    }
}
