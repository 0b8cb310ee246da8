package com.velberia.course.home.bean;

import com.velberia.course.home.CourseItemType;

/**
 * Type id 4: the title of a home-page area, with an optional "more" link.
 */
public class CourseHomeTitleData extends CourseBaseJumpBean {

    private String id;
    private String title;
    private String moreUrl;
    private int moreRedirectType;
    private boolean moreShow;
    private String payTrace;

    /**
     * Leaves every field at its default: null, 0 or false.
     */
    public CourseHomeTitleData() {
    }

    /**
     * The argument order follows the fields of CourseHomeData.DataBean.
     */
    public CourseHomeTitleData(String id, String title, String moreUrl, int moreRedirectType, boolean moreShow, String payTrace) {
        this.id = id;
        this.title = title;
        this.moreUrl = moreUrl;
        this.moreRedirectType = moreRedirectType;
        this.moreShow = moreShow;
        this.payTrace = payTrace;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isMoreShow() {
        return moreShow;
    }

    @Override
    public String getPayTrace() {
        return payTrace;
    }

    /**
     * The "more" link serves as this row's jump: its URL and its redirect type are returned as the
     * jump target.
     */
    @Override
    public String getJumpUrl() {
        return moreUrl;
    }

    @Override
    public int getJumpType() {
        return moreRedirectType;
    }

    @Override
    public int getCourseItemType() {
        return CourseItemType.ITEM_TYPE_COURSE_TITLE;
    }
}
