package com.velberia.course.home.bean;

import com.velberia.course.home.CourseItemType;

/**
 * Type id 3: one big recommended picture and where a tap on it jumps.
 */
public class CourseHomeSingleImageData extends CourseBaseJumpBean {

    private String imageUrl;
    private String title;
    private String payTrace;
    /**
     * jumpType and jumpUrl are read only through the CourseBaseJumpBean overrides below.
     */
    private int jumpType;
    private String jumpUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
    }

    public void setPayTrace(String payTrace) {
        this.payTrace = payTrace;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    @Override
    public String getJumpUrl() {
        return jumpUrl;
    }

    @Override
    public int getJumpType() {
        return jumpType;
    }

    /**
     * The adapter row type is a CourseItemType constant. It is not the server's area type.
     */
    @Override
    public int getCourseItemType() {
        return CourseItemType.ITEM_TYPE_SINGLE_IMG;
    }
}
