/*
 * Shows the two speakers of a situational dialogue whose partner is already chosen, putting the
 * signed-in user in one row and the partner in the other, and lets the user start the talk.
 * onAttach keeps the context, then onCreateView inflates the layout and init fills both rows from
 * the host activity's launching intent: partner id, attempt count, partner name and avatar URL,
 * both status names and whether the user speaks first. That flag picks the user's row and sets
 * mPartnerType, which startTalk passes on with the partner id, attempt count and the host's
 * dialogue id. init ends by reporting success to the host.
 */
package com.velberia.situationaldialogues;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.Utils;

public class SelectResultWithPartnerFragment extends CommonSelectPartnerFragment{
    private View mFirstTalker;
    private View mSecondTalker;
    private ImageView mTopHeadImageView;
    private TextView mTopUserName;
    private TextView mTopStatusName;
    private TextView mTopTalkName;
    private ImageView mBottomHeadImageView;
    private TextView mBottomUserName;
    private TextView mBottomStatusName;
    private TextView mBottomTalkName;
    private Context mContext;

    /**
     * Filled in init from the intent and passed unchanged to startTalkLoadingActivity;
     * mPartnerType is 1 when the user speaks first and 0 otherwise.
     */
    private int mPartnerType = 0;
    private int mPartnerUID = 0;
    private int mPartnerAttemptTime = 0;

    /**
     * Stores the context before onCreateView runs, because init needs it for the user name and
     * startTalk needs it for the network check.
     */
    public void onAttach(Context context) {//首先调用
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {//其次调用
        mView = inflater.inflate(R.layout.situational_dialogues_has_partner_fragment, container, false);
        init();
        return mView;
    }

    private void init(){
        mFirstTalker = mView.findViewById(R.id.first_talker);
        mSecondTalker = mView.findViewById(R.id.second_talker);

        mTopHeadImageView = (ImageView) mFirstTalker.findViewById(R.id.status_head_image);
        mTopUserName = (TextView) mFirstTalker.findViewById(R.id.select_status_user_name);
        mTopStatusName = (TextView) mFirstTalker.findViewById(R.id.status_name);
        mTopTalkName = (TextView) mFirstTalker.findViewById(R.id.status_talk_name);

        mBottomHeadImageView = (ImageView) mSecondTalker.findViewById(R.id.status_head_image);
        mBottomUserName = (TextView) mSecondTalker.findViewById(R.id.select_status_user_name);
        mBottomStatusName = (TextView) mSecondTalker.findViewById(R.id.status_name);
        mBottomTalkName = (TextView) mSecondTalker.findViewById(R.id.status_talk_name);

        if(getActivity() != null) {
            // The extra must be a decimal integer string such as "1024"; a missing or non-numeric
            // value makes Integer.valueOf throw. A missing attemptTime falls back to 1.
            mPartnerUID = Integer.valueOf(getActivity().getIntent().getStringExtra("partnerUID"));
            mPartnerAttemptTime = getActivity().getIntent().getIntExtra("attemptTime", 1);

            // The user's own avatar and name come from the app and local settings rather than the
            // intent; only the partner's come from the intent.
            Bitmap userbitmap = KApp.getApplication().getUserbitmap();
            String userName = Utils.getUserName(mContext);
            boolean first = getActivity().getIntent().getBooleanExtra("firstTalker", false);

            // If the user speaks first they take the top row and the partner the bottom; otherwise
            // the rows swap. In both branches firstStatusName goes on top and secondStatusName
            // below, so only the people move, not the statuses.
            if (first) {
                mPartnerType = 1;
                // Without a cached bitmap the view keeps the image from the layout.
                if (userbitmap != null) {
                    mTopHeadImageView.setImageBitmap(Utils.toRoundBitmap(userbitmap));
                }

                // A null or empty name shows the not-logged-in placeholder instead.
                if (!TextUtils.isEmpty(userName)) {
                    mTopUserName.setText(userName);
                } else {
                    mTopUserName.setText(R.string.situational_dialogues_not_login_name);
                }

                mTopStatusName.setText(getActivity().getIntent().getStringExtra("firstStatusName"));
                mTopTalkName.setText(R.string.personal_a_me);

                ImageLoader.getInstances().displayImage(getActivity().getIntent().getStringExtra("partnerHeadUrl"), mBottomHeadImageView, true);
                mBottomUserName.setText(getActivity().getIntent().getStringExtra("partnerUserName"));
                mBottomStatusName.setText(getActivity().getIntent().getStringExtra("secondStatusName"));
                mBottomTalkName.setText(R.string.personal_b_ta);

            } else {

                mPartnerType = 0;

                if (userbitmap != null) {
                    mBottomHeadImageView.setImageBitmap(Utils.toRoundBitmap(userbitmap));
                }

                if (!TextUtils.isEmpty(userName)) {
                    mBottomUserName.setText(userName);
                } else {
                    mBottomUserName.setText(R.string.situational_dialogues_not_login_name);
                }

                mBottomStatusName.setText(getActivity().getIntent().getStringExtra("secondStatusName"));
                mBottomTalkName.setText(R.string.personal_b_me);

                ImageLoader.getInstances().displayImage(getActivity().getIntent().getStringExtra("partnerHeadUrl"), mTopHeadImageView, true);
                mTopUserName.setText(getActivity().getIntent().getStringExtra("partnerUserName"));
                mTopStatusName.setText(getActivity().getIntent().getStringExtra("firstStatusName"));
                mTopTalkName.setText(R.string.personal_a_ta);
            }

            ((SelectStatusAndPartnerActivity)getActivity()).loadDataResult(0);
        }
    }

    /**
     * Nothing to release here; the activity calls this from its exit dialog and from onDestroy.
     */
    @Override
    public void onActivityFinish() {

    }

    /**
     * Reached only when the start button is fully shown; with no network it returns and nothing is
     * launched or recorded.
     */
    @Override
    public void startTalk() {

        if(!Utils.isNetConnect(mContext)) {
            return;
        }

        // 跳转到开始情景对话Activity
        if (getActivity() != null)  {

            // The dialogue id is the host's mDialoguesID, which is 1 when the launching intent has
            // no dialoguesID extra.
            SituationalDialoguesTool.startTalkLoadingActivity(mContext,
                    ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID,
                    mPartnerType, mPartnerUID, mPartnerAttemptTime, true);

            // Bumps a local counter by one and reports the start event with the dialogue id as
            // text, so id 3 is sent as "3", before the base class finishes the start.
            Utils.addIntegerTimes(mContext, "talking_X_begin", 1);

            SituationalDialoguesStatistics.sendRealTimeEventForDialogues("button_start_situational_talking",
                    "" + ((SelectStatusAndPartnerActivity) getActivity()).mDialoguesID, "X");

            super.startTalk();
        }
    }

    /**
     * Empty here; the activity calls it when retrying from the no-network view and on resume while
     * that view is shown.
     */
    @Override
    public void reLoadData() {

    }
}
