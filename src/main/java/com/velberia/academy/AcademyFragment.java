/*
 * Hosts the academy home screen: a two-page ViewPager with a course page and a book page, switched
 * by two text tabs or by swiping. initView builds the pages and wires the tabs and the two toolbar
 * buttons. The page-change listener restyles the tabs and logs a show event for the page reached.
 * onVisible and onInvisible push this fragment's visibility into an activity-scoped
 * VisibilityViewModel; on becoming visible, onVisible also re-logs the show event for the current
 * page. The fragments list is shared with the inner pager adapter, which reads its pages and count
 * from it.
 */
package com.velberia.academy;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.course.home.HomePageCourseFragment;
import com.velberia.fragment.NewStoryBookFragment;
import com.velberia.main_v11.mainpagev11.MainBaseFragmentV11;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;
import com.velberia.visibility.VisibilityViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class AcademyFragment extends MainBaseFragmentV11 {
    private ViewPager viewPager;
    private TextView tv_tab_course;
    private TextView tv_tab_book;
    /**
     * Pages by position: index 0 is the course page and index 1 the book page. onVisible, the page
     * listener, the tab clicks and getPageTitle all rely on this order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private VisibilityViewModel visibilityViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so other fragments in the same activity get this same instance
        // and see the visibility this fragment reports.
        visibilityViewModel = new ViewModelProvider(getActivity()).get(VisibilityViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_academy_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initView(view);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (!isAdded()) {
            return;
        }
        if (visibilityViewModel != null) {
            visibilityViewModel.updateVisibility(true);
        }
        if (viewPager == null) {
            return;
        }
        if (viewPager.getCurrentItem() == 0) {
            onCourseShow();
        } else if(viewPager.getCurrentItem() == 1) {
            onBookShow();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        if (visibilityViewModel != null) {
            visibilityViewModel.updateVisibility(false);
        }
    }

    /**
     * Logs the course page impression with the user's VIP level. It runs both when the page is
     * selected and when the fragment becomes visible again on that page.
     */
    private void onCourseShow() {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("course_home_show")
                .eventType(EventType.GENERAL)
                .eventParam("viptype", Utils.getVipLevel(getContext()))
                .build());
    }

    private void onBookShow() {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("book_home_show")
                .eventType(EventType.GENERAL)
                .eventParam("viptype", String.valueOf(Utils.getVipLevel(getContext())))
                .build());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(@NonNull View view) {
        viewPager = view.findViewById(R.id.academy_view_pager);
        tv_tab_course = view.findViewById(R.id.tv_tab_course);
        tv_tab_book = view.findViewById(R.id.tv_tab_book);
        // Tab taps only move the pager; restyling and logging happen in the page-change listener.
        tv_tab_course.setOnClickListener(v -> {
            viewPager.setCurrentItem(0);
        });
        tv_tab_book.setOnClickListener(v -> {
            viewPager.setCurrentItem(1);
        });
        // The tabs are styled for the first page by calling selectCourseTab directly after
        // setCurrentItem(0) below, so that styling does not depend on this listener firing.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    onCourseShow();
                    selectCourseTab();
                } else if (position == 1) {
                    onBookShow();
                    selectBookTab();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        HomePageCourseFragment courseFragment = new HomePageCourseFragment();
        NewStoryBookFragment bookFragment = new NewStoryBookFragment();
        // Cleared first so that running initView again on a recreated view does not append a
        // second pair of pages to the list the adapter reads.
        fragments.clear();
        fragments.add(courseFragment);
        fragments.add(bookFragment);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT in the adapter resumes only the page on screen.
        AcademyPagerAdapter adapter = new AcademyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        selectCourseTab();

        View btn_academy_search = view.findViewById(R.id.btn_academy_search);
        View btn_academy_my = view.findViewById(R.id.btn_academy_my);
        // throttleFirst keeps only the first click in each one-second window, so a double tap
        // opens one screen. A logged-in user goes to AcademyMyActivity with the current page index
        // as jumpTarget (0 courses, 1 books), which that screen uses as its starting tab. Anyone
        // else is sent to Login.
        RxView.clicks(btn_academy_my).throttleFirst(1, TimeUnit.SECONDS).subscribe(it -> {
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("page_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role",  "your-value")
                    .eventParam("url", "course")
                    .eventParam("button_name", "mycourse")
                    .build());
            if (BaseUtils.isLogin(mContext)) {
                Intent intent = new Intent(mContext, AcademyMyActivity.class);
                intent.putExtra("jumpTarget", viewPager.getCurrentItem());
                startActivity(intent);
            } else {
                startActivity(new Intent(mContext, Login.class));
            }
        });
        // Also limited to one click per second. A buy-trace entry is recorded before the search
        // screen opens.
        RxView.clicks(btn_academy_search).throttleFirst(1, TimeUnit.SECONDS).subscribe(it -> {
            PayTraceEditor.newInstance().addBuyTrace(() -> "34");
            startActivity(new Intent(getContext(), MyCourseSearchActivity.class));
        });
    }

    /**
     * Serves pages straight from the outer fragments list, so that list must be filled before
     * setAdapter is called.
     */
    private class AcademyPagerAdapter extends FragmentPagerAdapter {
        public AcademyPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 gets the book title.
            return position == 0 ? getContext().getString(R.string.academy_course) : getContext().getString(R.string.academy_book);
        }
    }

    /**
     * The selected tab uses the larger text_size_9 dimension at full opacity and the other tab the
     * smaller text_size_6 at 60% opacity. getDimension returns pixels, hence COMPLEX_UNIT_PX.
     */
    private void selectCourseTab() {
        tv_tab_course.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_9));
        tv_tab_course.setAlpha(1f);
        tv_tab_book.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_6));
        tv_tab_book.setAlpha(0.6f);
    }

    /**
     * Mirror of selectCourseTab with the two tabs' roles swapped.
     */
    private void selectBookTab() {
        tv_tab_course.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_6));
        tv_tab_course.setAlpha(0.6f);
        tv_tab_book.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_size_9));
        tv_tab_book.setAlpha(1f);
    }

}
