/*
 * Holds the data for one course's detail and purchase page as private fields with getters and
 * setters. It nests the head section (CourseHeadDetailBean), the purchase-page texts
 * (CourseTextBean) and a banner (CourseOperationData). The only getter with logic is getIsBuy,
 * which reports a free course as bought.
 */
package com.velberia.course.mycourse;

import com.velberia.course.view.CourseHeadDetailBean;

public class CourseDetailBean {
    private String description;    //课程描述
    private String title;          //课程标题
    private String listImageV9;    //课程列表icon
    private String headVideoUrl;   //课程视频url
    private String headVideoImage; //课程视频封面
    private String contentImage;   //活动海报
    private String benefitUrl;     //权益说明
    private String contentImageWeb;//web端海报
    /**
     * Has no comment and, unlike the other fields, no getter or setter in this class.
     */
    private String courseDescUrl;
    private String weixinOfficialAccount;//微信公众号

    private int isFree;            //是否免费
    private int contentType;       //课程类型
    private int courseId;          //课程id
    private int totalVideo;        //视频总数
    private int videoType;         //视频类型
    private int headVideoTime;     //视频时长
    private int isBuy;        //是否已购买
    /**
     * validDay and expireTime are only stored and returned here. No units or computation are
     * shown.
     */
    private int validDay;
    private int tryVideo;           //试看视频

    /**
     * The four prices are plain ints, and this class does no arithmetic or comparison between
     * them.
     */
    private int price;       //原价
    private int vipPrice;
    private int limitPrice;  //限时价
    private int salePrice;

    private int buyUserCount;    //学习人数

    /**
     * The limit window and serverTime are longs kept side by side. No comparison between them is
     * made here.
     */
    private long limitStartTime;  //限时购开始时间
    private long limitEndTime;    //限时购结束时间
    private long serverTime;      //服务器时间
    private long expireTime;
    /**
     * The three nested objects may be null when never set, and their getters return them
     * unchanged.
     */
    private CourseHeadDetailBean courseHeadVO;
    private CourseTextBean coursePurchasePageText;
    private CourseOperationData coursePurchasePageBanner;

    public CourseOperationData getCoursePurchasePageBanner() {
        return coursePurchasePageBanner;
    }

    public void setCoursePurchasePageBanner(CourseOperationData coursePurchasePageBanner) {
        this.coursePurchasePageBanner = coursePurchasePageBanner;
    }

    public CourseTextBean getCoursePurchasePageText() {
        return coursePurchasePageText;
    }

    public void setCoursePurchasePageText(CourseTextBean coursePurchasePageText) {
        this.coursePurchasePageText = coursePurchasePageText;
    }

    /**
     * isFree == 1 overrides the stored flag. With isFree 1 and isBuy 0 this returns 1, and with
     * isFree 0 it returns isBuy as stored. Callers reading getIsBuy never see the raw value for
     * free courses.
     */
    public int getIsBuy() {
        return isFree == 1 ? 1 : isBuy;
    }

    /**
     * Stores the raw flag; getIsBuy may still return 1 when isFree is 1.
     */
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getWeixinOfficialAccount() {
        return weixinOfficialAccount;
    }

    public void setWeixinOfficialAccount(String weixinOfficialAccount) {
        this.weixinOfficialAccount = weixinOfficialAccount;
    }

    public int getBuyUserCount() {
        return buyUserCount;
    }

    public void setBuyUserCount(int buyUserCount) {
        this.buyUserCount = buyUserCount;
    }

    public String getCourseDescUrl() {
        return courseDescUrl;
    }

    public void setCourseDescUrl(String courseDescUrl) {
        this.courseDescUrl = courseDescUrl;
    }

    public long getLimitEndTime() {
        return limitEndTime;
    }

    public void setLimitEndTime(long limitEndTime) {
        this.limitEndTime = limitEndTime;
    }

    public int getValidDay() {
        return validDay;
    }

    public void setValidDay(int validDay) {
        this.validDay = validDay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getListImageV9() {
        return listImageV9;
    }

    /**
     * The parameter name differs from the field, but the value is stored in listImageV9.
     */
    public void setListImageV9(String activityIcon) {
        this.listImageV9 = activityIcon;
    }

    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public long getLimitStartTime() {
        return limitStartTime;
    }

    public void setLimitStartTime(long limitStartTime) {
        this.limitStartTime = limitStartTime;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public String getHeadVideoUrl() {
        return headVideoUrl;
    }

    public void setHeadVideoUrl(String headVideoUrl) {
        this.headVideoUrl = headVideoUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(int limitPrice) {
        this.limitPrice = limitPrice;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getHeadVideoTime() {
        return headVideoTime;
    }

    public void setHeadVideoTime(int headVideoTime) {
        this.headVideoTime = headVideoTime;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getBenefitUrl() {
        return benefitUrl;
    }

    public void setBenefitUrl(String benefitUrl) {
        this.benefitUrl = benefitUrl;
    }

    public int getTotalVideo() {
        return totalVideo;
    }

    public void setTotalVideo(int totalVideo) {
        this.totalVideo = totalVideo;
    }

    public CourseHeadDetailBean getCourseHeadVO() {
        return courseHeadVO;
    }

    public void setCourseHeadVO(CourseHeadDetailBean courseHeadVO) {
        this.courseHeadVO = courseHeadVO;
    }

    public String getContentImageWeb() {
        return contentImageWeb;
    }

    public void setContentImageWeb(String contentImageWeb) {
        this.contentImageWeb = contentImageWeb;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getTryVideo() {
        return tryVideo;
    }

    public void setTryVideo(int tryVideo) {
        this.tryVideo = tryVideo;
    }

    public String getContentImage() {
        return contentImage;
    }

    public void setContentImage(String contentImage) {
        this.contentImage = contentImage;
    }

    public String getHeadVideoImage() {
        return headVideoImage;
    }

    public void setHeadVideoImage(String headVideoImage) {
        this.headVideoImage = headVideoImage;
    }
}
