/*
 * Banner list item of type 0. The live flag and title are fixed at construction, while the banner
 * entries are set afterwards.
 */
package com.velberia.course.home.bean;

import com.velberia.course.home.CourseItemType;

import java.util.List;

/**
 * 首页banner
 */
public class CourseHomeBannerData implements CourseItemType {
    /**
     * Not set by the constructor, so it stays null until setBannerList is called.
     */
    private List<OperationVoListBean> bannerList;

    public List<OperationVoListBean> getBannerList() {
        return bannerList;
    }

    private boolean isLiveBanner; // 首页轮播banner是否是直播类型
    private String bannerTitle; // 首页轮播banner的标题

    public CourseHomeBannerData(boolean isLiveBanner, String bannerTitle) {
        this.isLiveBanner = isLiveBanner;
        this.bannerTitle = bannerTitle;
    }

    public void setBannerList(List<OperationVoListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public boolean isLiveBanner() {
        return this.isLiveBanner;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    @Override
    public int getCourseItemType() {
        return 0;
    }
}
