/*
 * Shows a course's videos in a vertical list fed by the activity-scoped CourseViewModel, forwards
 * item clicks to a listener set from outside, and on request scrolls to and marks the video
 * currently being learned. The observer refills a local copy of the list, which
 * updateCurrentLearningVideo later searches.
 */
package com.velberia.course.list;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.ciba.base.interfaces.OnListItemClickListener;
import com.velberia.course.CommonCourseListAdapter;
import com.velberia.course.CourseViewModel;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.MvpSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoListFragment extends MvpSupportFragment {

    private RecyclerView mRecyclerView;
    private CommonCourseListAdapter adapter;

    private int mCourseId;
    /**
     * Holds the value given to the adapter, which is the list index plus one; -1 means no video
     * has been marked yet.
     */
    private int lastWatchedIndex = -1;
    private long serverTime = 0;
    private List<CourseVideoBean> mCourseVideoList = new ArrayList<>();

    private OnListItemClickListener<CourseVideoBean> itemClickListener;

    @Override
    protected void onInitView() {

        Bundle arguments = getArguments();
        if (arguments != null) {
            mCourseId = arguments.getInt("courseId");
        }
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new CommonCourseListAdapter(getContext(), mCourseId);
        // Clicks go through the field at click time, so the listener may be set or replaced after
        // the view is built.
        adapter.setItemClickListener(new OnListItemClickListener<CourseVideoBean>() {
            @Override
            public void onItemClick(int pos, CourseVideoBean data) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(pos, data);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);

        // The ViewModel and the observer both use the activity as scope, so emissions keep
        // arriving while the activity lives; isAdded keeps them from touching a detached fragment,
        // and null or empty lists keep the previous data.
        CourseViewModel courseViewModel = ViewModelProviders.of(getActivity()).get(CourseViewModel.class);
        courseViewModel.getCourseListLiveData().observe(getActivity(), courseListEntity -> {
            if (courseListEntity != null && courseListEntity.size() > 0 && isAdded()) {
                mCourseVideoList.clear();
                mCourseVideoList.addAll(courseListEntity);
                adapter.setData(mCourseVideoList);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_video_list_layout;
    }


    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void scrollToPosition(int position) {
        LinearLayoutManager mLayoutManager =
                (LinearLayoutManager) mRecyclerView.getLayoutManager();
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Finds the first video whose id equals the argument. Example: a marked index 3 (stored as 4)
     * and a match at 7 give lastIndex 3, which is refreshed, and store 8. On the first call the
     * stored -1 yields -2, so no old row is refreshed.
     */
    public void updateCurrentLearningVideo(int videoType) {
        if (mCourseVideoList == null || mCourseVideoList.size() == 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mCourseVideoList.size(); ++i) {
            if (mCourseVideoList.get(i).videoId == videoType) {
                index = i;
                break;
            }
        }
        // 如果没有找到新学习的视频, 当做个异常处理
        if (index < 0) {
            return;
        }

        int lastIndex = lastWatchedIndex - 1;
        lastWatchedIndex = index + 1;

        scrollToPosition(index);
        if (adapter != null) {
            if (lastIndex >= 0) adapter.notifyItemChanged(lastIndex);
            adapter.setlastIndex(lastWatchedIndex);
            adapter.notifyDataSetChanged();
        }
    }

    public void setVideoListItemClickListener(OnListItemClickListener<CourseVideoBean> clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    protected void onLoadRemoteData() {
    }
}
