/*
 * Lets the user pick one of two roles in a situational dialogue and then a partner for that role.
 * On view creation it wires up the role picker and partner list, hides the whole view, and fetches
 * both role names and partner lists with a signed GET request, retrying at most twice before
 * reporting failure to the host activity. The view becomes visible only after a response that
 * yields non-empty lists for both roles. Selecting a role runs five 200 ms animations that slide
 * the title and picker, cross-fade the two titles and fade in the partner list, and deselecting
 * reverses them. The host activity is always cast to SelectStatusAndPartnerActivity for the
 * dialogue id, back button, start button and load result, and mDestroyed guards callbacks that
 * arrive after the activity finishes.
 */
package com.velberia.situationaldialogues;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectStatusAndPartnerFragment extends CommonSelectPartnerFragment {

    /**
     * Every animator in a selection change gets this duration, so the slides and fades start and
     * end together.
     */
    private static final long ANIMATOR_DURATION = 200L;
    private static final String EVENT_TYPE_CHANGE_STATUS = "change_status";
    private static final String EVENT_TYPE_SHOW = "select_status_partner_show";
    private Context mContext;
    private TextView mTitleView;
    private TextView mTitleSecondView;
    private View mTitleParentView;
    private SelectStatusView mSelectStatusView;
    private SelectPartnerView mSelectPartnerView;
    /**
     * Set only in onActivityFinish and checked before callbacks touch the activity, because
     * network and animation callbacks can still arrive after the activity has finished.
     */
    private boolean mDestroyed = false;
    /**
     * The five animators are rebuilt on every selection change. They are kept in fields so the
     * next change can cancel a translation that is still running.
     */
    private ObjectAnimator mObjectTitleFirstAlphaAnimator = null;
    private ObjectAnimator mObjectTitleSecondAlphaAnimator = null;
    private ObjectAnimator mObjectTitleTranslationAnimator = null;
    private ObjectAnimator mObjectStatusTranslationAnimator = null;
    private ObjectAnimator mObjectSelectPartnerAlphaAnimator = null;
    /**
     * Row holding the left and right role labels. It is hidden when a selection starts and shown
     * again when the deselect slide ends.
     */
    private View mSelectStatusTextView;
    /**
     * 数据
     */
    private ArrayList<SelectPartnerView.PartnerUserInfo> mFirstPartnerArrayList;
    /**
     * Partner lists for role 0 and role 1. Each successful parse clears and refills them, so a
     * reload replaces the entries instead of appending to them.
     */
    private ArrayList<SelectPartnerView.PartnerUserInfo> mSecondPartnerArrayList;
    /**
     * Role names taken from identity "0" and "1". They are copied into every partner entry and
     * passed to the role picker.
     */
    private String mFirstStatusName = "";
    private String mSecondStatusName = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups, request parameters and launching the talk screen. onAttach
        // runs before onCreateView, so the field is set by the time init uses it.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView must be assigned before init, because findViewById and the response callback both
        // read it.
        mView = inflater.inflate(R.layout.situational_dialogues_select_status_and_partner_fragment, container, false);
        init();
        return mView;
    }


    private void init() {

        // If the fragment is not attached to an activity, no views are looked up and no request is
        // sent.
        if (getActivity() == null) {
            return;
        }

        mTitleView = (TextView) findViewById(R.id.select_status_title);
        mTitleParentView = findViewById(R.id.select_status_title_parent);
        mTitleSecondView = (TextView) findViewById(R.id.select_status_selected_title);
        mSelectStatusView = (SelectStatusView) findViewById(R.id.select_status);
        mSelectStatusView.setSelectStatusResultInterface(new SelectStatusView.SelectStatusResultInterface() {
            @Override
            public void onSelectResult(boolean isSelect, int selectNumber) {

                // Stops a half-finished slide before new animators replace the old ones.
                // Animator.cancel also fires the old listener's onAnimationEnd, so that branch's
                // end actions run at once, before the new state is applied. The two translation
                // animators are always created together, so the title one is non-null whenever the
                // status one is.
                if (mObjectStatusTranslationAnimator != null && mObjectStatusTranslationAnimator.isRunning()) {
                    mObjectStatusTranslationAnimator.cancel();
                    mObjectTitleTranslationAnimator.cancel();
                }
                // The partner view is updated before it fades, so what fades in already matches
                // the chosen role.
                mSelectPartnerView.refreshSelectStatusInfo(isSelect, selectNumber);
                if (isSelect) {
                    //选中A，或者选中B
                    if (!mDestroyed && getActivity() != null) {
                        SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE_CHANGE_STATUS, ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID + "");
                    }
                    // Each offset is the selected margin minus the default margin. For example, a
                    // selected margin of 40px and a default of 120px slides the view by -80px,
                    // which is 80px upward.
                    mObjectTitleTranslationAnimator = ObjectAnimator.ofFloat(mTitleParentView, "translationY", mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_title_text_select_margin_top) - mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_title_text_margin_top));
                    mObjectStatusTranslationAnimator = ObjectAnimator.ofFloat(mSelectStatusView, "translationY", mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_select_margin_top) - mContext.getResources().getDimensionPixelOffset(R.dimen.select_statues_view_margin_top));

                    mObjectTitleFirstAlphaAnimator = ObjectAnimator.ofFloat(mTitleView, "alpha", 0f);
                    mObjectTitleSecondAlphaAnimator = ObjectAnimator.ofFloat(mTitleSecondView, "alpha", 1f);
                    // The back and start buttons appear only when the title slide ends, so they
                    // cannot be used while the layout is still moving.
                    mObjectTitleTranslationAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (!mDestroyed && getActivity() != null) {
                                ((SelectStatusAndPartnerActivity) getActivity()).mBack.setVisibility(View.VISIBLE);
                                ((SelectStatusAndPartnerActivity) getActivity()).showHideStartButton(true);
                            }

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    // Alpha is reset to 0 before the view becomes visible, so the fade always
                    // starts from transparent instead of flashing at full opacity.
                    mSelectPartnerView.setAlpha(0f);
                    mSelectPartnerView.setVisibility(View.VISIBLE);
                    mObjectSelectPartnerAlphaAnimator = ObjectAnimator.ofFloat(mSelectPartnerView, "alpha", 1f);
                } else {
                    // Translating back to 0 returns the views to their layout positions, whatever
                    // offset the select branch applied.
                    mObjectTitleTranslationAnimator = ObjectAnimator.ofFloat(mTitleParentView, "translationY", 0f);
                    mObjectStatusTranslationAnimator = ObjectAnimator.ofFloat(mSelectStatusView, "translationY", 0f);
                    mObjectTitleFirstAlphaAnimator = ObjectAnimator.ofFloat(mTitleView, "alpha", 1f);
                    mObjectTitleSecondAlphaAnimator = ObjectAnimator.ofFloat(mTitleSecondView, "alpha", 0f);
                    // On deselect the back and start buttons are hidden at once, not after the
                    // animation, so no partner can be started while none is chosen.
                    if (!mDestroyed && getActivity() != null) {
                        ((SelectStatusAndPartnerActivity) getActivity()).mBack.setVisibility(View.GONE);
                        ((SelectStatusAndPartnerActivity) getActivity()).showHideStartButton(false);
                    }
                    mObjectSelectPartnerAlphaAnimator = ObjectAnimator.ofFloat(mSelectPartnerView, "alpha", 0F);
                    // When the slide back finishes, the role labels return and the partner view,
                    // by then fully transparent, is made invisible so it no longer takes touches.
                    mObjectTitleTranslationAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            mSelectStatusTextView.setVisibility(View.VISIBLE);
                            mSelectPartnerView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                mObjectTitleTranslationAnimator.setDuration(ANIMATOR_DURATION);
                mObjectStatusTranslationAnimator.setDuration(ANIMATOR_DURATION);
                mObjectTitleFirstAlphaAnimator.setDuration(ANIMATOR_DURATION);
                mObjectTitleSecondAlphaAnimator.setDuration(ANIMATOR_DURATION);

                mObjectSelectPartnerAlphaAnimator.setDuration(ANIMATOR_DURATION);


                // All five animators start together with the same duration, so they move in
                // lockstep.
                mObjectSelectPartnerAlphaAnimator.start();
                mObjectTitleFirstAlphaAnimator.start();
                mObjectTitleSecondAlphaAnimator.start();
                mObjectTitleTranslationAnimator.start();
                mObjectStatusTranslationAnimator.start();
            }

            @Override
            public void onStartSelect() {
                // The text labels are hidden as soon as the picker starts a selection, so they do
                // not overlap the moving picker.
                mSelectStatusTextView.setVisibility(View.GONE);
            }
        });
        mSelectPartnerView = (SelectPartnerView) findViewById(R.id.select_partner_view);
        // The partner list stays hidden until a role is selected.
        mSelectPartnerView.setVisibility(View.INVISIBLE);

        // The whole fragment stays hidden until loadData receives usable data.
        mView.setVisibility(View.GONE);

        // 0 marks the first attempt, and each retry passes the count plus one.
        loadData(0);

        SituationalDialoguesStatistics.sendRealTimeEventForDialogues(EVENT_TYPE_SHOW, ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID + "");


        mSelectStatusTextView = mView.findViewById(R.id.select_status_text);
        // Tapping a label selects the same index (0 for left, 1 for right) as tapping the picker,
        // and hides the label row.
        mSelectStatusTextView.findViewById(R.id.left_status_text).setOnClickListener(view -> {
            mSelectStatusView.onStatusViewClick(0);
            mSelectStatusTextView.setVisibility(View.GONE);
        });
        mSelectStatusTextView.findViewById(R.id.right_status_text).setOnClickListener(view -> {
            mSelectStatusView.onStatusViewClick(1);
            mSelectStatusTextView.setVisibility(View.GONE);
        });

    }

    private View findViewById(int id) {
        return mView.findViewById(id);
    }

    /**
     * The same string serves as the request URL and as its tag, so cancelTag in onActivityFinish
     * matches every request sent here.
     */
    private String createUrl() {
        String url = UrlConst.LISTEN_URL + "/listening/dialogue/identity";
        return url + "";
    }

    /**
     * Order matters: the common parameters, dialogue id, uid fallback and key are all added before
     * the signature is computed over the map and the URL path. The signature is added last, so it
     * is not part of its own input. The dialogue id is left out if the activity is gone.
     */
    private Map<String, String> getRequestMap() {
        LinkedHashMap<String, String> map = Utils.getCommonParams(mContext);
        if (!mDestroyed && getActivity() != null) {
            map.put("dialogueId", "" + ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID);
        }
        if (!BaseUtils.isLogin(mContext)) {
            map.put("uid", "0");
        }
        map.put("key", "1000001");
        String signature = Utils.getSignatureWithPath(map, createUrl(), Crypto.getOxfordDownloadSecret());
        map.put("signature", signature);

        return map;
    }

    /**
     * repeatNumber counts retries, so at most three requests are made (0, 1, 2). A transport
     * error, a status other than "1", or any exception while parsing leads to a retry. A status
     * "1" reply with missing parts or an empty list reports failure at once, without retrying.
     */
    private void loadData(final int repeatNumber) {
        // 失败时最多重试两次
        OkHttpUtils.get().tag(createUrl()).url(createUrl()).params(getRequestMap()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                if (repeatNumber < 2) {
                    loadData(repeatNumber + 1);
                } else {
                    loadDataResult(1);
                }
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject resultObj = new JSONObject(response);
                    String status = resultObj.optString("status");
                    if ("1".equals(status)) {
                        JSONObject messageObj = resultObj.optJSONObject("message");
                        if (messageObj != null) {
                            JSONArray firstArrayObj = messageObj.optJSONArray("0");
                            JSONArray secondArrayObj = messageObj.optJSONArray("1");
                            JSONObject identityObj = messageObj.optJSONObject("identity");
                            // Both partner arrays and the identity object must be present, or
                            // control falls through to the failure report.
                            if (firstArrayObj != null && secondArrayObj != null && identityObj != null) {
                                JSONObject firstInfo = identityObj.optJSONObject("0");
                                JSONObject secondInfo = identityObj.optJSONObject("1");
                                if (firstInfo != null && secondInfo != null) {

                                    mFirstStatusName = firstInfo.optString("statusName");
                                    mSecondStatusName = secondInfo.optString("statusName");

                                    if (mFirstPartnerArrayList == null) {
                                        mFirstPartnerArrayList = new ArrayList<>();
                                    }
                                    mFirstPartnerArrayList.clear();
                                    for (int i = 0; i < firstArrayObj.length(); i++) {
                                        JSONObject object = firstArrayObj.getJSONObject(i);
                                        SelectPartnerView.PartnerUserInfo userInfo = new SelectPartnerView.PartnerUserInfo();
                                        userInfo.partnerStatus = mFirstStatusName;
                                        // uid arrives as a string and is parsed to int. A
                                        // non-numeric uid, or a missing key read through getString
                                        // or getInt, throws into the catch block and triggers a
                                        // retry.
                                        userInfo.partnerUID = Integer.valueOf(object.getString("uid"));
                                        userInfo.partnerName = object.getString("userName");
                                        userInfo.headIconUrl = object.getString("avator");
                                        userInfo.attemptTime = object.getInt("attemptTime");
                                        mFirstPartnerArrayList.add(userInfo);
                                    }
                                    if (mSecondPartnerArrayList == null) {
                                        mSecondPartnerArrayList = new ArrayList<>();
                                    }
                                    mSecondPartnerArrayList.clear();
                                    for (int i = 0; i < secondArrayObj.length(); i++) {
                                        JSONObject object = secondArrayObj.getJSONObject(i);
                                        SelectPartnerView.PartnerUserInfo userInfo = new SelectPartnerView.PartnerUserInfo();
                                        userInfo.partnerStatus = mSecondStatusName;
                                        userInfo.partnerUID = Integer.valueOf(object.getString("uid"));
                                        userInfo.partnerName = object.getString("userName");
                                        userInfo.headIconUrl = object.getString("avator");
                                        userInfo.attemptTime = object.getInt("attemptTime");
                                        mSecondPartnerArrayList.add(userInfo);
                                    }
                                    // Both roles need at least one partner. For example, 3 and 0
                                    // entries is treated as a data error and reported with result
                                    // 1.
                                    if (mFirstPartnerArrayList.size() > 0 && mSecondPartnerArrayList.size() > 0) {
                                        //数据正常
                                        if (!mDestroyed && getActivity() != null) {
                                            mSelectPartnerView.setInfo("" + ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID, mFirstPartnerArrayList, mSecondPartnerArrayList);
                                        }
                                        mSelectStatusView.setData(mFirstStatusName, mSecondStatusName);
                                        // Result 0 tells the activity the load succeeded. The
                                        // early return skips the failure report below.
                                        loadDataResult(0);
                                        mView.setVisibility(View.VISIBLE);
                                        return;
                                    }

                                }
                            }
                        }
                        //数据错误
                        loadDataResult(1);
                    } else {
                        if (repeatNumber < 2) {
                            loadData(repeatNumber + 1);
                        } else {
                            loadDataResult(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (repeatNumber < 2) {
                        loadData(repeatNumber + 1);
                    } else {
                        loadDataResult(1);
                    }
                }
            }
        });
    }

    /**
     * Requires a network connection and an attached activity. It opens the talk loading screen
     * with the chosen dialogue, partner type, uid and attempt time, and then records a counter and
     * an event. Partner type 1 is logged as A and any other type as B, before the parent's
     * startTalk runs.
     */
    @Override
    public void startTalk() {
        if (!Utils.isNetConnect(mContext)) {
            return;
        }
        if (getActivity() == null) {
            return;
        }

        SituationalDialoguesTool.startTalkLoadingActivity(mContext, ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID, mSelectPartnerView.getPartnerType(), mSelectPartnerView.getPartnerUID(), mSelectPartnerView.getPartnerAttemptTime(), false);
        //如果是扮演A端，则addIntegerTimes字段加1
        if (mSelectPartnerView.getPartnerType() == 1) {
            Utils.addIntegerTimes(mContext, "talking_A_begin", 1);

            SituationalDialoguesStatistics.sendRealTimeEventForDialogues("button_start_situational_talking", ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID + "", "A");
        } else {
            Utils.addIntegerTimes(mContext, "talking_B_begin", 1);
            SituationalDialoguesStatistics.sendRealTimeEventForDialogues("button_start_situational_talking", ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID + "", "B");
        }
        super.startTalk();
    }

    /**
     * Starts over with a fresh retry count, so a manual reload again allows two retries.
     */
    @Override
    public void reLoadData() {
        loadData(0);
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the role picker, whose deselect callback drives the reverse
        // animation.
        mSelectStatusView.onBackPressed();
    }

    /**
     * Marks the fragment destroyed before cancelling, so any callback still delivered skips its
     * activity work. Pending requests are then cancelled by their URL tag.
     */
    @Override
    public void onActivityFinish() {
        mDestroyed = true;
        OkHttpUtils.getInstance().cancelTag(createUrl());
    }

    /**
     * Forwards 0 for success or 1 for failure to the activity. If the fragment is detached, the
     * result is dropped.
     */
    private void loadDataResult(int netResult) {
        if (getActivity() == null) {
            return;
        }
        ((SelectStatusAndPartnerActivity) getActivity()).loadDataResult(netResult);
    }
}
