/*
 * Hosts a two-page pager of course downloads: page 0 is the finished-download list, created in
 * non-check mode, and page 1 is the in-progress list. The two tab views and swiping both change
 * the page, and the page listener keeps the binding's isDownloading flag in step with it. The
 * pages' fragments call back through IDownloadCourseCountChange, and refreshSpace redraws the
 * storage line from the cache size and the free external space.
 */
package com.velberia.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.course.cache.MemorySpaceUtils;
import com.velberia.databinding.ActivityWpsCourseDownloadBinding;
import com.velberia.util.Const;

public class WpsCourseDownloadActivity extends BaseActivity implements IDownloadCourseCountChange{

    private ActivityWpsCourseDownloadBinding mBinding;

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,WpsCourseDownloadActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wps_course_download);

        mBinding.viewPager.setAdapter(new DataAdapter(getSupportFragmentManager()));

        // Any page other than 0 counts as downloading; with getCount fixed at 2, that is page 1.
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                if(position==0){
                    mBinding.setIsDownloading(false);
                }else{
                    mBinding.setIsDownloading(true);
                }
            }
        });

        // Set by hand because the listener is not called for the page shown first.
        mBinding.setIsDownloading(false);

        mBinding.llDownloaded.setOnClickListener(v -> {
            mBinding.viewPager.setCurrentItem(0,true);
        });

        mBinding.llDownloading.setOnClickListener(v -> {
            mBinding.viewPager.setCurrentItem(1,true);
        });


    }

    /**
     * The fragment manager keeps each page it has created, so getItem runs only when the page at
     * that position does not exist yet.
     */
    class DataAdapter extends FragmentPagerAdapter{

        public DataAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if(position==0){
                return WpsCourseDownloadedFragment.newInstance(false);
            }else {
                return new WpsCourseDownloadingFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void refreshSpace() {
        // Fills the string resource with the size of the video cache directory and the free
        // external storage, both as formatted by MemorySpaceUtils.
        mBinding.tvSpace.setText(getString(R.string.course_left_space,
                MemorySpaceUtils.getAutoFileOrFilesSize(Const.COURSE_VIDEO_CACHE),
                MemorySpaceUtils.getAvailableExternalMemorySize(mContext)));
    }

    @Override
    public void onCountChanged(int checkedCount) {

    }
}
