/*
 * Clickable image item of type 2, holding an image URL, a pay trace and a jump target as plain
 * settable fields.
 */
package com.velberia.course.home.bean;

public class CourseVipImageData extends CourseBaseJumpBean{

    private String imageUrl;
    private String payTrace;
    /**
     * Stays 0 until setJumpType is called, unlike CourseContentData, which falls back to -1.
     */
    private int jumpType;
    private String jumpUrl;

    @Override
    public String getPayTrace() {
        return payTrace;
    }

    public void setPayTrace(String payTrace) {
        this.payTrace = payTrace;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    @Override
    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public int getJumpType() {
        return jumpType;
    }

    @Override
    public int getCourseItemType() {
        return 2;
    }
}
