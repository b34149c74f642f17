/*
 * Response model for the announcement info call, nested as this bean holding a Data, which holds
 * an AnnouncementInfoDTO, which holds an AnnouncementImgDTO. Data carries the announcement
 * together with a ctime and polling settings. Every class here is a value holder with getters and
 * setters and no checks. Every String in the two inner DTOs starts as an empty string and every
 * int as 0, while data and announcementImgDTO start as null. Each toString embeds the next level's
 * toString, so printing the response prints the whole tree.
 */
package com.common.common.announcement.net;

import androidx.annotation.Keep;

import com.common.pay.NetResultBean;

import java.io.Serializable;

@Keep
public class AnnouncementGetInfoResponse extends NetResultBean
{

    /**
     * Starts null and getData returns it unchanged, so code that reads the announcement must check
     * it before calling getAnnouncementInfoDTO.
     */
    private Data data;

    public Data getData()
    {
        return data;
    }

    public void setData(Data data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        // Prints only data; fields inherited from NetResultBean do not appear in this string.
        return "AnnouncementGetInfoResponse{" +
                "data=" + data +
                '}';
    }

    /**
     * Payload of the response: the announcement plus a ctime and the polling flag and interval
     * sent with it.
     */
    @Keep
    public static class Data implements Serializable
    {
        /**
         * Null when no announcement was set, since this field has no default, unlike the DTO's own
         * fields.
         */
        private AnnouncementInfoDTO announcementInfoDTO;
        /**
         * Explicitly 0L, so a zero ctime cannot be told apart from one that was never set.
         */
        private long ctime = 0L;
        private boolean isPollingInterface;
        /**
         * An int with no unit or bound checked here; it stays 0 when never set.
         */
        private int pollingInterval;

        public AnnouncementInfoDTO getAnnouncementInfoDTO()
        {
            return announcementInfoDTO;
        }

        public long getCtime()
        {
            return ctime;
        }

        public int getPollingInterval()
        {
            return pollingInterval;
        }

        public boolean isPollingInterface()
        {
            return isPollingInterface;
        }

        public void setAnnouncementInfoDTO(AnnouncementInfoDTO announcementInfoDTO)
        {
            this.announcementInfoDTO = announcementInfoDTO;
        }

        public void setCtime(long ctime)
        {
            this.ctime = ctime;
        }

        public void setPollingInterface(boolean pollingInterface)
        {
            // Written without this. because the parameter name lacks the is prefix and so does not
            // shadow the field.
            isPollingInterface = pollingInterface;
        }

        public void setPollingInterval(int pollingInterval)
        {
            this.pollingInterval = pollingInterval;
        }

        @Override
        public String toString()
        {
            // Delegates to AnnouncementInfoDTO.toString, so one call prints the announcement and
            // its images too.
            return "Data{" +
                    "announcementInfoDTO=" + announcementInfoDTO +
                    ", ctime=" + ctime +
                    ", isPollingInterface=" + isPollingInterface +
                    ", pollingInterval=" + pollingInterval +
                    '}';
        }

        /**
         * Describes one announcement: text content, title, name and language, int codes for
         * frequency, style, type and click behaviour, a start and end time, and optional images.
         */
        @Keep
        public static class AnnouncementInfoDTO implements Serializable
        {
            private String announcementContent = "";
            private int announcementFrequencyType = 0;
            /**
             * The one field in this class without a default, so it is null when absent and callers
             * of getAnnouncementImgDTO must handle that.
             */
            private AnnouncementImgDTO announcementImgDTO;
            private String announcementLanguage = "";
            private String announcementLanguageCode = "";
            private String announcementName = "";
            private int announcementStyle = 0;
            private String announcementTitle = "";
            private int announcementType = 0;
            private int clickBehavior = 0;
            /**
             * Times are kept as raw Strings; nothing here parses them or checks that startTime
             * comes before endTime.
             */
            private String endTime = "";
            /**
             * Same int type as the id in AnnouncementCacheBean, so a value can be copied across
             * without conversion.
             */
            private int id = 0;
            private String startTime = "";

            public String getAnnouncementContent()
            {
                return announcementContent;
            }

            public int getAnnouncementFrequencyType()
            {
                return announcementFrequencyType;
            }

            public AnnouncementImgDTO getAnnouncementImgDTO()
            {
                return announcementImgDTO;
            }

            public String getAnnouncementLanguage()
            {
                return announcementLanguage;
            }

            public String getAnnouncementLanguageCode()
            {
                return announcementLanguageCode;
            }

            public String getAnnouncementName()
            {
                return announcementName;
            }

            public int getAnnouncementStyle()
            {
                return announcementStyle;
            }

            public String getAnnouncementTitle()
            {
                return announcementTitle;
            }

            public int getAnnouncementType()
            {
                return announcementType;
            }

            public int getClickBehavior()
            {
                return clickBehavior;
            }

            public String getEndTime()
            {
                return endTime;
            }

            public int getId()
            {
                return id;
            }

            public String getStartTime()
            {
                return startTime;
            }

            public void setAnnouncementContent(String announcementContent)
            {
                this.announcementContent = announcementContent;
            }

            public void setAnnouncementFrequencyType(int announcementFrequencyType)
            {
                this.announcementFrequencyType = announcementFrequencyType;
            }

            public void setAnnouncementImgDTO(AnnouncementImgDTO announcementImgDTO)
            {
                this.announcementImgDTO = announcementImgDTO;
            }

            public void setAnnouncementLanguage(String announcementLanguage)
            {
                this.announcementLanguage = announcementLanguage;
            }

            public void setAnnouncementLanguageCode(String announcementLanguageCode)
            {
                this.announcementLanguageCode = announcementLanguageCode;
            }

            public void setAnnouncementName(String announcementName)
            {
                this.announcementName = announcementName;
            }

            public void setAnnouncementStyle(int announcementStyle)
            {
                this.announcementStyle = announcementStyle;
            }

            public void setAnnouncementTitle(String announcementTitle)
            {
                this.announcementTitle = announcementTitle;
            }

            public void setAnnouncementType(int announcementType)
            {
                this.announcementType = announcementType;
            }

            public void setClickBehavior(int clickBehavior)
            {
                this.clickBehavior = clickBehavior;
            }

            public void setEndTime(String endTime)
            {
                this.endTime = endTime;
            }

            public void setId(int id)
            {
                this.id = id;
            }

            public void setStartTime(String startTime)
            {
                this.startTime = startTime;
            }

            @Override
            public String toString()
            {
                // String fields are wrapped in single quotes so an empty value shows as '' instead
                // of vanishing; an absent announcementImgDTO prints as null.
                return "AnnouncementInfoDTO{" +
                        "announcementContent='" + announcementContent + '\'' +
                        ", announcementFrequencyType=" + announcementFrequencyType +
                        ", announcementImgDTO=" + announcementImgDTO +
                        ", announcementLanguage='" + announcementLanguage + '\'' +
                        ", announcementLanguageCode='" + announcementLanguageCode + '\'' +
                        ", announcementName='" + announcementName + '\'' +
                        ", announcementStyle=" + announcementStyle +
                        ", announcementTitle='" + announcementTitle + '\'' +
                        ", announcementType=" + announcementType +
                        ", clickBehavior=" + clickBehavior +
                        ", endTime='" + endTime + '\'' +
                        ", id=" + id +
                        ", startTime='" + startTime + '\'' +
                        '}';
            }

            /**
             * Holds one picture string for horizontal screens and one for vertical screens;
             * choosing between them is left to the caller.
             */
            @Keep
            public static class AnnouncementImgDTO implements Serializable
            {
                /**
                 * Both pictures default to empty strings, so an unset picture reads as empty
                 * rather than null.
                 */
                private String horizontalScreenPicture = "";
                private String verticalScreenPicture = "";

                public String getHorizontalScreenPicture()
                {
                    return horizontalScreenPicture;
                }

                public String getVerticalScreenPicture()
                {
                    return verticalScreenPicture;
                }

                public void setHorizontalScreenPicture(String horizontalScreenPicture)
                {
                    this.horizontalScreenPicture = horizontalScreenPicture;
                }

                public void setVerticalScreenPicture(String verticalScreenPicture)
                {
                    this.verticalScreenPicture = verticalScreenPicture;
                }

                @Override
                public String toString()
                {
                    // Quotes both values, so a blank picture prints as '' and is easy to spot in
                    // logs.
                    return "AnnouncementImgDTO{" +
                            "horizontalScreenPicture='" + horizontalScreenPicture + '\'' +
                            ", verticalScreenPicture='" + verticalScreenPicture + '\'' +
                            '}';
                }
            }
        }
    }
}
