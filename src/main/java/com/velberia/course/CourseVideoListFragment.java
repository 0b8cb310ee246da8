/*
 * Lists a course's videos and marks the one being learned. onInitView builds the adapter, forwards
 * item clicks to the listener given to setVideoListItemClickListener, and observes a course list
 * held in an activity-scoped CourseViewModel. Each non-empty list is copied into mCourseVideoList.
 * updateCurrentLearningVideo then finds a video id in that copy, scrolls to it and passes its
 * position to the adapter.
 */
package com.velberia.course;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.MvpSupportFragment;

import java.util.ArrayList;
import java.util.List;

public class CourseVideoListFragment extends MvpSupportFragment {

    private RecyclerView mRecyclerView;
    private CommonCourseListAdapter adapter;
    private int mCourseId;
    /**
     * One-based position of the current video, -1 until updateCurrentLearningVideo finds one;
     * subtracting one gives the adapter row.
     */
    private int lastWatchedIndex = -1;
    private long serverTime = 0;
    private List<CourseVideoBean> mCourseVideoList = new ArrayList<>();
    private ICourseListItemClickListener<CourseVideoBean> itemClickListener;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void onInitView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments mCourseId stays 0, and that is the id the adapter receives.
            mCourseId = bundle.getInt("courseId");
        }

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mContext));
        adapter = new CommonCourseListAdapter(getContext(), mCourseId);
        adapter.setItemClickListener(new ICourseListItemClickListener<CourseVideoBean>() {
            @Override
            public void onItemClick(int position, CourseVideoBean bean) {
                if (itemClickListener!=null){
                    itemClickListener.onItemClick(position,bean);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Scoped to the activity and observed with the activity as owner, so this list is the same
        // one seen by anything else in the activity that uses CourseViewModel.
        CourseViewModel courseViewModel = ViewModelProviders.of(getActivity()).get(CourseViewModel.class);
        courseViewModel.getCourseListLiveData().observe(getActivity(), mCourseVideoBeans -> {
            // Null or empty lists are ignored and the previous contents stay, and updates that
            // arrive while the fragment is detached are dropped.
            if (mCourseVideoBeans == null || mCourseVideoBeans.size() <= 0 || !isAdded()) {
                return;
            }
            mCourseVideoList.clear();
            mCourseVideoList.addAll(mCourseVideoBeans);
            adapter.setData(mCourseVideoList);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_video_list_layout;
    }

    @Override
    protected void onLoadRemoteData() {

    }

    public void setVideoListItemClickListener(ICourseListItemClickListener<CourseVideoBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 滚动到指定position
     */
    private void scrollToPosition(int position) {
        ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
    
    public void updateCurrentLearningVideo(int videoId) {
        // An id that is not found, or a call made before any list has arrived, changes nothing.
        if (mCourseVideoList == null || mCourseVideoList.size() == 0) {
            return;
        }
        int curLearningIndex = -1;
        for (int i = 0; i < mCourseVideoList.size(); i++) {
            CourseVideoBean videoBean = mCourseVideoList.get(i);
            if (videoBean.videoId == videoId) {
                curLearningIndex = i;
                break;
            }
        }
        //没找到该videoId对应的VideoBean
        if(curLearningIndex < 0){
            return;
        }
        // Converts the stored one-based value back to the previous row. For example, first finding
        // index 4 gives -2 here, so no row is refreshed, and stores 5; a later hit at index 7
        // refreshes row 4 and stores 8.
        int lastWatchedVideoSri = lastWatchedIndex - 1;

        this.lastWatchedIndex = curLearningIndex + 1;

        scrollToPosition(curLearningIndex);
        if (adapter != null) {
            if (lastWatchedVideoSri >= 0) {
                adapter.notifyItemChanged(lastWatchedVideoSri);
            }
            // setlastIndex receives the one-based value, not the adapter position.
            adapter.setlastIndex(lastWatchedIndex);
            adapter.notifyDataSetChanged();
        }
    }

}
