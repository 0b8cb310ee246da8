/*
 * Renders one dialogue sentence spoken by the user. init inflates the right-hand layout and finds
 * the name label. setData shows the name returned by Utils.getUserName with the sentence's texts,
 * and getVoicePath gives the sentence's audio path. isPartner reports false for this side.
 */
package com.velberia.situationaldialogues;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.util.Utils;

public class RightPersonTalkingView extends CommonPersonTalkingView {

    private TextView tvUserName;

    public RightPersonTalkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.right_person_talking_view, null);
        addView(mView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        tvUserName = (TextView) findViewById(R.id.user_name);
    }

    @Override
    public String getVoicePath() {
        // Reads the sentence held by setData, so setData must run first.
        return mSituationalDialoguesTalkSentence.getAudioPath();
    }

    public void setData(SituationalDialoguesTalkSentence dialoguesTalkSentence) {
        mHasContentShowHeight = 0;
        tvUserName.setText(Utils.getUserName(mContext));
        // As on the partner side, only a first bind or a new content id calls resetViewShow.
        if (null == mSituationalDialoguesTalkSentence || mSituationalDialoguesTalkSentence.mContentId != dialoguesTalkSentence.mContentId) {
            mSituationalDialoguesTalkSentence = dialoguesTalkSentence;
            resetViewShow();
        } else {
            mSituationalDialoguesTalkSentence = dialoguesTalkSentence;
        }
        mContentChineseText.setText(mSituationalDialoguesTalkSentence.mContentChinese);
        mContentText.setText(mSituationalDialoguesTalkSentence.mContent);
        // The posted task runs later on the view's message queue, after refreshViewShow below.
        // refreshViewShow therefore still sees the 0 set above, and the measured height of the new
        // text is stored afterwards.
        mContentParentView.post(() -> {
            mHasContentShowHeight = mContentParentView.getMeasuredHeight();
        });
        refreshViewShow();
    }


    @Override
    public boolean isPartner() {
        return false;
    }


}
