/*
 * Supplies banner pages to a ViewPager. With two or more items it reports 1000 pages and maps each
 * page to an item by position modulo the list size, so the pager can keep moving forward through
 * repeated items. Pages come from one inflated image layout, and views handed back in destroyItem
 * are queued for reuse by the next instantiateItem. A click on a page opens the item's redirect
 * target if the network is connected, and shows a toast otherwise. In both cases it then sends a
 * click statistic and records a buy trace through the application delegate.
 */
package com.velberia.course.home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velberia.bean.IPayTrace;
import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.course.R;
import com.velberia.course.home.bean.CourseHomeBannerData;
import com.velberia.course.home.bean.OperationVoListBean;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;

import java.util.LinkedList;
import java.util.List;

public class CourseBannerAdapter extends PagerAdapter {

    private Context context;
    private List<OperationVoListBean> headBeen;
    /**
     * Views released by destroyItem wait here and are reused first-in, first-out by
     * instantiateItem.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();
    private CourseHomeBannerData courseHomeBannerData;

    public CourseBannerAdapter(Context context, List<OperationVoListBean> headBeen, CourseHomeBannerData mCourseHomeBannerData) {
        this.headBeen = headBeen;
        this.context = context;
        this.courseHomeBannerData = mCourseHomeBannerData;
    }

    @Override
    public int getCount() {
        // Two or more items give 1000 pages that wrap by modulo, so with 3 items page 7 shows item
        // 7 % 3 = 1; a single item gives one page.
        return headBeen.size() > 1 ? 1000 : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View layout;
        if (recycledViews != null && recycledViews.size() > 0) {
            layout = recycledViews.getFirst();
            recycledViews.removeFirst();
            // destroyItem leaves the view in the container, so a reused view may still be
            // attached; it is removed first because addView on a view that already has a parent
            // throws IllegalStateException.
            if (layout.getParent() != null) {
                container.removeView(layout);
            }
        } else {
            layout = View.inflate(context, R.layout.carous_item_layout, null);
        }
        ImageView imageView = layout.findViewById(R.id.typeOneImage);
        ImageLoaderUtils.loadImage(imageView, headBeen.get(position % headBeen.size()).getImageUrl(), false, R.drawable.icon_course_banner_default);
        // The listener captures this page's position, and every reuse of the view replaces it with
        // a listener for the new position.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OperationVoListBean bean = headBeen.get(position % headBeen.size());
                if (BaseUtils.isNetConnect(context)) {
                    urlJump(context, bean.getRedirectType(), bean.getRedirectUrl(),null, 0);
                } else {
                    KToast.show(context.getApplicationContext(), "没有检测到网络，请联网后再试");
                }

                // For live banners the statistic type is the banner title, otherwise "banner"; num
                // is the item index, not the page position.
                if (courseHomeBannerData != null) {
                    uploadBannerClickStatistic(courseHomeBannerData.isLiveBanner() ? courseHomeBannerData.getBannerTitle() : "banner", position % headBeen.size());
                }

                addBuyTrace(bean);
            }
        });
        container.addView(layout);
        return layout;
    }

    private void uploadBannerClickStatistic(String type, int num) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_home_click")
                .eventType(EventType.GENERAL)
                .eventParam("num", num)
                .eventParam("type", type)
                .build());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            recycledViews.addLast((View) object);
        }
    }
    private static void addBuyTrace(IPayTrace trace) {
        ApplicationDelegate.getInstance().getMigrationTempCallback().addBuyTrace(trace);
    }
    /**
     * The click passes a null target id and zero as the begin time.
     */
    private static void urlJump(Context context, int redirectType, String url,String targetId,long begTime) {
        ApplicationDelegate.getInstance().getMigrationTempCallback().urlJump(redirectType, url,targetId,begTime);
    }
}
