/*
 * Defines how the course detail screen and its presenter talk to each other: the presenter loads
 * course and share data, then reports errors, prices, media, fragments, share content and VIP
 * exclusions back through View.
 */
package com.velberia.course.detail;

import androidx.annotation.NonNull;

import com.evromex.media.core.IMultiMediaInformation;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.mvpsupport.BaseView;

public interface CourseDetailContract {


    interface View extends BaseView {
        /**
         * The presenter passes 2 when the network request fails and 3 when the loaded detail is
         * null.
         */
        void showNoNetView(int errorOrNet);

        void showPrice(float price, float oldPrice, boolean isVip, boolean isDiscount, long endTime);

        void showCourseData(CourseDetailData data);

        void initMediaContent(IMultiMediaInformation mediaData, int isBuy);

        void initFragment(CourseDetailData data);

        void showShareContent(ShareBean shareBean);

        void onVipExclude(VipCourseExclude vipCourse);
    }


    void loadCourseData(@NonNull String courseId);

    void loadShareContent();
}
