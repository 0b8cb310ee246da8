/*
 * Builds the search landing page: a white title on a transparent bar, a horizontal teacher list, a
 * flow layout of topic tags and a two-column staggered grid of recommended videos. onCreateView
 * sets up these views and logs a show event. onViewCreated then subscribes to
 * TickWordRecommendViewModel and requests the recommend data, whose reply fills each section and
 * sets that section's flag on the binding. Videos are copied into mList and into TikAppDelegate's
 * shared tickSearchVideoList. onHiddenChanged empties that shared list and refills it from mList
 * only when the fragment is shown again. Tapping a topic hands the keyword to
 * TickWordSearchActivity and logs a click event.
 */
package com.velberia.douci.fragments;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.PixelUtils;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.FragmentTickWordRecommendLayoutBinding;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.activities.TickWordSearchActivity;
import com.velberia.douci.adapter.TickRecommendTeacherAdapter;
import com.velberia.douci.adapter.TickWordFollowAdapter;
import com.velberia.douci.bean.TeacherData;
import com.velberia.douci.bean.TickRecommendListData;
import com.velberia.douci.video.TikTokDetailActivity;
import com.velberia.douci.video.TikTokListVideoData;
import com.velberia.douci.view.SpacesItemDecoration;
import com.velberia.douci.viewmodel.TickWordRecommendViewModel;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.ArrayList;
import java.util.List;

public class TickWordRecommendFragment extends BaseFragment {

    private FragmentTickWordRecommendLayoutBinding binding;
    private TickWordFollowAdapter followAdapter;
    private TickRecommendTeacherAdapter tickRecommendTeacherAdapter;
    private TickWordRecommendViewModel viewModel;
    /**
     * Keeps the latest recommended videos so that onHiddenChanged can restore the shared list
     * after the fragment is hidden and shown.
     */
    private List<TikTokListVideoData> mList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tick_word_recommend_layout, container, false);
        // Views are set up here because the binding already exists. Loading waits for
        // onViewCreated, because observing with getViewLifecycleOwner needs the view to be created
        // first.
        initTitle();
        initHorizontalScrollView();
        initVerticalScrollView();
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("shortvideo_search_show")
                .eventType(EventType.GENERAL)
                .build());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadRemoteData();

    }

    private void initTitle() {
        // Makes the title bar background transparent and hides its divider line.
        binding.getRoot().findViewById(R.id.common_title_bar_layout_id).setBackgroundColor(getResources().getColor(R.color.transparent));
        binding.getRoot().findViewById(R.id.title_line).setVisibility(View.GONE);
        setTitleWithColor("搜索",getResources().getColor(R.color.white));
    }

    private void initVerticalScrollView() {
        // The input method manager is captured for the touch listener below, which hides the
        // keyboard.
        final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        followAdapter = new TickWordFollowAdapter(getContext());
        SpacesItemDecoration spacesItemDecoration = new SpacesItemDecoration(8);
        binding.recyclerView.addItemDecoration(spacesItemDecoration);
        binding.recyclerView.setAdapter(followAdapter);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // isDestroyed exists only from API 17, so below that level image requests are
                // never paused or resumed by this listener.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    return;
                }
                if (getActivity().isDestroyed()) return;
                // Image requests pause during scrolling and resume once the list settles.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderUtils.resumeRequests(getContext());
                } else {
                    ImageLoaderUtils.pauseRequests(getContext());
                }
            }
        });
        binding.coordinateLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Hides the keyboard on any touch. Returning false lets the touch continue to the
                // views underneath.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return false;
            }
        });
        followAdapter.setItemClickListener((position, data) -> {
            // Opens the detail screen with type 1, the tapped position, the author id, an empty
            // source, page 1 and the video id.
            TikTokDetailActivity.startActivity(getContext(), 1, position, data.getAuthorId(), "", 1,data.getId());

        });
    }

    private void initHorizontalScrollView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.teacherScrollView.setLayoutManager(linearLayoutManager);
        tickRecommendTeacherAdapter = new TickRecommendTeacherAdapter(getContext());
        binding.teacherScrollView.setAdapter(tickRecommendTeacherAdapter);
    }

    private void loadRemoteData() {
        viewModel = ViewModelProviders.of(this).get(TickWordRecommendViewModel.class);
        // A null reply is ignored, so the sections keep their previous content.
        viewModel.getRecommendMutableLiveData().observe(getViewLifecycleOwner(), recommendData -> {
            if (recommendData != null) {
                inflateData(recommendData);
            }
        });
        viewModel.getRecommendData();
    }

    /**
     * Each section's flag is set from whether its list is non-empty. An empty list only flips the
     * flag and leaves that section's adapter unchanged.
     */
    private void inflateData(TickRecommendListData recommendData) {
        boolean hasTopic = assertHasValue(recommendData.getVideoTypeMsg());
        binding.setHasTopic(hasTopic);
        if (hasTopic) {
            createRecommendTopics(recommendData.getVideoTypeMsg());
        }

        boolean hasTeacher = assertHasValue(recommendData.getTeacher());
        binding.setHasTeacher(hasTeacher);
        if (hasTeacher) {
            createRecommendTeachers(recommendData.getTeacher());
        }

        boolean hasVideo = assertHasValue(recommendData.getVideo());
        binding.setHasVideo(hasVideo);
        if (hasVideo) {
            createRecommendVideos(recommendData.getVideo());
        }
    }

    private void setTitleWithColor(String str,int color) {
        TextView textView = binding.getRoot().findViewById(R.id.tv_title_v11);
        textView.setText(str);
        textView.setTextColor(color);
    }

    /**
     * Returns false for null or empty lists and true otherwise. It takes a raw List so it works
     * for topics, teachers and videos alike.
     */
    private boolean assertHasValue(List value) {
        if (null == value || true == value.isEmpty()) return false;
        return true;
    }

    private void createRecommendVideos(List<TikTokListVideoData> video) {
        // mList is created lazily, then cleared and refilled, so it only holds the latest batch.
        if (null == mList) {
            mList = new ArrayList<>();
        }
        mList.clear();
        mList.addAll(video);
        // Replaces the shared search-video list with the same batch now shown in the grid.
        TikAppDelegate.getInstance().tickSearchVideoList.clear();
        TikAppDelegate.getInstance().tickSearchVideoList.addAll(mList);
        followAdapter.setData(video);
    }

    private void createRecommendTeachers(List<TeacherData> teacher) {
        tickRecommendTeacherAdapter.setData(teacher);
    }

    private void createRecommendTopics(List<String> videoTypeMsg) {
        // Sizes are converted to pixels once and reused for every tag. Each tag gets 16dp
        // horizontal padding, 5dp vertical padding, a 5dp top and bottom margin, and a 10dp right
        // margin (marginDp * 2).
        int padding = PixelUtils.dpToPx(16f, getContext());
        int padding_y = PixelUtils.dpToPx(5f, getContext());
        int marginDp = PixelUtils.dpToPx(5f, getContext());
        TagAdapter<String> stringTagAdapter = new TagAdapter<String>(videoTypeMsg) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = new TextView(parent.getContext());
                // Each topic is shown with a leading '#'. For example, "cat" is shown as "#cat".
                view.setText("#" + s);
                view.setTextColor(Color.WHITE);
                view.setTextSize(PixelUtils.dpToSp(13.44f, getContext()));
                view.setBackgroundResource(R.drawable.shape_recommend_topic_blue);
                view.setPadding(padding, padding_y, padding, padding_y);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PixelUtils.dpToPx(28.8f, getContext()));
                lp.setMargins(0, marginDp, marginDp * 2, marginDp);
                view.setLayoutParams(lp);
                return view;
            }
        };
        binding.topicFlowLayout.setAdapter(stringTagAdapter);
        binding.topicFlowLayout.setOnTagClickListener((view, position, parent) -> {
            // The tapped position indexes the same videoTypeMsg list the adapter was built from.
            String keyWord = videoTypeMsg.get(position);
            FragmentActivity activity = getActivity();
            // The keyword is forwarded only when the host is TickWordSearchActivity. With any
            // other host, only the click event is logged.
            if (activity instanceof TickWordSearchActivity) {
                TickWordSearchActivity searchActivity = (TickWordSearchActivity) activity;
                searchActivity.searchFromRecommend(keyWord);
            }
            clickStatics("topic", keyWord);
            // Returning true marks the tag click as handled.
            return true;
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The shared list is always cleared first. It is refilled only when the fragment becomes
        // visible and mList holds videos, so it stays empty while this fragment is hidden.
        TikAppDelegate.getInstance().tickSearchVideoList.clear();
        if (!hidden && mList != null && !mList.isEmpty()) {
            TikAppDelegate.getInstance().tickSearchVideoList.addAll(mList);
        }
    }

    /**
     * Logs a search click event carrying the click type, such as "topic", and its content.
     */
    private void clickStatics(String type, String content) {
        KsoStatic.onEvent(EventParcel.newBuilder()
                .eventName("shortvideo_search_click")
                .eventType(EventType.GENERAL)
                .eventParam("type", type)
                .eventParam("content", content)
                .build());
    }

}
