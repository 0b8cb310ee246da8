package com.velberia.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.velberia.BaseActivity;
import com.velberia.R;
import com.velberia.course.cache.MemorySpaceUtils;
import com.velberia.databinding.ActivityWpsCourseDownloadOperationBinding;
import com.velberia.util.Const;

/**
 * Multi-select screen of the downloaded courses: hosts the downloaded list in check mode, with
 * select-all, delete and finish buttons.
 */
public class WpsCourseDownloadOperationActivity extends BaseActivity implements IDownloadCourseCountChange {

    private ActivityWpsCourseDownloadOperationBinding mBinding;
    private WpsCourseDownloadedFragment mFragment;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WpsCourseDownloadOperationActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_wps_course_download_operation);

        // true asks for the list in check mode, which this screen needs for select-all and delete.
        mFragment = WpsCourseDownloadedFragment.newInstance(true);
        // Every onCreate, including one after re-creation, makes a new list and replaces whatever
        // the container held. This keeps mFragment the list that is shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();

        // The buttons act on mFragment, so they reach only the list created here.
        mBinding.tvSelect.setOnClickListener(v -> mFragment.onSelectAll());
        mBinding.tvDel.setOnClickListener(v -> mFragment.onDelete());
        mBinding.tvFinish.setOnClickListener(v -> finish());
    }

    /**
     * Delete is only enabled while at least one course is ticked.
     */
    @Override
    public void onCountChanged(int checkedCount) {
        mBinding.tvDel.setEnabled(checkedCount > 0);
    }

    @Override
    public void refreshSpace() {
        // Both sizes are read anew on each call. First the course video cache, then the free
        // external space.
        mBinding.tvSpace.setText(getString(R.string.course_left_space,
                MemorySpaceUtils.getAutoFileOrFilesSize(Const.COURSE_VIDEO_CACHE),
                MemorySpaceUtils.getAvailableExternalMemorySize(mContext)));
    }
}
