/*
 * Result screen shown after a passage is passed. It displays the star count and title from its
 * arguments, then reports the star count to the server as soon as the view is created.
 * uploadStarNumber sends a signed GET. On success it stores the share image URL and VIP flag in
 * fields and posts a ResultBean to mMissionStarData, whose observer sets the hit-card flag and
 * redraws the row of mission stars. The click handlers read those fields: the close button shows
 * an ad page once for non-VIP users, and the check-in button downloads a share image and opens a
 * share dialog, but only after the response has enabled it.
 */
package com.velberia.oraltraining.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.velberia.OralAdWebViewActivity;
import com.velberia.R;
import com.velberia.ciba.base.BaseFragment;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.databinding.FragmentOralPassageResultBinding;
import com.velberia.oraltraining.activity.UpdateVipActivity;
import com.velberia.oraltraining.bean.SpokenShareBean;
import com.velberia.oraltraining.dialog.SpokenShareDialog;
import com.velberia.oraltraining.util.SpokenShareUtils;
import com.velberia.oraltraining.view.SpokenStatusView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 口语通过页面
 */
public class OralPassageResultFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String PARAM_SECTION_ID = "SECTION_ID";
    public static final String PARAM_PASSAGE_ID = "PASSAGE_ID";
    public static final String PARAM_STAR_NUM = "STAR_NUM";
    public static final String PARAM_STAR_TITLE = "TITLE";

    private FragmentOralPassageResultBinding mBinding; // 声明ViewDataBinding
    private int mStarNum; // 进度
    private String mTitle; // 标题
    private String mSectionId;
    private String mPassageId;
    Dialog mLoadingDialog;

    /**
     * Carries the server result from the network callback to the UI; postValue lets it be set from
     * any thread.
     */
    private MutableLiveData<ResultBean> mMissionStarData = new MutableLiveData<>();

    /**
     * Empty until a response arrives; the check-in button shows a failure toast while it is empty.
     */
    private String mShareUrl;
    private boolean mIsVip = false;
    private boolean mIsShowAd = false; // 防止广告出来多次
    private SpokenShareUtils spokenShareUtils = new SpokenShareUtils();
    /**
     * Stays false until the response shows today's stars reaching the plan, so check-in taps are
     * ignored until then.
     */
    private boolean mIsCanHitCard = false;


    /**
     * Public no-argument constructor required by the fragment manager; callers should use
     * newInstance, which puts every field into arguments.
     */
    public OralPassageResultFragment() {
    }

    /**
     * Puts every value into the argument bundle, so the values are still available when the system
     * recreates the fragment.
     */
    public static OralPassageResultFragment newInstance(String sectionId, String passageId, String title, int starNum) {
        OralPassageResultFragment mPassageResultFragment = new OralPassageResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_SECTION_ID, sectionId);
        bundle.putString(PARAM_PASSAGE_ID, passageId);
        bundle.putInt(PARAM_STAR_NUM, starNum);
        bundle.putString(PARAM_STAR_TITLE, title);
        mPassageResultFragment.setArguments(bundle);
        return mPassageResultFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments(); // 获取参数
        if (bundle != null) {
            mSectionId = bundle.getString(PARAM_SECTION_ID);
            mPassageId = bundle.getString(PARAM_PASSAGE_ID);
            mStarNum = bundle.getInt(PARAM_STAR_NUM);
            mTitle = bundle.getString(PARAM_STAR_TITLE);
        }

        // Not cancelable, so it stays up until the share-download callback dismisses it, on
        // success or on failure.
        mLoadingDialog = LoadingDialog.createLoadingDialog(mContext, "");
        mLoadingDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 绑定布局
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_oral_passage_result, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The argument values are shown at once, before the network result arrives.
        mBinding.setStarNum(mStarNum);
        mBinding.setTitle(mTitle);

        // 关闭
        mBinding.tvFinish.setOnClickListener(v -> {
            // mIsVip comes from the server response and stays false until then. For a non-VIP
            // user, the first tap opens the ad page and sets mIsShowAd; the second tap finishes
            // the activity.
            if (!mIsVip) {
                if (!mIsShowAd && !Utils.isVip()) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, OralAdWebViewActivity.class);
                    intent.putExtra("url", "http://activity.oral-app.example/views/app-advertisement/");
                    mContext.startActivity(intent);
                    mIsShowAd = true;
                } else {
                    getActivity().finish();
                }
            } else {
                getActivity().finish();
            }

        });

        // 专业版打开
        mBinding.tvToProfessor.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, UpdateVipActivity.class);
            mContext.startActivity(intent);
        });

        // 打卡
        mBinding.tvHitCard.setOnClickListener(v -> {
            if (!mIsCanHitCard) {
                return;
            }
            // Shows the loading dialog, then the share dialog once the image is downloaded; a
            // failed download only dismisses the loader.
            if (!TextUtils.isEmpty(mShareUrl)) {
                mLoadingDialog.show();
                spokenShareUtils.getShareData(mContext, mShareUrl, new SpokenStatusView.OnDownloadImageListener() {
                    @Override
                    public void onDownloadFinishListener(String imagePath, SpokenShareBean tmpBean) {
                        mLoadingDialog.dismiss();
                        new SpokenShareDialog(mContext).show(getActivity(), imagePath, tmpBean);
                    }

                    @Override
                    public void onDownloadFailListener() {
                        mLoadingDialog.dismiss();
                    }
                });

            } else {
                KToast.show(mContext, "打卡失败，请稍后再试");
            }
        });

        // The observer is bound to the fragment's own lifecycle rather than its view lifecycle.
        mMissionStarData.observe(this, new Observer<ResultBean>() {
            @Override
            public void onChanged(@Nullable ResultBean bean) {
                if (bean != null) {
                    mBinding.setIsProfessional(bean.isVip);
                    // Example: plan 3, today 3 gives true; plan 3, today 2 gives false.
                    mIsCanHitCard = bean.planStarNum <= bean.todayStarNum;
                    mBinding.setIsCanHitCard(mIsCanHitCard);

                    // Cleared first so that each posted result redraws the row instead of
                    // appending to it.
                    mBinding.llMissionStar.removeAllViews();
                    int planStarNum = bean.planStarNum;
                    int todayStarNum = bean.todayStarNum;
                    //亮星
                    if (planStarNum > 5) {
                        for (int i = 0; i < todayStarNum; i++) {
                            ImageView mImageView = new ImageView(mContext);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            if (i == 0) {
                                layoutParams.setMargins(Utils.dip2px(mContext, 4), 0, 0, 0);
                            } else {
                                layoutParams.setMargins(-Utils.dip2px(mContext, 5), 0, 0, 0);
                            }
                            mImageView.setLayoutParams(layoutParams);
                            mImageView.setImageResource(R.drawable.library_img_mission_star_light);
                            mBinding.llMissionStar.addView(mImageView);
                        }
                        //默认星
                        for (int i = 0; i < planStarNum - todayStarNum; i++) {
                            ImageView mImageView = new ImageView(mContext);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(-Utils.dip2px(mContext, 5), 0, 0, 0);
                            mImageView.setLayoutParams(layoutParams);
                            mImageView.setImageResource(R.drawable.library_img_mission_star_default);
                            mBinding.llMissionStar.addView(mImageView);
                        }
                        mBinding.llMissionStar.setPadding(0, 0, Utils.dip2px(mContext, 4), 0);
                    } else {
                        //亮星
                        for (int i = 0; i < todayStarNum; i++) {
                            ImageView mImageView = new ImageView(mContext);
                            mImageView.setPadding(Utils.dip2px(mContext, 4), 0, Utils.dip2px(mContext, 4), 0);
                            mImageView.setImageResource(R.drawable.library_img_mission_star_light);
                            mBinding.llMissionStar.addView(mImageView);
                        }
                        //默认星
                        for (int i = 0; i < planStarNum - todayStarNum; i++) {
                            ImageView mImageView = new ImageView(mContext);
                            mImageView.setPadding(Utils.dip2px(mContext, 4), 0, Utils.dip2px(mContext, 4), 0);
                            mImageView.setImageResource(R.drawable.library_img_mission_star_default);
                            mBinding.llMissionStar.addView(mImageView);
                        }
                    }
                }
            }
        });

        // Called after the observer is registered, so a posted result is picked up by this view.
        uploadStarNumber();
    }

    private void uploadStarNumber() {
        // All request parameters must be in the map before the signature is computed.
        String mRequestLink = UrlConst.SPOKEN_URL + "/spoken/passageStar/setPassageStar";
        LinkedHashMap<String, String> mMap = Utils.getCommonParams(mContext); // 基本参数

        mMap.put("key", "<API_KEY>");
        mMap.put("sectionId", mSectionId);
        mMap.put("passageId", mPassageId);
        // Sends the star count from the arguments as a string parameter.
        mMap.put("setNum", mStarNum + "");

        // The signature covers the path and every parameter added so far, so it has to be added
        // last, after all other parameters.
        String mSignature = Utils.getSignatureWithPath(mMap, mRequestLink, Crypto.getOxfordDownloadSecret());
        mMap.put("signature", mSignature); // signature

        OkHttpUtils
                .get()
                .url(mRequestLink).params(mMap).build()
                .execute(new StringCallback() {
                    // Errors are ignored: the stars are never drawn, check-in stays disabled and
                    // the close button treats the user as non-VIP.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject arrayJSONObject = new JSONObject(response);
                            //获取data json对象
                            JSONObject dataJSONObject = arrayJSONObject.optJSONObject("data");

                            ResultBean resultBean = new ResultBean();
                            resultBean.planStarNum = dataJSONObject.getInt("planStarNum");
                            resultBean.todayStarNum = dataJSONObject.optInt("todayStarNum");
                            resultBean.isVip = dataJSONObject.optBoolean("isVip");
                            resultBean.shareImageUrl = dataJSONObject.optString("shareImageUrl");
                            // The fields are set before posting so the click handlers see them as
                            // soon as the star row updates.
                            mShareUrl = resultBean.shareImageUrl;
                            mIsVip = resultBean.isVip;
                            mMissionStarData.postValue(resultBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Holds the parsed server result passed from the network callback to the mission-star
     * observer.
     */
    class ResultBean {
        /**
         * 计划总次数
         */
        int planStarNum;
        /**
         * 已完成次数
         */
        int todayStarNum;
        boolean isVip;
        String shareImageUrl;
    }

}
