/*
 * Shows a course plan's video list in a RecyclerView, jumps to the first video still to watch, and
 * updates item states when local broadcasts report progress. The list comes in through the
 * fragment arguments. The adapter, the receiver and the state helpers all share it, change its
 * beans in place, and then call notifyDataSetChanged. onCreate registers the receiver and finds
 * the start index before onViewCreated builds the list and sizes the footer; onDestroy unregisters
 * the receiver. Each bean's state doubles as its view type, which picks one of five item layouts.
 */
package com.velberia.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.bean.CourseVideoBean;
import com.velberia.bean.CourseVideoFooterBean;
import com.velberia.bean.CourseVideoTitleBean;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.utils.Const;

import java.util.ArrayList;

public class CoursePlanDetailListFragment extends BaseFragment {
    /**
     * Shared with the adapter. The last element is cast to CourseVideoFooterBean and element 0 is
     * read as the title bean, so the list is expected to start with the title and end with the
     * footer.
     */
    private ArrayList<CourseVideoBean> mVideoBeanArrayList;
    private RecyclerView mRecyclerView;
    private MyReceiver mMyReceiver;
    //当前要学习的视频position，默认1，取第一个未完成或未解锁的视频
    private int mFirstNoReadIndex = 1;

    /**
     * Stores the list as a Serializable under the key that onCreate reads back; the beans are
     * expected in display order.
     */
    public static CoursePlanDetailListFragment newInstance(ArrayList<CourseVideoBean> dataList) {
        CoursePlanDetailListFragment fragment = new CoursePlanDetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the receiver lives for the whole fragment,
        // not just its view.
        unregisterLocalBroadcast(mMyReceiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMyReceiver = new MyReceiver();
        // Both actions share one receiver, which branches on the action: the finish action only
        // scrolls to a video, and the complete action changes states.
        IntentFilter noReadFilter = new IntentFilter(Const.ACTION_COURSE_PLAN_VIDEO_COMPLETE);

        noReadFilter.addAction(Const.ACTION_COURSE_PLAN_VIDEO_FINISH);
        registerLocalBroadcast(mMyReceiver, noReadFilter);

        Bundle arguments = getArguments();
        mVideoBeanArrayList = (ArrayList<CourseVideoBean>) arguments.getSerializable("list");

        // Skips title and footer beans and stops at the first video whose state is 0 or 1; if
        // every video is 2, the default of 1 stays. Example: states [title, 2, 2, 1, 0, footer]
        // give index 3.
        for (int i = 0; i < mVideoBeanArrayList.size(); i++) {
            CourseVideoBean bean = mVideoBeanArrayList.get(i);
            if (!(bean instanceof CourseVideoTitleBean || bean instanceof CourseVideoFooterBean)) {
                if (bean.state == 1 || bean.state == 0) {
                    mFirstNoReadIndex = i;
                    break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(mContext).inflate(R.layout.fragment_course_plan_detail_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The outer listener is read at each callback, so setOnScrollListener may be
                // called before or after the view exists.
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (onScrollListener != null) {
                    onScrollListener.onScrolled(recyclerView, dx, dy);
                }
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(manager);

        final CourseListAdapter adapter = new CourseListAdapter();
        mRecyclerView.setAdapter(adapter);
        // Scrolls once right away so the target row is laid out; the posted block below then
        // measures it.
        manager.scrollToPositionWithOffset(mFirstNoReadIndex, 0);

        mRecyclerView.post(() -> {
            int futurePosition = mFirstNoReadIndex;
            float rcView_h = mRecyclerView.getHeight();
            View view1 = mRecyclerView.getLayoutManager().findViewByPosition(futurePosition);
            // space is the list height minus the row height while the row sits at the top: a 1000
            // px list with a row from 0 to 200 gives 800. Giving the footer that height lets even
            // rows near the end scroll up to the top.
            if (view1 != null) {
                //rcView_h - (bottom - top) 差值即空白距
                int space = (int) (view1.getTop() - (view1.getBottom() - rcView_h));
                // An incomplete (state 1) row gets another 70 dp, about 210 px on a screen with
                // density 3.0.
                if (mVideoBeanArrayList.get(mFirstNoReadIndex).state == 1) {
                    float i = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, mContext.getResources().getDisplayMetrics());
                    space = (int) (space + i);
                }
                ((CourseVideoFooterBean) mVideoBeanArrayList.get(mVideoBeanArrayList.size() - 1)).height = space;
                // Rebinding applies the new footer height, and then the scroll is repeated. Index
                // 1 is the first row after the title, so scrolling to 0 instead keeps the title in
                // view.
                mRecyclerView.getAdapter().notifyDataSetChanged();
                if (futurePosition == 1) {
                    manager.scrollToPositionWithOffset(0, 0);
                } else {
                    manager.scrollToPositionWithOffset(futurePosition, 0);
                }
            }
        });
    }

    class CourseListAdapter extends RecyclerView.Adapter<CourseListAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewHolder viewHolder = null;
            // The view type is the bean state: 0 maps to the lock layout, 1 to incomplete, 2 to
            // complete, 4 to title and 6 to footer.
            switch (viewType) {
                case 1:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_incomplete, parent, false));
                    break;
                case 0:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_lock, parent, false));
                    break;
                case 2:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_complete, parent, false));
                    break;
                case 4:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_title, parent, false));
                    break;
                case 6:
                    viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_plan_footer, parent, false));
                    break;
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            CourseVideoBean item = getItem(position);
            item.handleLayout(mContext, holder.itemView, getItemCount());
        }

        @Override
        public int getItemCount() {
            return mVideoBeanArrayList.size();
        }

        @Override
        public int getItemViewType(int position) {
            CourseVideoBean item = getItem(position);
            // Because the state is the view type, a state change moves the row to a different
            // layout on the next bind.
            return item.state;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            public View itemView;

            public ViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;
            }
        }

        public CourseVideoBean getItem(int position) {
            return mVideoBeanArrayList.get(position);
        }
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The key defaults to 1 when absent, and so do id and priority below.
            int videoId = intent.getIntExtra("videoId", 1);
            if (intent.getAction().equals(Const.ACTION_COURSE_PLAN_VIDEO_FINISH)) {
                for (int i = 0; i < mVideoBeanArrayList.size(); i++) {
                    CourseVideoBean bean = mVideoBeanArrayList.get(i);
                    if (bean.videoId == videoId) {
                        // Refreshes first, then posts the scroll so it runs after layout, bringing
                        // the row to 67 dp below the list's top edge. If the row is off screen,
                        // findViewByPosition returns null and no scroll happens.
                        mRecyclerView.getAdapter().notifyDataSetChanged();
                        final int futurePosition = i;
                        mRecyclerView.post(() -> {
                            View view1 = mRecyclerView.getLayoutManager().findViewByPosition(futurePosition);
                            if (view1 != null) {
                                float i1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 67, getResources().getDisplayMetrics());
                                mRecyclerView.smoothScrollBy(0, (int) (view1.getTop() - i1));
                            }
                        });
                        break;
                    }
                }
                return;
            }

            int id = intent.getIntExtra("id", 1);
            int priority = intent.getIntExtra("priority", 1);
            // Hands the plan id and priority on together with the video id.
            sendVideoFinishData(id, videoId, priority);
        }
    }

    /**
     * Acts on the first bean with a matching videoId. An incomplete bean becomes complete and
     * unlocks the next one; a locked bean becomes complete without unlocking anything; a complete
     * bean stays as it is. With no match, nothing changes and nothing is refreshed.
     */
    private void sendVideoFinishData(int planId, int videoId, int priority) {
        for (int i = 0; i < mVideoBeanArrayList.size(); i++) {
            CourseVideoBean bean = mVideoBeanArrayList.get(i);
            if (bean.videoId == videoId) {
                //未完成 -> 已完成，并解锁下一个
                if (bean.state == 1) {
                    bean.state = 2;
                    checkState(i);
                } else if (bean.state == 0) {
                    bean.state = 2;
                }
                mRecyclerView.getAdapter().notifyDataSetChanged();
                return;
            }
        }
    }

    //检查下一个要解锁的视频，传入当前完成视频的位置
    private void checkState(int finishPosition) {

        // Walks forward from the finished row until it finds a locked row to unlock, or reaches
        // the last index, which counts as the footer. Example: states [title, 2, 1, 2, 0, footer]
        // finishing at 2 skip index 3 and unlock index 4. Reaching the footer rewrites the title
        // at index 0 when it contains "Today".
        int futurePosition = finishPosition + 1;

        if (futurePosition < mVideoBeanArrayList.size()) {
            CourseVideoBean bean = mVideoBeanArrayList.get(futurePosition);
            if (futurePosition == mVideoBeanArrayList.size() - 1) {
                CourseVideoBean titleBean = mVideoBeanArrayList.get(0);
                if (titleBean.title.contains("Today")) {
                    titleBean.title = "Today（已完成今日任务）";
                }
                return;
            }

            // Any row that is not locked is skipped by recursion, including an incomplete one.
            if (bean.state == 0) {
                bean.state = 1;
            } else {
                checkState(futurePosition);
            }
        }

    }

    private RecyclerView.OnScrollListener onScrollListener;

    public void setOnScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.onScrollListener = scrollListener;
    }
}
