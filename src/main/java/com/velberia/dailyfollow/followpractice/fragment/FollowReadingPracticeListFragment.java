/*
 * Shows a vertical list of practice items for one reading and then hands the user on to the result
 * screen. onInitView reads the reading id, entry type, challenger and attempt count from the
 * arguments and points the voice upload tool at that reading. It then builds the adapter around
 * the media engine and calls loadData. loadData shows a loading dialog and asks the view model for
 * challenge data when entry_type is 2, or plain data otherwise. It observes the list, which
 * dismisses the dialog, fills the adapter and sets the title to item 1. It also observes the
 * reading data, which may add a star button. Title and star button changes reach the host activity
 * only when it is a GlobalFollowingPracticeListActivity.
 */
package com.velberia.dailyfollow.followpractice.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.util.VoiceUploadTool;
import com.velberia.dailyfollow.followpractice.GlobalFollowingPracticeListActivity;
import com.velberia.dailyfollow.followpractice.adapter.ReadingPracticeLockListAdapter;
import com.velberia.dailyfollow.followpractice.listeners.OnFollowReadResultClick;
import com.velberia.dailyfollow.followpractice.model.Challenger;
import com.velberia.dailyfollow.followpractice.model.LockPracticeModel;
import com.velberia.dailyfollow.followpractice.model.PracticeReadingData;
import com.velberia.dailyfollow.followpractice.viewmodel.FollowReadPracticeViewModel;
import com.velberia.mvpsupport.BasePresenter;
import com.velberia.mvpsupport.MvpSupportFragment;
import com.velberia.situationaldialogues.DailyFollowResultActivityV11;

import java.util.List;

/**
 * @description 跟读练习列表
 */
public class FollowReadingPracticeListFragment extends MvpSupportFragment implements OnFollowReadResultClick, ReadingPracticeLockListAdapter.OnScrollListener {

    /**
     * A value of 2 selects the challenge request in loadData, and any other value selects the
     * plain request.
     */
    private int entry_type;
    /**
     * Must be present when entry_type is 2, because loadData reads its id for the challenge
     * request.
     */
    private Challenger challenger;

    private ReadingPracticeLockListAdapter mAdapter;
    private RecyclerView recyclerView;

    private Dialog dialog;
    /**
     * Passed to the voice upload tool, to the view model request and to the result screen.
     */
    String readingId = "";
    int attempt_time;
    /**
     * Set to true once the login screen has been started from the result prompt.
     */
    private boolean mUpdateToLogin = false;

    @Override
    protected void onInitView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            readingId = bundle.getString("reading_id");
            entry_type = bundle.getInt("entry_type", 0);
            challenger = (Challenger) bundle.getSerializable("topic_challenger");
            attempt_time = bundle.getInt("attempt_time", 0);
            // Configured before the adapter is built, so uploads the adapter starts are tied to
            // this reading.
            VoiceUploadTool.getInstance().setParams(KApp.getApplication(), readingId, "");
        }

        // Created before loadData runs, because loadData shows this dialog straight away.
        dialog = LoadingDialog.createLoadingDialog(getContext(), "");

        recyclerView = rootView.findViewById(R.id.recycler_view_fragment_follow_reading_practice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // The fragment is passed twice, once as the result click listener and once as the scroll
        // listener that drives onItemSelected.
        mAdapter = new ReadingPracticeLockListAdapter(getContext(), recyclerView, getMediaEngine(), this, this);

        recyclerView.setAdapter(mAdapter);
        loadData();
    }

    private void loadData() {
        dialog.show();
        FollowReadPracticeViewModel followReadPracticeViewModel = ViewModelProviders.of
                (FollowReadingPracticeListFragment.this).get(FollowReadPracticeViewModel.class);

        if (entry_type == 2) {
            //挑战
            followReadPracticeViewModel.loadChallengeData(readingId, challenger.id, attempt_time, challenger);
        } else {//唱读
            followReadPracticeViewModel.loadData(readingId);
        }

        // A null list skips the dismiss, so the loading dialog stays open.
        followReadPracticeViewModel.getLiveData().observe(FollowReadingPracticeListFragment.this, new Observer<List<LockPracticeModel>>() {
            @Override
            public void onChanged(List<LockPracticeModel> practiceModels) {
                if (practiceModels != null) {
                    FollowReadingPracticeListFragment.this.onRequestSuccess();
                    // The title always starts at the first item, so for 8 items this calls
                    // changeTitle(1, 8).
                    changeTitle(1, practiceModels.size());
                    mAdapter.setData(practiceModels);
                } else {
                    if (getActivity() instanceof GlobalFollowingPracticeListActivity) {
                    }
                }
            }
        });

        followReadPracticeViewModel.getReadingLiveData().observe(FollowReadingPracticeListFragment.this, new Observer<PracticeReadingData>() {
            @Override
            public void onChanged(final PracticeReadingData practiceReadingData) {
                // The star button is added only when isStar is 1 and starVoice holds a non-empty
                // value.
                if (practiceReadingData != null && practiceReadingData.isStar == 1 && practiceReadingData.starVoice != null && !practiceReadingData.starVoice.isEmpty()) {
                    setRightStarButton(practiceReadingData);
                }
            }
        });
    }

    private void changeTitle(int current, int max) {
        if (getActivity() instanceof GlobalFollowingPracticeListActivity) {
            ((GlobalFollowingPracticeListActivity) getActivity()).changeTitle(current, max);
        }
    }

    private void onRequestSuccess() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void setRightStarButton(PracticeReadingData practiceReadingData) {
        if (getActivity() instanceof GlobalFollowingPracticeListActivity) {
            ((GlobalFollowingPracticeListActivity) getActivity()).setRightButton(practiceReadingData);
        }
    }

    @Override
    protected void onLoadRemoteData() {

    }

    @Override
    public void onResultClick(View view) {
        // The current item's audio is uploaded before the login check, so it is sent whether or
        // not the user goes on to the results.
        mAdapter.uploadLastAudio();
        if (BaseUtils.isLogin(mContext)) {
            perJumpToResult();
        } else {
            // A logged-out user stays on this screen. The confirm action only opens Login and
            // records that it did so.
            KCommonDialog.showDialog(mContext, null, "登录后，可以查看您的评测结果。保存您的跟读记录", null, () -> {
                Intent intent = new Intent(mContext, Login.class);
                startActivity(intent);
                mUpdateToLogin = true;
            }, "取消", "登录", true, true, false, true, true, true);
        }

    }

    public void perJumpToResult() {
        // When no upload is running, every item except the last is uploaded, and only index size-2
        // gets true as the second argument. With 5 items, indices 0 to 3 are sent and index 3 is
        // flagged. With an empty or one-item list the loop does not run.
        if (!VoiceUploadTool.getInstance().isActive()) { //没有在上传 需要手动补全未上传音频
            List<LockPracticeModel> datas = mAdapter.getDatas();
            for (int i = 0; i < datas.size() - 1; i++) {//最后一条不上传
                mAdapter.upload(datas.get(i), i == datas.size() - 2);
            }
        }
        // Runs right after the uploads are started, without waiting for them to finish.
        jumpToResult();
    }

    public void jumpToResult() {
        // If the fragment is no longer attached, getActivity() returns null and the exception is
        // caught instead of crashing.
        try {
            DailyFollowResultActivityV11.startActivity(getContext(), readingId, "0");
            getActivity().finish();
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
        return R.layout.fragment_follow_reading_practice_list_layout;
    }

    @Override
    protected boolean needMediaEngine() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemSelected(int position) {
        // position is zero-based, so selecting position 2 of 6 items calls changeTitle(3, 6).
        changeTitle(position+1, mAdapter.getDatas().size());
    }

}
