/*
 * Shows a swipeable carousel of topic cards for one of five entry types, with pull-to-load-more
 * paging. getParams reads the type and its request values from the arguments. onInitView builds
 * the scaled carousel, the adapter and the view model observer, then loadData shows the loading
 * view and requests the current page. Each response reaches the observer. Status 0 replaces the
 * list on page 0 or appends it on later pages. Any other status rolls the page back, or on page 0
 * shows the no-network view with a retry. page and isEnd are shared by the pull listener, the
 * request switch and the observer. maxIndex lets the carousel listener record a view event once
 * per newly reached card.
 */
package com.velberia.dailyfollow.followpractice.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.extras.viewpager.PullToRefreshDiscreteScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.DailyFollowBean;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.dailyfollow.followpractice.adapter.FollowReadTopicAdapter;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.dailyfollow.followpractice.model.FollowReadData;
import com.velberia.dailyfollow.followpractice.viewmodel.FollowReadViewModel;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.MvpSupportFragment;
import com.velberia.util.Utils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.List;

/**
 * @实体参数 entry_type 请求类型
 */
public class GlobalTopicListFragment extends MvpSupportFragment {

    private static final String TAG = GlobalTopicListFragment.class.getSimpleName();

    //唱读请求必须参数
    private static final String DEFAULT_LEVEL = "1";
    /**
     * Sent only by the entry_type 1 request.
     */
    private int starId;
    private int entry_type;
    private Challenger challenger;
    /**
     * getParams replaces this default with the topic_level argument whenever arguments exist,
     * which gives null if that key is absent.
     */
    private String mLevel = DEFAULT_LEVEL;

    private View loadingView;
    private PullToRefreshDiscreteScrollView pullLayout;
    private DiscreteScrollView refreshableView;
    private NoNetHintLinearLayout noNetHintLinearLayout;

    private FollowReadViewModel followReadViewModel;
    private FollowReadTopicAdapter adapter;

    /**
     * Zero-based page index. The observer treats 0 as a fresh list and any higher value as an
     * append.
     */
    private int page = 0;

    /**
     * Taken from the latest successful response. When true, the next pull shows a toast and turns
     * pulling off.
     */
    private boolean isEnd = false;
    /**
     * When true, challenge and cooperation requests send "0" instead of the challenger's average
     * score.
     */
    private boolean isFromResult = false;

    @Override
    protected void onInitView() {
        Log.i(TAG, "onInitView");
        // Must run before the adapter is built, since the adapter is given the challenger read
        // here.
        getParams();

        loadingView = rootView.findViewById(R.id.follow_reading_fragment_loading);
        pullLayout = rootView.findViewById(R.id.follow_reading_fragment_pull_layout);

        refreshableView = pullLayout.getRefreshableView();

        // Side cards shrink to 87 percent of full size, and changing cards takes 200 ms.
        ScaleTransformer scaleTransformer = new ScaleTransformer.Builder()
                .setMinScale(0.87f)
                .build();
        refreshableView.setItemTransformer(scaleTransformer);
        refreshableView.setItemTransitionTimeMillis(200);

        refreshableView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int i) {
                Log.i(TAG, "onCurrentItemChanged = " + i);
                // Only indexes beyond the highest one reached so far are counted. Swiping 0, 1, 0,
                // 2 records three events, for 0, 1 and 2, and swiping back records nothing.
                if (i > maxIndex){
                    maxIndex = i;
                    addStatics();
                }
            }
        });
        adapter = new FollowReadTopicAdapter(getContext(), challenger);
        refreshableView.setAdapter(adapter);

        noNetHintLinearLayout = rootView.findViewById(R.id.no_net_view_fragment_follow_reading_practice);

        followReadViewModel = ViewModelProviders.of(GlobalTopicListFragment.this).get(FollowReadViewModel.class);

        followReadViewModel.getListLiveData().observe(GlobalTopicListFragment.this, new Observer<FollowReadData>() {
            @Override
            public void onChanged(FollowReadData followReadData) {
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingView.setVisibility(View.GONE);
                }

                // Status 0 marks success. Any other value is handled as a failure.
                int status = followReadData.getStatus();
                if (status == 0) {
                    dealWithSuccess(followReadData);
                } else {
                    dealWithFail();
                }

                // Runs after both success and failure, so the pull indicator always stops.
                pullLayout.onRefreshComplete();
            }
        });

        pullLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<DiscreteScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<DiscreteScrollView> refreshView) {
                if (isEnd) {
                    KToast.show(getContext(), "没有更多了");
                    pullLayout.onRefreshComplete();
                    pullLayout.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    // page is incremented before the request and is rolled back when it fails,
                    // so a failed page is requested again on the next pull.
                    page++;
                    loadDataByEntryType();
                }
            }
        });

        loadData();
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        loadDataByEntryType();
    }

    private void loadDataByEntryType() {
        // An entry type outside 0 to 4 sends no request, and so does type 2 or 4 without a
        // challenger, so no response arrives to hide the loading view.
        switch (entry_type) {
            case 0:
                //日常唱读
                followReadViewModel.requestNormalFollowReadData(page, mLevel);

                break;
            case 1:
                //唱读任务
                followReadViewModel.requestStartFollowReadData(page, starId);

                break;
            case 2:
                //挑战
                if (challenger != null) {
                    // The average score is sent as a string built by concatenating it with an
                    // empty string.
                    followReadViewModel.requestChallengeGrindData(page, challenger.id, isFromResult ? "0" : challenger.average_score + "");

                }
                break;
            case 3:
                //练口语
                followReadViewModel.requesetTotalDialogData(page);

                break;
            case 4:
                //合作
                if (challenger != null) {
                    followReadViewModel.requestCoorperationDialogData(page, challenger.id, isFromResult ? "0" : challenger.average_score + "");

                }

                break;
        }
    }

    /**
     * Starts at -1, so the first card at index 0 is counted.
     */
    private int maxIndex = -1;

    /**
     * Entry types 0 and 1 record the same event id.
     */
    private void addStatics(){
        switch (entry_type) {
            case 0:
                //日常唱读
                addStaticsByStringName("ListenAndRepeatCard_AllShow");
                break;
            case 1:
                //唱读任务
                addStaticsByStringName("ListenAndRepeatCard_AllShow");
                break;
            case 2:
                //挑战
                addStaticsByStringName("ChallengeCard_AllShow");
                break;
            case 3:
                //练口语
                addStaticsByStringName("DialogueCard_AllShow");
                break;
            case 4:
                //合作
                addStaticsByStringName("CooperationCard_AllShow");
                break;
        }
    }

    private void addStaticsByStringName(String eventId) {
        // Records one occurrence of the event id in the background.
        Utils.addIntegerTimesAsync(KApp.getApplication(), eventId, 1);
        Log.i("数据埋点", eventId);
    }

    private void getParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            entry_type = bundle.getInt("entry_type", 0);
            challenger = (Challenger) bundle.getSerializable("topic_challenger");
            mLevel = bundle.getString("topic_level");
            starId = bundle.getInt("star_id");
            isFromResult = bundle.getBoolean("is_from_result", false);

        } else {
            // Without arguments the fragment falls back to type 0 and keeps the default level "1".
            entry_type = 0;
        }


    }

    private void dealWithFail() {
        // A failed later page undoes the increment made before the request and shows no error
        // view. If page 3 fails, page goes back to 2 and the next pull asks for 3 again.
        if (page > 0) {
            page--;
            return;
        }
        // Only a first-page failure shows the no-network view. Its retry goes through loadData, so
        // the loading view returns, and the listener is set again on every such failure.
        if (page == 0) {
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            noNetHintLinearLayout.show(1);

            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    //重新点击 加载
                    reloadData();
                }
            });
        }
    }

    private void reloadData() {
        loadData();
    }

    private void dealWithSuccess(FollowReadData followReadData) {

        // Updated before the list is checked, so an empty last page still stops further pulls.
        isEnd = followReadData.isEnd();

        noNetHintLinearLayout.setVisibility(View.GONE);
        List<DailyFollowBean> followBeanList = followReadData.getFollowBeanList();

        // A null or empty list leaves the cards already shown in place.
        if (followBeanList != null && followBeanList.size() != 0) {
            if (page == 0) {
                //第一页数据
                adapter.setData(followBeanList);

            } else {
                // New items are appended to the adapter's own list, and only the added range is
                // announced. With 10 cards and 10 new ones, this calls notifyItemRangeInserted(10,
                // 10).
                int origin_size = adapter.getDatas().size();
                adapter.getDatas().addAll(followBeanList);
                adapter.notifyItemRangeInserted(origin_size, followBeanList.size());
            }
        }
    }

    @Override
    protected void onLoadRemoteData() {
        Bundle bundle = getArguments();

    }

    /**
     * message must parse as a whole number. Otherwise the exception is caught and the score at
     * position stays unchanged.
     */
    public void updateScore(String message, int position) {
        try {
            int integer = Integer.parseInt(message);
            adapter.updateScore(integer, position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_global_follow_reading_layout;
    }
}
