/*
 * Models a message together with its sender and a related course as plain mutable objects: values
 * go in through setters and come back unchanged through getters, with no other logic. The outer
 * object holds the content, an online count, a picture, a role, the user's id and name, and a
 * CourseBean. The CourseBean in turn holds a detail object, a head object and a list of per-video
 * entries. The nested classes are static, so each is built and filled on its own and then attached
 * with a setter, and none refers back to its container. Nothing validates, copies or orders the
 * values.
 */
package com.velberia.course.livemediaplayer.bean;

import com.velberia.mainpagev10.bean.MainContentBaseBean;

import java.util.List;

public class CommentContentBean {

    /**
     * Null until setContent is called, so getContent().getMessage() on an unset object throws
     * NullPointerException; callers reading the message must check it first.
     */
    private ContentBean content;
    /**
     * Plain int with no range check: a fresh object reports 0, and a negative value passed to
     * setOnlineCount is returned as given.
     */
    private int onlineCount;
    private String pic;
    /**
     * Held as a bare int; the class gives no meaning to particular values and stores whatever the
     * setter receives.
     */
    private int role;
    /**
     * Kept as a String, so ids with leading zeros or letters survive unchanged, and equality needs
     * equals rather than ==.
     */
    private String userId;
    private String userName;
    /**
     * Null until setCourse is called; every nested course read starts here, so a missing course
     * makes getCourse().getCourseDetail() throw NullPointerException.
     */
    private CourseBean course;

    public ContentBean getContent() {
        return content;
    }

    /**
     * Stores the reference as given, so later changes made through the passed ContentBean are
     * visible through getContent.
     */
    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    public void setOnlineCount(int onlineCount) {
        this.onlineCount = onlineCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public CourseBean getCourse() {
        return course;
    }

    /**
     * Replaces the whole course at once; this object stops referring to the previous CourseBean,
     * together with its detail, head and video list.
     */
    public void setCourse(CourseBean course) {
        this.course = course;
    }

    /**
     * Holds the message body and its jump data; unlike the outer class it extends
     * MainContentBaseBean, so it also carries whatever that base type provides.
     */
    public static class ContentBean extends MainContentBaseBean {

        private String message;
        /**
         * Primitive int, so an absent value reads 0; compare with CourseBean.jumpType, which is an
         * Integer and can be null.
         */
        private int jumpType;
        /**
         * A String stored as given and null until set; nothing here checks that it is a
         * well-formed URL.
         */
        private String jumpUrlAndroid;


        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public String getJumpUrlAndroid() {
            return jumpUrlAndroid;
        }

        public void setJumpUrlAndroid(String jumpUrlAndroid) {
            this.jumpUrlAndroid = jumpUrlAndroid;
        }

    }

    /**
     * Groups course detail, course head, the video list and jump data; each part is independent
     * and may be null while the others are set.
     */
    public static class CourseBean {
        private CourseDetailBean courseDetail;
        private CourseHeadBean courseHead;
        /**
         * The getter hands back the very list given to the setter, not a copy, so adding or
         * removing videos through either reference changes what the other sees.
         */
        private List<VideosListBean> videosList;
        private String jumpUrlNew;
        /**
         * An Integer, not an int, so it can be null; assigning getJumpType() to an int
         * auto-unboxes and throws NullPointerException when the value is null.
         */
        private Integer jumpType;

        /**
         * Returns the boxed value, which may be null; compare with equals, or unbox only after a
         * null check, since two Integer objects above 127 need not be ==.
         */
        public Integer getJumpType() {
            return jumpType;
        }

        public String getJumpUrlNew() {
            return jumpUrlNew;
        }

        public void setJumpUrlNew(String jumpUrlNew) {
            this.jumpUrlNew = jumpUrlNew;
        }

        public CourseDetailBean getCourseDetail() {
            return courseDetail;
        }

        public void setCourseDetail(CourseDetailBean courseDetail) {
            this.courseDetail = courseDetail;
        }

        public CourseHeadBean getCourseHead() {
            return courseHead;
        }

        public void setCourseHead(CourseHeadBean courseHead) {
            this.courseHead = courseHead;
        }

        public List<VideosListBean> getVideosList() {
            return videosList;
        }

        /**
         * Accepts null or an empty list alike, and getVideosList then returns that same value, so
         * callers iterating it must handle both.
         */
        public void setVideosList(List<VideosListBean> videosList) {
            this.videosList = videosList;
        }

        /**
         * Flat record of a course's sale and display fields: strings for images, URLs and text,
         * and ints for counts, prices, flags and times.
         */
        public static class CourseDetailBean {

            private String benefitUrl;
            /**
             * Stored as given with no lower bound, so a count of 0 means either none or never set.
             */
            private int    buyUserCount;
            private String contentImage;
            private String contentImageWeb;
            private int    contentType;
            private String courseDescUrl;
            /**
             * A String here, while VideosListBean.courseId is an int, so matching a video to this
             * course needs a conversion such as Integer.parseInt, which throws
             * NumberFormatException on non-numeric text.
             */
            private String courseId;
            private String description;
            /**
             * Held as a String while contentType is an int, so comparisons of this field must use
             * equals.
             */
            private String exchangeType;
            /**
             * An int, so its largest value is 2147483647; nothing here records its unit, and no
             * check ties it to validDay.
             */
            private int    expireTime;
            private String headVideoImage;
            private int    headVideoTime;
            private String headVideoUrl;
            /**
             * Flags kept as ints rather than booleans: any int is stored, so a value such as 2
             * comes back as 2, and callers decide what counts as true.
             */
            private int    isBuy;
            private int    isFree;
            /**
             * Start and end of the limited period are separate fields; the class never compares
             * them, so an end below the start is returned as set.
             */
            private int    limitEndTime;
            private int    limitPrice;
            private int    limitStartTime;
            private String listImage;
            private String listImageV9;
            private int    orgId;
            /**
             * The four price fields are independent ints with no relation enforced; for example,
             * salePrice may exceed price, and a fresh object reports 0 for all four.
             */
            private int    price;
            private int    salePrice;
            /**
             * Copied in like any other field; nothing here reads the clock, so the value stays
             * whatever was last set.
             */
            private int    serverTime;
            private String teacherName;
            private String title;
            /**
             * Independent of tryVideo and of the size of CourseBean's video list; for example,
             * totalVideo 10 with tryVideo 3 and a list of two entries is kept as is.
             */
            private int    totalVideo;
            private int    tryVideo;
            private int    validDay;
            private int    vipPrice;

            public String getBenefitUrl() {
                return benefitUrl;
            }

            public void setBenefitUrl(String benefitUrl) {
                this.benefitUrl = benefitUrl;
            }

            public int getBuyUserCount() {
                return buyUserCount;
            }

            public void setBuyUserCount(int buyUserCount) {
                this.buyUserCount = buyUserCount;
            }

            public String getContentImage() {
                return contentImage;
            }

            public void setContentImage(String contentImage) {
                this.contentImage = contentImage;
            }

            public String getContentImageWeb() {
                return contentImageWeb;
            }

            public void setContentImageWeb(String contentImageWeb) {
                this.contentImageWeb = contentImageWeb;
            }

            public int getContentType() {
                return contentType;
            }

            public void setContentType(int contentType) {
                this.contentType = contentType;
            }

            public String getCourseDescUrl() {
                return courseDescUrl;
            }

            public void setCourseDescUrl(String courseDescUrl) {
                this.courseDescUrl = courseDescUrl;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getExchangeType() {
                return exchangeType;
            }

            public void setExchangeType(String exchangeType) {
                this.exchangeType = exchangeType;
            }

            public int getExpireTime() {
                return expireTime;
            }

            public void setExpireTime(int expireTime) {
                this.expireTime = expireTime;
            }

            public String getHeadVideoImage() {
                return headVideoImage;
            }

            public void setHeadVideoImage(String headVideoImage) {
                this.headVideoImage = headVideoImage;
            }

            public int getHeadVideoTime() {
                return headVideoTime;
            }

            public void setHeadVideoTime(int headVideoTime) {
                this.headVideoTime = headVideoTime;
            }

            public String getHeadVideoUrl() {
                return headVideoUrl;
            }

            public void setHeadVideoUrl(String headVideoUrl) {
                this.headVideoUrl = headVideoUrl;
            }

            public int getIsBuy() {
                return isBuy;
            }

            public void setIsBuy(int isBuy) {
                this.isBuy = isBuy;
            }

            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public int getLimitEndTime() {
                return limitEndTime;
            }

            public void setLimitEndTime(int limitEndTime) {
                this.limitEndTime = limitEndTime;
            }

            public int getLimitPrice() {
                return limitPrice;
            }

            public void setLimitPrice(int limitPrice) {
                this.limitPrice = limitPrice;
            }

            public int getLimitStartTime() {
                return limitStartTime;
            }

            public void setLimitStartTime(int limitStartTime) {
                this.limitStartTime = limitStartTime;
            }

            public String getListImage() {
                return listImage;
            }

            public void setListImage(String listImage) {
                this.listImage = listImage;
            }

            public String getListImageV9() {
                return listImageV9;
            }

            public void setListImageV9(String listImageV9) {
                this.listImageV9 = listImageV9;
            }

            public int getOrgId() {
                return orgId;
            }

            public void setOrgId(int orgId) {
                this.orgId = orgId;
            }

            public int getPrice() {
                return price;
            }

            public void setPrice(int price) {
                this.price = price;
            }

            public int getSalePrice() {
                return salePrice;
            }

            public void setSalePrice(int salePrice) {
                this.salePrice = salePrice;
            }

            public int getServerTime() {
                return serverTime;
            }

            public void setServerTime(int serverTime) {
                this.serverTime = serverTime;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public void setTeacherName(String teacherName) {
                this.teacherName = teacherName;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTotalVideo() {
                return totalVideo;
            }

            public void setTotalVideo(int totalVideo) {
                this.totalVideo = totalVideo;
            }

            public int getTryVideo() {
                return tryVideo;
            }

            public void setTryVideo(int tryVideo) {
                this.tryVideo = tryVideo;
            }

            public int getValidDay() {
                return validDay;
            }

            public void setValidDay(int validDay) {
                this.validDay = validDay;
            }

            public int getVipPrice() {
                return vipPrice;
            }

            public void setVipPrice(int vipPrice) {
                this.vipPrice = vipPrice;
            }
        }

        /**
         * Header data for a course: text, images, organization and teacher names, counts and a
         * live time window, all stored as given.
         */
        public static class CourseHeadBean {

            private int courseType;
            private String courseDescription;
            private int courseSize;
            private String courseTeacherImage;
            private String headContentImage;
            private int headExpireTime;
            private String headOrgName;
            private String headTeacherName;
            /**
             * An int flag like isBuy; any value is kept as set.
             */
            private int isForever;
            /**
             * liveStartTime and liveEndTime are set separately and never compared here, so a
             * window whose end precedes its start is stored unchanged.
             */
            private int liveEndTime;
            private int liveStartTime;
            /**
             * Separate from courseSize and from CourseDetailBean.buyUserCount; the class keeps all
             * three exactly as given.
             */
            private int peopleNum;
            private String videoImage;

            public int getCourseType() {
                return courseType;
            }

            public void setCourseType(int courseType) {
                this.courseType = courseType;
            }

            public String getCourseDescription() {
                return courseDescription;
            }

            public void setCourseDescription(String courseDescription) {
                this.courseDescription = courseDescription;
            }

            public int getCourseSize() {
                return courseSize;
            }

            public void setCourseSize(int courseSize) {
                this.courseSize = courseSize;
            }

            public String getCourseTeacherImage() {
                return courseTeacherImage;
            }

            public void setCourseTeacherImage(String courseTeacherImage) {
                this.courseTeacherImage = courseTeacherImage;
            }

            public String getHeadContentImage() {
                return headContentImage;
            }

            public void setHeadContentImage(String headContentImage) {
                this.headContentImage = headContentImage;
            }

            public int getHeadExpireTime() {
                return headExpireTime;
            }

            public void setHeadExpireTime(int headExpireTime) {
                this.headExpireTime = headExpireTime;
            }

            public String getHeadOrgName() {
                return headOrgName;
            }

            public void setHeadOrgName(String headOrgName) {
                this.headOrgName = headOrgName;
            }

            public String getHeadTeacherName() {
                return headTeacherName;
            }

            public void setHeadTeacherName(String headTeacherName) {
                this.headTeacherName = headTeacherName;
            }

            public int getIsForever() {
                return isForever;
            }

            public void setIsForever(int isForever) {
                this.isForever = isForever;
            }

            public int getLiveEndTime() {
                return liveEndTime;
            }

            public void setLiveEndTime(int liveEndTime) {
                this.liveEndTime = liveEndTime;
            }

            public int getLiveStartTime() {
                return liveStartTime;
            }

            public void setLiveStartTime(int liveStartTime) {
                this.liveStartTime = liveStartTime;
            }

            public int getPeopleNum() {
                return peopleNum;
            }

            public void setPeopleNum(int peopleNum) {
                this.peopleNum = peopleNum;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }
        }

        /**
         * One entry of the course's video list, holding ids, flags, ordering, text, images,
         * duration and view count.
         */
        public static class VideosListBean {

            /**
             * An int, unlike CourseDetailBean.courseId, which is a String; see that field before
             * comparing the two.
             */
            private int courseId;
            private int isFree;
            /**
             * Kept as given; CourseBean does not sort its list by it, so callers wanting that
             * order must sort the list themselves.
             */
            private int priority;
            private String videoDescription;
            private int videoId;
            private String videoImage;
            /**
             * A String, unlike the numeric videoTime, so it cannot be summed without parsing.
             */
            private String videoSize;
            private String videoSmallImage;
            private int videoTime;
            private String videoTitle;
            private String videoTitleCh;
            /**
             * Null until set, and stored as given with no format check.
             */
            private String videoUrl;
            /**
             * No bound or overflow guard: it holds at most 2147483647, and the setter stores
             * whatever int it receives.
             */
            private int viewCount;

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public int getIsFree() {
                return isFree;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public int getPriority() {
                return priority;
            }

            public void setPriority(int priority) {
                this.priority = priority;
            }

            public String getVideoDescription() {
                return videoDescription;
            }

            public void setVideoDescription(String videoDescription) {
                this.videoDescription = videoDescription;
            }

            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }

            public String getVideoSize() {
                return videoSize;
            }

            public void setVideoSize(String videoSize) {
                this.videoSize = videoSize;
            }

            public String getVideoSmallImage() {
                return videoSmallImage;
            }

            public void setVideoSmallImage(String videoSmallImage) {
                this.videoSmallImage = videoSmallImage;
            }

            public int getVideoTime() {
                return videoTime;
            }

            public void setVideoTime(int videoTime) {
                this.videoTime = videoTime;
            }

            public String getVideoTitle() {
                return videoTitle;
            }

            public void setVideoTitle(String videoTitle) {
                this.videoTitle = videoTitle;
            }

            public String getVideoTitleCh() {
                return videoTitleCh;
            }

            public void setVideoTitleCh(String videoTitleCh) {
                this.videoTitleCh = videoTitleCh;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }

            public int getViewCount() {
                return viewCount;
            }

            public void setViewCount(int viewCount) {
                this.viewCount = viewCount;
            }
        }
    }
}
