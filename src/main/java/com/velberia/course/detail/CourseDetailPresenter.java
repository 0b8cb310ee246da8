/*
 * Drives the course detail screen. loadCourseData shows a spinner and asks CourseDetailViewModel
 * for the course. The LiveData observers set up in the constructor pass the result to
 * dealWithDetailData, which caches it, stores the teacher row, and pushes content, media,
 * fragments and, for unbought courses, pricing to the view. Share content takes the same route
 * through CourseShareViewModel, but only once a course is cached. buyClick checks login and sends
 * the computed pay price to the payment flow.
 */
package com.velberia.course.detail;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.evromex.media.core.IMultiMediaInformation;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.database.CourseRoomDatabase;
import com.velberia.course.database.dao.TeacherDao;
import com.velberia.course.database.entity.TeacherData;
import com.velberia.course.mycourse.CourseDetailViewModel;
import com.velberia.course.share.CourseShareViewModel;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.util.Utils;

public class CourseDetailPresenter extends BasePresenter<CourseDetailContract.View> implements CourseDetailContract {

    private final String TAG = CourseDetailPresenter.class.getSimpleName();

    /**
     * Set only when a non-null detail arrives; getCourseTitle and loadShareContent depend on it.
     */
    private CourseDetailData mData;

    private CourseDetailViewModel viewModel;

    private CourseShareViewModel shareViewModel;


    /**
     * Both view models are scoped to the fragment and observed with it as lifecycle owner, so
     * callbacks stop when the fragment's lifecycle ends.
     */
    public CourseDetailPresenter(CourseDetailContract.View view, Fragment fragment) {
        super(view);
        viewModel = new ViewModelProvider(fragment).get(CourseDetailViewModel.class);
        viewModel.getDetailLiveData().observe(fragment, detailData -> {
            getView().hideLoading();
            if (detailData == null) {
                // A null result counts as a failed load (code 3), as distinct from a network error
                // (code 2).
                getView().showNoNetView(3);
                return;
            }
            mData = detailData;
            dealWithDetailData(detailData);
        });

        viewModel.getErrorNetLiveData().observe(fragment, o -> {
            getView().hideLoading();
            getView().showNoNetView(2);
        });

        shareViewModel = new ViewModelProvider(fragment).get(CourseShareViewModel.class);
        shareViewModel.getShareLiveData().observe(fragment, shareBean -> {
            getView().showShareContent(shareBean);
        });

    }


    /**
     * Runs on each detail emission; the order is content, then media, then fragments, then price.
     */
    private void dealWithDetailData(CourseDetailData data) {
        if (data != null && data.teacher != null) {
            // Copies course fields onto the teacher before it is stored, so the saved row
            // describes this course.
            data.teacher.courseCount = data.totalVideo;
            data.teacher.courseTitle = data.title;
            data.teacher.courseId = data.id;
            data.teacher.courseDescription = data.recommendWord;
            if (data.labelTextList != null && !data.labelTextList.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                for (String s : data.labelTextList) {
                    builder.append(s);
                    builder.append("|");
                }
                // Joins the labels with "|" and drops the trailing separator: ["Java","Beginner"]
                // builds "Java|Beginner|" and becomes "Java|Beginner".
                data.teacher.labelText = builder.substring(0, builder.lastIndexOf("|"));

            }
            insertOrUpdateTeacherData(data.teacher);
        }
        getView().showCourseData(data);
        dealWithMediaContentLogic(data);
        getView().initFragment(data);
        // Any isBuy other than 1 counts as not bought and gets a price display; bought courses
        // skip it.
        if (data.isBuy != 1) {
            dealWithPriceLogic(data);
        }

    }


    public String getCourseTitle() {
        return mData == null ? "" : mData.title;
    }

    /**
     * Looks the teacher up by courseId and inserts only when no row exists; an existing row is
     * left unchanged.
     */
    private void insertOrUpdateTeacherData(TeacherData teacherData) {
        if (teacherData == null) {
            return;
        }
        //数据更新下
        TeacherDao teacherDao = CourseRoomDatabase.getInstance(KApp.getApplication()).teacherDao();
        TeacherData temp = teacherDao.getTeacherById(teacherData.courseId);
        if (temp == null) {
            teacherDao.insertTeacher(teacherData);
        }

    }

    @Override
    public void loadCourseData(@NonNull String courseId) {
        // The spinner is hidden by whichever observer fires next, data or error.
        getView().showLoading();
        viewModel.loadCourseData(courseId);
    }

    private void dealWithMediaContentLogic(CourseDetailData data) {
        if (data == null) {
            return;
        }
        IMultiMediaInformation mediaData = CourseDetailData.makeMediaData(data);
        getView().initMediaContent(mediaData, data.isBuy);
    }


    /**
     * Shows the discount price only inside the open window systemDate between discountStartTime
     * and discountEndTime (both ends excluded). A VIP whose vipPrice is below discountPrice gets
     * the VIP price instead, e.g. price 99, discount 49, VIP 29 shows 29 against 99.
     */
    private void dealWithPriceLogic(CourseDetailData data) {

        boolean hasDiscount = data.discountStartTime < data.systemDate && data.systemDate < data.discountEndTime;

        boolean showVipDiscount = Utils.isVip() && data.vipPrice < data.discountPrice;
        if (showVipDiscount) {
            hasDiscount = false;
        }

        //优惠期间
        if (hasDiscount) {
            getView().onVipExclude(null);
            // Time left in the discount, taken against server time rather than the device clock.
            long endTime = data.discountEndTime - data.systemDate;
            //优惠价格
            getView().showPrice(data.discountPrice, data.price, false, true, endTime);
        } else {
            if (Utils.isVip()) {
                getView().showPrice(data.vipPrice, data.price, true, false, 0L);
                getView().onVipExclude(null);
            } else {
                getView().showPrice(data.price, data.price, false, false, 0L);
                // Only non-VIP users at full price see the VIP exclusion; every other branch
                // clears it with null.
                getView().onVipExclude(data.vipCourse);
            }
        }

    }

    /**
     * Does nothing for null data; when logged out it opens login instead of paying. A missing
     * title stops the purchase with a toast, and a missing description falls back to the title.
     */
    public void buyClick(String from, CourseDetailData data) {
        if (data == null) {
            return;
        }
        if (BaseUtils.isLogin(KApp.getApplication())) {
            Statistic.addHotWordTime(KApp.getApplication(), from + "course_buy");
            String goodName = data.title;
            if (Utils.isNull(goodName)) {
                KToast.show(KApp.getApplication(), getView().getContext().getString(R.string.pay_failed_goodname_isnull));
                return;
            } else {
                String goodDesc = data.recommendWord;
                if (Utils.isNull(goodDesc)) {
                    goodDesc = goodName;
                }
                // Sends the lowest price the user qualifies for, worked out by getPayPrice, not
                // the price shown on screen.
                String goodPrice = String.valueOf(getPayPrice(data));
                String goodVipPayPrice = String.valueOf(data.vipPrice);
                if (Utils.isNull(goodPrice)) {
                    KToast.show(KApp.getApplication(), getView().getContext().getString(R.string.pay_failed_goodprice_isnull));
                    return;
                }
                Utils.startNewPay(getView().getContext(), goodName, goodDesc, goodPrice, goodVipPayPrice, from, "", 61, data.goodId);
                return;
            }
        } else {
            Utils.toLogin(getView().getContext());
        }
    }


    /**
     * 获取支付价格
     *
     * @return 价格
     */
    private float getPayPrice(CourseDetailData data) {
        float value;
        boolean hasDiscount = data.discountStartTime < data.systemDate && data.systemDate < data.discountEndTime;
        if (hasDiscount) {
            if (Utils.isVip()) {
                value = Math.min(Math.min(data.vipPrice, data.discountPrice), data.price);
            } else {
                value = Math.min(data.discountPrice, data.price);
            }
        } else {
            if (Utils.isVip()) {
                value = Math.min(data.price, data.vipPrice);
            } else {
                value = data.price;
            }
        }
        return value;
    }

    /**
     * 获取最小价格
     *
     * @return 最小价格
     */
    private float minPrice(CourseDetailData data) {
        // Takes the minimum of all three prices, ignoring the discount window and membership.
        return Math.min(data.price, Math.min(data.discountPrice, data.vipPrice));

    }

    @Override
    public void loadShareContent() {
        // Before any detail has loaded there is no share info, so the call is ignored; results
        // arrive through the share observer.
        if (mData == null) {
            return;
        }
        shareViewModel.loadShareContent(mData.shareInfo);
    }
}
