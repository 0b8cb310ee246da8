/*
 * Renders one dialogue sentence spoken by the partner. init inflates the left-hand layout and
 * finds the name label. setData shows the sentence's partner name with its English and Chinese
 * text, and getVoicePath gives the sentence's default voice path. isPartner reports true for this
 * side.
 */
package com.velberia.situationaldialogues;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.TextView;

import com.velberia.R;

public class LeftPersonTalkingView extends CommonPersonTalkingView {

    private TextView tvUserName;

    public LeftPersonTalkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.left_person_talking_view, null);
        addView(mView, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
        tvUserName = (TextView) findViewById(R.id.user_name);
    }

    @Override
    public String getVoicePath() {
        // Reads the sentence held by setData, so setData must run before this is called.
        return mSituationalDialoguesTalkSentence.getDefaultVoicePath();
    }

    public void setData(SituationalDialoguesTalkSentence dialoguesTalkSentence) {
        mHasContentShowHeight = 0;
        tvUserName.setText(dialoguesTalkSentence.mPartnerName);
        // A first bind or a new content id resets the shown state through resetViewShow. Rebinding
        // the same id only replaces the sentence object and its texts, so what is currently shown
        // is kept.
        if (null == mSituationalDialoguesTalkSentence || mSituationalDialoguesTalkSentence.mContentId != dialoguesTalkSentence.mContentId) {
            mSituationalDialoguesTalkSentence = dialoguesTalkSentence;
            mContentText.setText(mSituationalDialoguesTalkSentence.mContent);
            mContentChineseText.setText(mSituationalDialoguesTalkSentence.mContentChinese);
            resetViewShow();
        } else {
            mSituationalDialoguesTalkSentence = dialoguesTalkSentence;
            mContentText.setText(mSituationalDialoguesTalkSentence.mContent);
            mContentChineseText.setText(mSituationalDialoguesTalkSentence.mContentChinese);
        }
        boolean showContent = dialoguesTalkSentence.mAnimateState;
        refreshViewShow();
    }

    @Override
    public boolean isPartner() {
        return true;
    }


}
