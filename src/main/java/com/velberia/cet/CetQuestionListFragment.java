/*
 * Shows the question bank for one exam level, part and sub-type as a RecyclerView list, acting as
 * the CetListView for a CetListPresenter. onViewCreated builds the presenter with the sub-type and
 * asks it to set up views and load data. The presenter then drives the screen through the view
 * callbacks: initAllViews wires the refresh layout and picks an adapter, refreshData fills mList,
 * refreshView redraws it and showNoDataView shows the empty state. mIsCreated and mIsVisibleToUser
 * are shared between refreshData and setUserVisibleHint so that a show event is counted once data
 * exists and the page is visible.
 */
package com.velberia.cet;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.R;
import com.velberia.cet.adapter.CetListBaseAdapter;
import com.velberia.cet.adapter.QuestionListAdapter;
import com.velberia.cet.adapter.QuestionListForDirectAdapter;
import com.velberia.cet.adapter.ScoreSkillListAdapter;
import com.velberia.cet.interfaces.CetListView;
import com.velberia.ciba.ui.library.theme.widget.smartlayout.SmartRefreshLayout;
import com.velberia.util.Utils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 题库列表
 */
public class CetQuestionListFragment extends Fragment implements CetListView {

    private static final String TAG = "CetQuestionListFragment";

    /**
     * Argument keys written by newInstance and read back in onCreate; both sides must use the same
     * constants.
     */
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_PART = "part";
    private static final String PARAM_SUB_TYPE = "sub_type";

    private Context mContext;
    private View mView;
    private RecyclerView mRecyclerView; //真题列表
    private SmartRefreshLayout mRefreshLayout;//刷新模块

    private CetListBaseAdapter mAdapter;
    /**
     * The one list instance handed to every adapter; refreshData changes its contents in place
     * instead of replacing it, so the adapter keeps reading the current data.
     */
    private List<Object> mList = new ArrayList<Object>();
    private CetListPresenter mPresenter;

    private String mType = ""; //题目种类，"1"为四级、"2"为六级
    private String mPart = ""; //听说读写译词
    private int mSubType = 0; //每个part下的分类type

    /**
     * In the shown code this flag is set only by refreshData and never reset, so it really means
     * "data has arrived at least once".
     */
    private boolean mIsCreated = false;  //当前页面是否已被创建，主要为uservisible第一次切换服务
    private boolean mIsVisibleToUser = false; //当前页面是否可见，主要为usevisible服务

    /**
     * Keeps the host activity as the context for the layout manager, the adapters and the event
     * counters.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Packing the values into the arguments Bundle lets the fragment recover them in onCreate when
     * the system recreates it.
     */
    public static CetQuestionListFragment newInstance(String type, String part, int subType) {
        CetQuestionListFragment fragment = new CetQuestionListFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_TYPE, type);
        args.putString(PARAM_PART, part);
        args.putInt(PARAM_SUB_TYPE, subType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults ("", "", 0), so sub-type 0 selects
        // QuestionListAdapter and uploadEvent matches no part.
        if (getArguments() != null) {
            mType = getArguments().getString(PARAM_TYPE);
            mPart = getArguments().getString(PARAM_PART);
            mSubType = getArguments().getInt(PARAM_SUB_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated layout must contain refresh_layout, recycler_view and no_record, because
        // initAllViews and showNoDataView look them up by id.
        return inflater.inflate(R.layout.fragment_cet_question_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored because the view callbacks find their children through mView rather than through
        // parameters.
        mView = view;

        // Order matters here: the view setup must run before loadData, because refreshData
        // notifies mAdapter, which is only created in initAllViews.
        mPresenter = new CetListPresenter(this, mSubType);
        mPresenter.initAllViews();
        mPresenter.loadData(mType, mPart);
    }

    @Override
    public void initAllViews() {
        mRefreshLayout = mView.findViewById(R.id.refresh_layout);
        // 关闭刷新和加载更多
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-to-refresh is disabled just above, so this listener only matters if refresh is
        // enabled again; it reloads the same type and part.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.loadData(mType, mPart);
            }
        });

        mRecyclerView = mView.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);

        // Adapter chosen by sub-type: 1 or 2 give ScoreSkillListAdapter, 3 gives
        // QuestionListForDirectAdapter, and 0 or any other value (say 5) falls back to
        // QuestionListAdapter. All of them share mList.
        switch (mSubType) {
            case 0:
                mAdapter = new QuestionListAdapter(mContext, mList);
                break;

            case 1:
            case 2:
                mAdapter = new ScoreSkillListAdapter(mContext, mList);
                break;
            case 3:
                mAdapter = new QuestionListForDirectAdapter(mContext, mList);
                break;
            default:
                //默认展示测试版ui
                mAdapter = new QuestionListAdapter(mContext, mList);
                break;
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void refreshData(List<Object> data) {
        // Replaces the whole contents, so an empty result leaves an empty list; the no-data view
        // is a separate callback and is not shown here.
        mList.clear();
        mList.addAll(data);

        // The adapter is notified for every load, and the event is logged here only for the first
        // load that arrives while the page is already visible; otherwise setUserVisibleHint logs it
        // once the page becomes visible, because mIsCreated is set true below either way.
        mAdapter.notifyDataSetChanged();
        if (!mIsCreated && mIsVisibleToUser) {
            uploadEvent();
        }
        mIsCreated = true;
    }

    //上报统计数据，subType为1时上报improve，为2时上报study
    private void uploadEvent() {
        // The counter key depends on part, then sub-type, then type. For example, part "read" with
        // sub-type 1 and type "2" adds 1 to "cet6_reading_improve_show" asynchronously. Sub-types
        // 0 and 3, types other than "1" or "2", and unknown parts record nothing.
        switch (mPart) {
            case "listen":
                switch (mSubType) {
                    case 2:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_listening_study_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_listening_study_show", 1);
                                break;
                        }
                        break;
                    case 1:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_listening_improve_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_listening_improve_show", 1);
                                break;
                        }
                        break;
                }
                break;
            case "read":
                switch (mSubType) {
                    case 2:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_reading_study_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_reading_study_show", 1);
                                break;
                        }
                        break;
                    case 1:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_reading_improve_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_reading_improve_show", 1);
                                break;
                        }
                        break;
                }
                break;
            case "write":
                switch (mSubType) {
                    case 2:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_writing_study_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_writing_study_show", 1);
                                break;
                        }
                        break;
                    case 1:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_writing_improve_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_writing_improve_show", 1);
                                break;
                        }
                        break;
                }
                break;
            case "speak":
                switch (mSubType) {
                    case 2:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_speak_study_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_speak_study_show", 1);
                                break;
                        }
                        break;
                    case 1:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_speak_improve_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_speak_improve_show", 1);
                                break;
                        }
                        break;
                }
                break;
            case "word":
                switch (mSubType) {
                    case 2:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_word_study_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_word_study_show", 1);
                                break;
                        }
                        break;
                    case 1:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_word_improve_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_word_improve_show", 1);
                                break;
                        }
                        break;
                }
                break;
            case "translate":
                switch (mSubType) {
                    case 2:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_translation_study_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_translation_study_show", 1);
                                break;
                        }
                        break;
                    case 1:
                        switch (mType) {
                            case "1":
                                Utils.addIntegerTimesAsync(mContext, "cet4_translation_improve_show", 1);
                                break;

                            case "2":
                                Utils.addIntegerTimesAsync(mContext, "cet6_translation_improve_show", 1);
                                break;
                        }
                        break;
                }
                break;
        }
    }


    @Override
    public void refreshView() {
        // Redraws from the current mList without changing it.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNoDataView() {
        // Only shows the empty-state view; nothing in the shown code hides it again or clears the
        // list.
        mView.findViewById(R.id.no_record).setVisibility(View.VISIBLE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored even before the view exists, so a first refreshData arriving while
        // the page is visible can count the show event itself.
        mIsVisibleToUser = isVisibleToUser;

        // mIsCreated being true means refreshData has already run, so the presenter and adapter
        // exist. After that, every switch to visible redraws the list and counts one more show
        // event.
        if (isVisibleToUser && mIsCreated) {
            mPresenter.refreshView();

            uploadEvent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is released along with the view; the next onViewCreated builds a new one.
        mPresenter.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guarded because mAdapter is assigned only in initAllViews. Redrawing on resume picks up
        // changes to the shared list made while the page was paused.
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
