/*
 * Runs the spoken-training home screen: a loading indicator, an optional banner with a close
 * button, a no-network hint and a vertical list built from home data that the presenter fetches.
 * Each onResume either shows the hint with a retry that reloads or starts loading at once, and the
 * presenter answers through showData, getDataFail or hideData. showData flattens the response into
 * one list of typed rows for the adapter, and refreshSpokenHomeData later marks those rows and
 * their nested topics unlocked and redraws. A local broadcast receiver, registered in onCreate and
 * removed in onDestroy, passes share results to the status view and uploads a stored share id.
 */
package com.velberia.oraltraining.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.NoNetHintLinearLayout;
import com.velberia.mvpfornewlearnword.fragment.FoundationMvpFragment;
import com.velberia.oraltraining.adapter.RecyclerViewAdpter;
import com.velberia.oraltraining.bean.homedata.ADBean;
import com.velberia.oraltraining.bean.homedata.ItemInfo;
import com.velberia.oraltraining.bean.homedata.SpeakHomeDataBean;
import com.velberia.oraltraining.bean.homedata.SpeakListItemBean;
import com.velberia.oraltraining.bean.homedata.SubListInfor;
import com.velberia.oraltraining.dataviewim.SpokenTrainingDataView;
import com.velberia.oraltraining.presenter.SpokenTrainingPresenter;
import com.velberia.oraltraining.view.SpokenStatusView;
import com.velberia.util.Utils;

import java.util.ArrayList;

/**
 *  口语训练
 *
 */
public class SpokenTrainingFragment extends FoundationMvpFragment<SpokenTrainingDataView, SpokenTrainingPresenter> implements SpokenTrainingDataView {
    /**
     * Bundle keys under which newInstance stores its two string arguments.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private RecyclerView recyclerView;
    /**
     * Flat row list given to the adapter; showData clears and refills it, and
     * refreshSpokenHomeData changes its items in place.
     */
    ArrayList<SpeakListItemBean> speakListItemBeanArrayList = new ArrayList<>();
    private RecyclerViewAdpter recyclerViewAdpter;

    private SpokenStatusView spokenStatusView;
    private String mParam1;
    private String mParam2;
    private ShareBrocast shareBrocast;
    /**
     * Banner switch read by showAd: set true in onCreateView and false when the close button is
     * tapped.
     */
    private boolean isShow;
    /**
     * Banner data from the latest showData call, or null when the response carries none.
     */
    ADBean adBean = null;
    ImageView imageView;
    RelativeLayout spoken_relayout;
    ImageView close_image;
    public static SpokenTrainingFragment newInstance(String param1, String param2) {
        SpokenTrainingFragment fragment = new SpokenTrainingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public SpokenTrainingFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is tied to the fragment lifecycle, not the view, so it can fire while no
        // view exists; its onReceive guards the status view, presenter and adapter against null.
        shareBrocast = new ShareBrocast();
        IntentFilter intentFilter = new IntentFilter("share_succeefull");
        registerLocalBroadcast(shareBrocast,intentFilter);
    }

    NoNetHintLinearLayout noNetHintLinearLayout;

    LottieAnimationView mProgressBar;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spoken_training, container, false);
        recyclerView = view.findViewById(R.id.recyclea);
        spokenStatusView = view.findViewById(R.id.spoken_status_view);
        imageView = view.findViewById(R.id.ad_title_image);
        imageView.setOnClickListener(listener);
        noNetHintLinearLayout = view.findViewById(R.id.change_list_activity_no_net);
        mProgressBar = view.findViewById(R.id.yd_progressbar);
        spoken_relayout = view.findViewById(R.id.spoken_relayout);
        close_image = view.findViewById(R.id.close_image);
        close_image.setOnClickListener(listener);
        // The status view gets the host activity here, before any data arrives.
        spokenStatusView.activity = getActivity();
        initData();
        // Reset on every view creation, so a banner closed before the view was destroyed can show
        // again in the new view.
        isShow = true;
        return view;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                // A tap on the banner performs the jump, only when adBean has a non-empty jump
                // target at that moment.
                case R.id.ad_title_image:
                    if (adBean != null && !TextUtils.isEmpty(adBean.getAndroidJump())) {
                        imageView.setVisibility(View.VISIBLE);
                        Utils.urlJump(getContext(), adBean.getType(), adBean.getAndroidJump(), "", adBean.getId());
                    }
                    break;
                // Clearing isShow, not just hiding the views, is what keeps the banner hidden when
                // showAd runs again after later loads or unlocks.
                case R.id.close_image:
                    isShow = false;
                    spoken_relayout.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);
                    close_image.setVisibility(View.GONE);
                    break;
            }
        }
    };

    public void initData() {
        // With clipping off, rows can scroll into the list's padding area.
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
    }
    @Override
    public void onResume() {
        super.onResume();
        // The status view is told about the resume before the data reload starts.
        if (spokenStatusView != null)spokenStatusView.onResume();
        // Every resume reloads the home data; offline, the hint's retry only shows the loader and
        // asks the presenter again, without checking the network first.
        if (!Utils.isNetConnectNoMsg(KApp.getApplication())){
            noNetHintLinearLayout.setVisibility(View.VISIBLE);
            hideLoading();
            noNetHintLinearLayout.show(0);
            noNetHintLinearLayout.setOnRefreshClickListener(new NoNetHintLinearLayout.OnRefreshClickListener() {
                @Override
                public void onRefresh() {
                    showLoading();
                    if (presenter != null)presenter.getSpeakHomeData(getContext());
                }
            });
        }else {
            showLoading();
            if (presenter != null)presenter.getSpeakHomeData(getContext());
        }
    }

    @NonNull
    @Override
    public SpokenTrainingPresenter createPresenter() {
        return new SpokenTrainingPresenter();
    }

    @NonNull
    @Override
    public SpokenTrainingDataView createView() {
        return this;
    }

    @Override
    public void showData(SpeakHomeDataBean speakHomeDataBean) {
        hideLoading();
        // Clearing first keeps repeated loads, one per resume, from stacking duplicate rows.
        speakListItemBeanArrayList.clear();
        adBean = (speakHomeDataBean != null && speakHomeDataBean.getData() != null) ? speakHomeDataBean.getData().getAd() : null;
        if (adBean != null) {
            // A banner needs both a jump target and an image; either being empty hides all three
            // banner views.
            if (!TextUtils.isEmpty(adBean.getAndroidJump()) && !TextUtils.isEmpty(adBean.getImage())){
                spoken_relayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                close_image.setVisibility(View.VISIBLE);
                ImageLoaderUtils.loadImage(imageView, adBean.getImage());
            }else {
                spoken_relayout.setVisibility(View.GONE);
                imageView.setVisibility(View.GONE);
                close_image.setVisibility(View.GONE);
            }
        }else {
            spoken_relayout.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            close_image.setVisibility(View.GONE);
        }
        // The type-1 row always comes first and is added even when the response has no sections,
        // in which case the return below also skips building the adapter and calling showAd.
        SpeakListItemBean speakListItemBean = new SpeakListItemBean();
        speakListItemBean.setType(1);
        speakListItemBeanArrayList.add(speakListItemBean);
        if (speakHomeDataBean == null || speakHomeDataBean.getData() == null || speakHomeDataBean.getData().getSectionInfo() == null || speakHomeDataBean.getData().getSectionInfo().getSections() == null || speakHomeDataBean.getData().getSectionInfo().getSections().size() <= 0)return;
        // Count appended as a final type-3 row when it is non-zero.
        int zhangjiexiaoshu = speakHomeDataBean.getData().getSectionInfo().getStayOnlineNum();
        for (int i = 0; i < speakHomeDataBean.getData().getSectionInfo().getSections().size(); i++){
            // The section bean from the response is reused as the type-0 row, so setType changes
            // the response object itself.
            SpeakListItemBean speakListItemBeanText = speakHomeDataBean.getData().getSectionInfo().getSections().get(i);
            speakListItemBeanText.setType(0);
            int onlineStatus = speakHomeDataBean.getData().getSectionInfo().getSections().get(i).getOnlineStatus();
            speakListItemBeanArrayList.add(speakListItemBeanText);
            // Each entry in the section's list becomes a type-2 row that copies its section's
            // online status. Example: two sections with 3 and 1 entries and a count of 4 give rows
            // of type 1,0,2,2,2,0,2,3, which is eight rows.
            for (int j = 0; j < speakHomeDataBean.getData().getSectionInfo().getSections().get(i).getSectionInfoList().size(); j++){
                SpeakListItemBean speakListItemBean1 = new SpeakListItemBean();
                speakListItemBean1.setType(2);
                speakListItemBean1.setOnlineStatus(onlineStatus);
                speakListItemBean1.setSubListInforShow(speakHomeDataBean.getData().getSectionInfo().getSections().get(i).getSectionInfoList().get(j));
                speakListItemBeanArrayList.add(speakListItemBean1);
            }
        }
        if (zhangjiexiaoshu != 0) {
            SpeakListItemBean speakListItemBeanZhanWei = new SpeakListItemBean();
            speakListItemBeanZhanWei.setType(3);
            speakListItemBeanZhanWei.setNotOnLineNum(zhangjiexiaoshu);
            speakListItemBeanArrayList.add(speakListItemBeanZhanWei);
        }
        // A new adapter is built for every load over the shared row list and the status view.
        recyclerViewAdpter = new RecyclerViewAdpter(getContext(), speakListItemBeanArrayList, spokenStatusView);
        recyclerView.setAdapter(recyclerViewAdpter);
        // showAd runs after the visibility chosen from adBean above and overrides it with isShow,
        // so once the close button has been tapped the banner stays hidden on later refreshes;
        // while isShow is true it shows the banner only when adBean has a jump target and image.
        showAd();
    }

    @Override
    public void hideData() {
        hideLoading();
    }

    @Override
    public void showdata() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void hideLoading() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void getDataFail() {
        hideLoading();
        KToast.show(getContext(), "数据有误，请重新进入");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterLocalBroadcast(shareBrocast);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (spokenStatusView != null)spokenStatusView.onPause();
    }

    /**
     * Unlocks what is already loaded without a new request: every row gets setUnlock(true), then
     * for rows whose section list is non-empty each non-null topic gets both setUnlock and
     * setUnlockLevel. Empty or null inner lists and null entries are skipped with continue.
     */
    public void refreshSpokenHomeData(){
        if (speakListItemBeanArrayList == null || speakListItemBeanArrayList.size() <= 0)return;
        for (int i = 0; i < speakListItemBeanArrayList.size(); i++){
            speakListItemBeanArrayList.get(i).setUnlock(true);
            if (speakListItemBeanArrayList.get(i) == null || speakListItemBeanArrayList.get(i).getSectionInfoList() == null || speakListItemBeanArrayList.get(i).getSectionInfoList().size() <= 0)continue;
            for (int j = 0; j < speakListItemBeanArrayList.get(i).getSectionInfoList().size(); j++){
                if (speakListItemBeanArrayList.get(i).getSectionInfoList().get(j) == null || speakListItemBeanArrayList.get(i).getSectionInfoList().get(j).getTopicInfoList() == null || speakListItemBeanArrayList.get(i).getSectionInfoList().get(j).getTopicInfoList().size() <= 0)continue;
                for (int k = 0; k < speakListItemBeanArrayList.get(i).getSectionInfoList().get(j).getTopicInfoList().size(); k++)    {
                    if (speakListItemBeanArrayList.get(i).getSectionInfoList().get(j).getTopicInfoList().get(k) == null)continue;
                    speakListItemBeanArrayList.get(i).getSectionInfoList().get(j).getTopicInfoList().get(k).setUnlock(true);
                    speakListItemBeanArrayList.get(i).getSectionInfoList().get(j).getTopicInfoList().get(k).setUnlockLevel(true);
                }
            }
        }
        // One full redraw after all changes, then the banner state is applied again through
        // showAd.
        if (recyclerViewAdpter != null)recyclerViewAdpter.notifyDataSetChanged();
        showAd();
    }

    /**
     * Sets all three banner views together so they never disagree; the condition adds isShow to
     * the same test showData uses.
     */
    private void showAd() {
        if (isShow && adBean != null && !TextUtils.isEmpty(adBean.getAndroidJump()) && !TextUtils.isEmpty(adBean.getImage())) {
            spoken_relayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            close_image.setVisibility(View.VISIBLE);
        }else {
            spoken_relayout.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            close_image.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onMyBackPressed() {
        if (spokenStatusView != null && !spokenStatusView.onBackPressed()){
            return super.onMyBackPressed();
        }
        return true;
    }

    /**
     * Inner receiver for the share action, so it can reach the fragment's views, presenter and
     * adapter.
     */
    class ShareBrocast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // The status view sees every broadcast, even when no share id is pending.
            if (spokenStatusView != null)spokenStatusView.onReceiver(context, intent);
            // The pending share id is stored per user under the constant key plus the uid; 0 is
            // the default and means nothing is waiting.
            int speakdianzanType = Utils.getInteger(getContext(), Const.SPOKEN_SHARE_SUCCESS_ID + Utils.getUID(), 0);
            if (speakdianzanType != 0){
                if (Utils.isNetConnectNoMsg(KApp.getApplication())){
                    if (presenter != null){
                        // The id is read again from storage for the upload, then reset to 0 so a
                        // later broadcast does not send the same id twice.
                        presenter.UpshareSuccess(context,Utils.getInteger(getContext(), Const.SPOKEN_SHARE_SUCCESS_ID + Utils.getUID(),0));
                        Utils.saveInteger(Const.SPOKEN_SHARE_SUCCESS_ID + Utils.getUID(),0);
                        if (recyclerViewAdpter != null)recyclerViewAdpter.notifyDataSetChanged();
                    }
                }else {
                    // Offline, the stored id is kept, so the next broadcast with a connection
                    // uploads it; with a null presenter it is likewise kept.
                    KToast.show(getContext(), "请连接网络");
                }
            }

        }
    }
}
