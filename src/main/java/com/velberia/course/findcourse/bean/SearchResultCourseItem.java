/*
 * Mutable holder for one search result entry: ids, titles, several image URLs, teacher and
 * description text, integer prices, live and limited-time timestamps, a tag list and a people
 * count. Fields are public and also exposed through getters and setters. The only derived value is
 * isLive, which reads liveStartTime.
 */
package com.velberia.course.findcourse.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchResultCourseItem {

    public int dataType;
    public int courseId;
    public int catId;
    public String courseTitle;
    public String orgName;
    public String listImage;
    public String listImageV9;
    public String listImageWeb;
    public String listImagePc;
    public String courseDescription;
    public String teacherName;

    public int totalVideo;

    /**
     * Stored as a plain int, so a missing value reads as 0.
     */
    public int courseSize;//套餐子课程数
    public long liveStartTime;
    public long liveEndTime;
    public String courseTeacherImage;
    public String description;

    /**
     * All price fields are whole ints with no fractional part, so the unit is fixed by whoever
     * fills them.
     */
    public int salePrice;//套餐限时特惠价
    public int price;
    public int tryVideoId;
    public int isBuy;

    public int vipPrice;// 会员价格
    public int bottomPrice;// 到手价
    public int limitPrice;// 限时折扣价
    /**
     * Unlike the live times, the limited-time bounds are ints, limited to the range up to
     * Integer.MAX_VALUE.
     */
    public int limitStartTime;
    public int limitEndTime;

    /**
     * Starts as an empty list, so it is non-null until a caller or a deserializer replaces it with
     * null.
     */
    public List<String> tagList = new ArrayList<>();

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public int getTotalVideo() {
        return totalVideo;
    }

    public void setTotalVideo(int totalVideo) {
        this.totalVideo = totalVideo;
    }

    public int getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(int salePrice) {
        this.salePrice = salePrice;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getTryVideoId() {
        return tryVideoId;
    }

    public void setTryVideoId(int tryVideoId) {
        this.tryVideoId = tryVideoId;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getBottomPrice() {
        return bottomPrice;
    }

    public void setBottomPrice(int bottomPrice) {
        this.bottomPrice = bottomPrice;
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

    public int getLimitEndTime() {
        return limitEndTime;
    }

    public void setLimitEndTime(int limitEndTime) {
        this.limitEndTime = limitEndTime;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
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

    public String getListImageWeb() {
        return listImageWeb;
    }

    public void setListImageWeb(String listImageWeb) {
        this.listImageWeb = listImageWeb;
    }

    public String getListImagePc() {
        return listImagePc;
    }

    public void setListImagePc(String listImagePc) {
        this.listImagePc = listImagePc;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCourseTeacherImage() {
        return courseTeacherImage;
    }

    public void setCourseTeacherImage(String courseTeacherImage) {
        this.courseTeacherImage = courseTeacherImage;
    }

    /**
     * This long overload and the int overload further down both write the same long field. A call
     * with an int argument resolves to the int version.
     */
    public void setLiveStartTime(long liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public int getCourseSize() {
        return courseSize;
    }

    public void setCourseSize(int courseSize) {
        this.courseSize = courseSize;
    }


    public int getPeopleNum() {
        return peopleNum;
    }

    public void setPeopleNum(int peopleNum) {
        this.peopleNum = peopleNum;
    }

    /**
     * Declared after its accessors, which Java allows for fields. It defaults to 0.
     */
    public int peopleNum;



    public long getLiveStartTime() {
        return liveStartTime;
    }

    /**
     * The int argument widens into the long field with no loss.
     */
    public void setLiveStartTime(int liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public long getLiveEndTime() {
        return liveEndTime;
    }

    /**
     * Only an int setter exists for the end time. The value widens into the long field.
     */
    public void setLiveEndTime(int liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    /**
     * Depends only on liveStartTime and ignores liveEndTime. A start of 0 or any negative value
     * gives false, and any positive value gives true, even if the end time has passed.
     */
    public boolean isLive() {
        return this.liveStartTime > 0;
    }
}
