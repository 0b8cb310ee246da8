/*
 * Home-page "more" entry whose jump URL and jump type are set by callers; it reports course item
 * type 6 and no pay trace.
 */
package com.velberia.course.home.bean;

public class CourseHomeMoreData extends CourseBaseJumpBean {
    private String jumpUrl;
    private int jumpType;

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
        return 6;
    }

    @Override
    public String getPayTrace() {
        return null;
    }
}
