package com.velberia.course.livemediaplayer.bean;

import com.velberia.course.livemediaplayer.interfaces.ILiveContentCourse;
import com.velberia.course.model.share.ShareInfo;

/**
 * A live lesson as the server sends it (read with Gson): what to play, its state, its share
 * content and the course recommended under the player.
 */
public class LiveCourseBean {
    /**
     * Null when the response has no data field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int chapterId;
        // Live state: 0 not started, 1 living, 2 ended.
        private int isStart;
        private String title;
        private String teacherName;
        private int peopleNum;
        private String url;
        private String image;
        private ShareInfo shareInfo;
        /**
         * Null when the lesson has no recommended course.
         */
        private RecommendCourseBean recommendCourse;

        public int getChapterId() {
            return chapterId;
        }

        /**
         * The raw int state. Compare it against 0, 1 and 2 as listed at the field.
         */
        public int getIsStart() {
            return isStart;
        }

        public String getTitle() {
            return title;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getPeopleNum() {
            return peopleNum;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public RecommendCourseBean getRecommendCourse() {
            return recommendCourse;
        }
    }

    /**
     * The course recommended under a live lesson, shown as a little course card.
     */
    public static class RecommendCourseBean implements ILiveContentCourse {
        private String id;
        private String title;
        private String imageUrl;
        private String imageTag;
        private String contentTag1;
        private String contentTag2;
        private int peopleNum;
        /**
         * A float, unlike the double prices of the course search beans.
         */
        private float price;
        private int courseType;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public int getPeopleNum() {
            return peopleNum;
        }

        @Override
        public float getPrice() {
            return price;
        }

        @Override
        public int getCourseType() {
            return courseType;
        }

        @Override
        public int getPosition() {
            // The only card under the player.
            return 0;
        }

        @Override
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getImageTag() {
            return imageTag;
        }

        @Override
        public String getContentTag1() {
            return contentTag1;
        }

        @Override
        public String getContentTag2() {
            return contentTag2;
        }

        /**
         * Being the only card, it is also the last.
         */
        @Override
        public boolean isLast() {
            return true;
        }

        /**
         * No show statistics string is attached to this card.
         */
        @Override
        public String getShowStatStr() {
            return null;
        }

        /**
         * No click statistics string is attached to this card.
         */
        @Override
        public String getClickStatStr() {
            return null;
        }
    }
}
