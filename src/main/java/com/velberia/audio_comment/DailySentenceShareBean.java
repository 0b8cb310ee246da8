package com.velberia.audio_comment;

/**
 * Answer of the daily-sentence share request (read with Gson): code 0 is success; data holds the
 * share picture and the user's follow-reading counts.
 */
public class DailySentenceShareBean {
    /**
     * Only Gson sets these, by reflection, so renaming a field breaks its match with the JSON key.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * It is static so Gson can build it without an outer instance.
     */
    public static class DataBean {
        private String shareImgUrl;
        private int totalFollowDays;
        private int continuousFollowDays;
        private String userViewedCount;
        private String desc;

        public String getShareImgUrl() {
            return shareImgUrl;
        }

        public int getTotalFollowDays() {
            return totalFollowDays;
        }

        public int getContinuousFollowDays() {
            return continuousFollowDays;
        }

        public String getUserViewedCount() {
            return userViewedCount;
        }

        public String getDesc() {
            return desc;
        }
    }
}
