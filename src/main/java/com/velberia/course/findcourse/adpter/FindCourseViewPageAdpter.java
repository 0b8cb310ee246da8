/*
 * Supplies ViewPager pages that appear endless: getCount reports Integer.MAX_VALUE and getItem
 * wraps any position back into the list with a modulo. Each page is a freshly inflated layout that
 * is added to the container and measured before the pager lays it out, and destroyItem removes it
 * again. Because getItemPosition returns POSITION_NONE, the pager recreates every page after
 * notifyDataSetChanged.
 */
package com.velberia.course.findcourse.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.velberia.R;
import com.velberia.course.findcourse.bean.CourseViewBean;
import com.velberia.util.Utils;

import java.util.List;

public class FindCourseViewPageAdpter extends PagerAdapter {

    Context context;
    List<CourseViewBean> list;

    public FindCourseViewPageAdpter(Context context, List<CourseViewBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.find_course_viewpage_item, container, false);
        container.addView(view);
        measureView(view);
        return view;
    }

    private void measureView(View view) {
        int screenWidth = Utils.getScreenMetrics(context).widthPixels;
        // The page width is the screen width minus a 14dp margin on each side; e.g. a 1080px
        // screen where 14dp is 42px gives 1080 - 84 = 996px.
        int mPageWidth = screenWidth - Utils.dip2px(context, 14) * 2;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mPageWidth, View.MeasureSpec.AT_MOST);
        // (1 << 30) - 1 is the largest size a MeasureSpec can hold, so with AT_MOST the height is
        // effectively unbounded.
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 30) - 1, View.MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);

    }

    /**
     * Position 7 on a 3-item list maps to index 1; an empty list makes the modulo throw
     * ArithmeticException.
     */
    public Object getItem(int position) {
        return this.list.get(position % this.list.size());
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough here.
        return view == object;
    }
}
