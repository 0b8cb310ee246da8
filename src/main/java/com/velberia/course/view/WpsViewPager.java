/*
 * Pager of course columns whose height follows the number of course rows shown, at 137dp per row
 * and at most three rows. setData caps the row count, requests a new layout and installs a fresh
 * adapter. Each page is a WpsCourseWrapperLayout that fills itself once its async inflation
 * completes.
 */
package com.velberia.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.R;
import com.velberia.course.WpsColumn;
import com.velberia.course.WpsCourseBean;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class WpsViewPager extends ViewPager {
    /**
     * Height of one row in pixels, converted from 137dp in init.
     */
    private int ONE_ITEM_HEIGHT;
    /**
     * Stays zero until setData runs, so the pager measures to zero height before data arrives.
     */
    private int itemCount = 0;

    public WpsViewPager(@NonNull Context context) {
        super(context);
        init(context);
    }

    public WpsViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context){
        ONE_ITEM_HEIGHT = Utils.dpToPx(137f,context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is fixed to the number of visible course rows
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemCount * ONE_ITEM_HEIGHT, MeasureSpec.EXACTLY));
    }

    public void setData(WpsCourseBean wpsCourseBean) {
        if (wpsCourseBean == null) {
            return;
        }

        // The row count comes from getColumnCourseVos, capped at three; requestLayout makes
        // onMeasure run again with the new count.
        itemCount = Math.min(wpsCourseBean.getColumnCourseVos().size(), 3);
        requestLayout();

        // A new adapter is built on every call and replaces the previous pages.
        CourseInfoPageAdapter adapter = new CourseInfoPageAdapter(getContext());
        adapter.setDatas(wpsCourseBean.getColumnList());
        setAdapter(adapter);
    }

    private class CourseInfoPageAdapter extends PagerAdapter {
        private Context context;
        private List<WpsColumn> datas;

        public CourseInfoPageAdapter(Context context) {
            this.context = context;
            datas = new ArrayList<>();
        }

        public void setDatas(List<WpsColumn> datas) {
            this.datas.clear();
            // Copies into the adapter's own list, so later changes to the caller's list do not
            // change the pages.
            this.datas.addAll(datas);
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            WpsColumn wpsColumn = datas.get(position);

            // The root of the page layout must be a WpsCourseWrapperLayout. Filling waits for its
            // inflate listener because its cards do not exist yet.
            WpsCourseWrapperLayout layout = (WpsCourseWrapperLayout) LayoutInflater.from(getContext()).inflate(R.layout.wps_item_course_view_pager_layout, null);
            layout.setAsyncInflateListener(()-> layout.setData(wpsColumn));

            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the view itself, which is why isViewFromObject compares by
            // identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
