/*
 * Shows the user's course view history as a vertical list, read page by page from the local
 * database. Each resume reloads from offset 0 on a background thread. Scrolling so that the last
 * loaded row is visible requests the next read, starting at the current list size, until the list
 * holds as many rows as the database reports. Results are applied on the main thread through the
 * handler, which also toggles the empty-state tip and refreshes MyAdapter. Every row is bound by
 * CourseHolder, whose click opens the course detail and logs a click event.
 */
package com.velberia.course.mycourse;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.ui.library.theme.widget.StylableTextView;
import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayoutWithLine;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.KViewHolder;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class CourseViewHistoryFragment extends BaseFragment {

    /**
     * Inflated only on the first onCreateView and returned again on later calls, so the recycler
     * view inside it is configured again on every call.
     */
    private View mView;

    /**
     * Replaced wholesale on a first-page load and appended to on later pages, always on the main
     * thread, where the adapter also reads it.
     */
    private ArrayList<CourseHistoryBean> list = new ArrayList<>();

    /**
     * Reads the list field directly at bind time, so after the field is replaced by a reload it
     * shows the new rows once notified.
     */
    private MyAdapter myAdapter = new MyAdapter();

    /**
     * Bound to the looper of the thread that constructs the fragment; loader threads post their
     * results through it.
     */
    private Handler mHandler = new Handler();

    public CourseViewHistoryFragment() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout attributes are not resolved against
        // a container.
        if(mView == null){
            mView = inflater.inflate(R.layout.course_view_history_fragment, null);
        }

        // mContext is refreshed to the current activity here; the database calls, row inflation
        // and click navigation all read it.
        mContext = getActivity();
        RecyclerView v = mView.findViewById(R.id.recycler_view);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        v.setLayoutManager(linearLayoutManager);
        v.setAdapter(myAdapter);
        // The reused view keeps listeners from earlier onCreateView calls; without clearing them
        // each call would stack another listener, and each listener would start its own page load.
        v.clearOnScrollListeners();
        v.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                int CourseViewCount = DBManage.getInstance(mContext).getCourseViewHistoryCount();
                if (list.size() >= CourseViewCount) {
                    return;
                }
                // findLastVisibleItemPosition gives -1 when nothing is visible; an empty list
                // never pages from here, since the first read comes from onResume.
                if (list.size() > 0 && lastPosition >= 0) {
                    // Several scroll callbacks at the same position can each start initData(n);
                    // the offset check in the posted runnable keeps only the first result, because
                    // after it is appended the size no longer equals n.
                    if (lastPosition == list.size() -1) {
                        initData(list.size());
                    }
                }
            }
        });

        return mView;

    }

    /**
     * position is the row offset passed to the database read; 0 means a full reload that replaces
     * the list.
     */
    private void initData(final int position) {
        new Thread() {
            @Override
            public void run() {
                super.run();

                // Serializes loads so a resume-triggered reload and a scroll-triggered append do
                // not run their database reads at the same time.
                synchronized (CourseViewHistoryFragment.this){
                    // Only the database read runs on this thread; the list itself is touched only
                    // inside the posted runnable.
                    final ArrayList<CourseHistoryBean> loaded = DBManage.getInstance(mContext).getAllCourseViewHistory(position);

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The offset decides how the result is applied: 0 replaces the list,
                            // an offset equal to the current size appends, and any other offset
                            // means the list changed after the request, so the result is dropped
                            // without touching the views.
                            if(position == 0) {
                                list = loaded;
                            } else if (position == list.size()) {
                                list.addAll(loaded);
                            } else {
                                return;
                            }
                            // The tip text is set on every applied result; the layout is shown
                            // only when the list ends up with zero rows.
                            final View mNoDataTipLayout = mView.findViewById(R.id.nodata_tip_layout);
                            TextView tip_tv = mNoDataTipLayout.findViewById(R.id.nodata_tip_tv);
                            tip_tv.setText(R.string.no_course_history);
                            if (list.size() == 0){
                                mNoDataTipLayout.setVisibility(View.VISIBLE);
                            }else {
                                mNoDataTipLayout.setVisibility(View.GONE);
                            }
                            // A full refresh covers both cases, since a replaced list can differ
                            // in every position.
                            myAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading from 0 on each resume shows history recorded while the fragment was away and
        // restarts paging from the first read.
        initData(0);
    }


    /**
     * Binds a CourseHistoryBean to the single-course row layout; child views are looked up once
     * per inflated row.
     */
    class CourseHolder extends KViewHolder {
        TextView teacherName;
        TextView itemTitle;
        ImageView itemImage;
        TextView courseNumberClass;
        LinearLayout bottomLinearlayout;
        TextView orgname;
        StylableRelativeLayoutWithLine orgname_Line;
        TextView courseContent;
        StylableTextView liveTv;
        StylableTextView toSeeCourseNumber;
        View contentView;

        public CourseHolder(@NonNull View itemView) {
            super(itemView);
            teacherName = itemView.findViewById(R.id.course_teach_name);
            itemTitle =  itemView.findViewById(R.id.course_title);
            itemImage =  itemView.findViewById(R.id.image_teach);
            courseNumberClass =  itemView.findViewById(R.id.course_time);
            bottomLinearlayout =  itemView.findViewById(R.id.bottom_linearlayout);
            orgname =  itemView.findViewById(R.id.orgname);
            orgname_Line =  itemView.findViewById(R.id.orgname_Line);
            courseContent =  itemView.findViewById(R.id.course_content);
            liveTv =  itemView.findViewById(R.id.live_tv);
            toSeeCourseNumber =  itemView.findViewById(R.id.to_see_course_number);
            contentView = itemView;
        }

        @Override
        public void initLayout(Object data, int position) {
            // Data of any other type leaves the row unchanged.
            if (data instanceof CourseHistoryBean) {
                final CourseHistoryBean bean = (CourseHistoryBean)data;

                // An empty teacher name hides the field with INVISIBLE, so its space in the row is
                // kept.
                if(!TextUtils.isEmpty(bean.getTeacher())) {
                    teacherName.setText(bean.getTeacher());
                } else {
                    teacherName.setVisibility(View.INVISIBLE);
                }

                itemTitle.setText(bean.getTitle());

                ImageLoader.getInstances().displayImage(bean.getImageUrl(), itemImage);

                if(!TextUtils.isEmpty(bean.getVideoCount()+"")) {
                    courseNumberClass.setText(bean.getVideoCount()+"课时");
                } else {
                    courseNumberClass.setVisibility(View.GONE);
                }

                // History rows never show the bottom bar, live tag or watch count; the bottom bar
                // keeps its space while the other two collapse.
                bottomLinearlayout.setVisibility(View.INVISIBLE);

                if(!TextUtils.isEmpty(bean.getDirection())) {
                    courseContent.setText(bean.getDirection());
                } else {
                    courseContent.setVisibility(View.INVISIBLE);
                }

                liveTv.setVisibility(View.GONE);
                toSeeCourseNumber.setVisibility(View.GONE);

                // The org name and its divider line are shown or hidden together.
                if(!TextUtils.isEmpty(bean.getOrgName())) {
                    orgname_Line.setVisibility(View.VISIBLE);
                    orgname.setVisibility(View.VISIBLE);
                    orgname.setText(bean.getOrgName());
                } else {
                    orgname_Line.setVisibility(View.GONE);
                    orgname.setVisibility(View.GONE);
                }

                // throttleFirst passes the first click and ignores further clicks for one second,
                // so a quick double tap opens the detail screen once.
                RxView.clicks(contentView)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .subscribe(o -> {
                            Utils.startCourseDetailActivity(
                                    mContext,
                                    bean.getCourseId() + "",
                                    bean.getTitle());

                            // The "history" parameter marks that the course click came from this
                            // list.
                            KsoStatic.onEvent(EventParcel.newBuilder()
                                    .eventName("course_mycourse_course_click")
                                    .eventType(EventType.GENERAL)
                                    .eventParam("type", "history")
                                    .build());
                        });

            }
        }
    }

    /**
     * Uses a single view type, with rows bound straight from the fragment's list.
     */
    class MyAdapter extends RecyclerView.Adapter<KViewHolder>{

        @NonNull
        @Override
        public KViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
            View view = null;
            RecyclerView.ViewHolder viewHolder = null;

            // getItemViewType returns 0 for every position, so this is the case taken for every
            // row.
            switch (type){
                case 0:
                    view = LayoutInflater.from(mContext).inflate(R.layout.my_course_single_course_layout, viewGroup, false);
                    viewHolder = new CourseHolder(view);
                    break;
            }
            return (KViewHolder) viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull KViewHolder holder, int position) {
            holder.initLayout(list.get(position), position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }
    }

}
