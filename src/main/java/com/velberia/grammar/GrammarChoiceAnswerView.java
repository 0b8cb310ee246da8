/*
 * An inflated row for one choice option that shows its letter and text and colors itself for the
 * idle, pressed, selected and answer-revealed states. Selection is kept in mIsSelected;
 * refreshSelectState applies it to the selectable layout and switches mTextColorNormal between the
 * press color and the saved normal color. After refreshAnswerView is called with isShowAnswer
 * true, mIsCommit stops the touch-move listener from recoloring the text and the layout is
 * disabled.
 */
package com.velberia.grammar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.theme.StyleableRelativeLayoutSelectable;

public class GrammarChoiceAnswerView extends LinearLayout {
    private static final String TAG = GrammarChoiceAnswerView.class.getSimpleName();
    private Context mContext;
    private StyleableRelativeLayoutSelectable mAnswerStyleableRelativeLayoutSelectable;
    private TextView mAnswerNumber;
    private TextView mAnswerContent;
    private int mTextColorNormal;
    /**
     * Keeps the original normal text color, because refreshSelectState overwrites mTextColorNormal
     * with the press color while selected.
     */
    private int mTextColorSave;
    private int mTextColorPress;
    private int mTextColorRight;
    private int mTextColorWrong;
    private boolean mIsSelected = false;
    private boolean mIsCommit = false;
    private ImageView mImageView;
    private View mView;

    public GrammarChoiceAnswerView(Context context) {
        this(context, null);
    }

    public GrammarChoiceAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated without a parent and then added with MATCH_PARENT width, so the layout's own
        // root parameters are replaced by these.
        mView = LayoutInflater.from(context).inflate(R.layout.exam_choice_question_answer_view,null);
        this.addView(mView,new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        init();
    }

    private void init() {
        mAnswerStyleableRelativeLayoutSelectable = (StyleableRelativeLayoutSelectable) mView.findViewById(R.id.course_video_answer);
        mAnswerNumber = (TextView) mView.findViewById(R.id.answer_number);
        mAnswerContent = (TextView)mView.findViewById(R.id.answer_content);
        mTextColorNormal = ThemeUtil.getThemeColor(mContext,R.color.color_5);
        mTextColorPress = ThemeUtil.getThemeColor(mContext,R.color.color_11);
        mTextColorRight = mContext.getResources().getColor(R.color.course_video_question_green);
        mTextColorWrong = mContext.getResources().getColor(R.color.redtheme_color_1);
        mTextColorSave = mTextColorNormal;
        // Gives touch feedback only before the answer is shown: the text turns to the press color
        // during a move and back to the current normal color otherwise.
        mAnswerStyleableRelativeLayoutSelectable.setIDrawableStateChangedListener(new StyleableRelativeLayoutSelectable.IDrawableStateChangedListener() {
            @Override
            public void onDrawableStateChanged(boolean isActionMove) {
                if (mIsCommit){
                    return;
                }
                if (isActionMove){
                    mAnswerNumber.setTextColor(mTextColorPress);
                    mAnswerContent.setTextColor(mTextColorPress);
                }else {
                    mAnswerNumber.setTextColor(mTextColorNormal);
                    mAnswerContent.setTextColor(mTextColorNormal);
                }
            }
        });
        mImageView = (ImageView) mView.findViewById(R.id.course_video_answer_image);
    }

    /**
     * 刷新答案View  在选择选项和查看答案的时候执行
     *
     * @param isShowAnswer 是否显示答案
     * @param isRight      本选项为正确答案则为true
     * @param isSelected   用户是否选择了本选项
     * @param answerKey    A B C D依次
     */
    public void refreshAnswerView(boolean isShowAnswer, boolean isRight, boolean isSelected,
                                  String answerString, String answerKey,boolean isSelectBad) {
        // Every call first resets to a neutral look (enabled, white stroke, normal text) and then
        // applies the reveal colors, so state left over from an earlier call does not carry into a
        // reused view.
        mAnswerNumber.setText(answerKey);
        mAnswerContent.setText(answerKey+". "+answerString);
        this.mIsSelected = isSelected;
        this.mIsCommit = isShowAnswer;
        mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(Color.WHITE);
        refreshSelectState();
        // Because refreshSelectState has just run, mTextColorNormal here is the press color for a
        // selected option and the saved color otherwise.
        mAnswerNumber.setTextColor(mTextColorNormal);
        mAnswerContent.setTextColor(mTextColorNormal);
        // 是否显示答案
        if (isShowAnswer) {
            mImageView.setVisibility(View.INVISIBLE);
            // 用户选择了这个答案
            if (mIsSelected) {
                // A chosen option is painted green with the right icon when correct, or red with
                // the wrong icon when not.
                if (isRight) {
                    mImageView.setVisibility(View.VISIBLE);
                    mAnswerNumber.setTextColor(mTextColorRight);
                    mAnswerContent.setTextColor(mTextColorRight);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorRight);
                    mImageView.setImageResource(R.drawable.exam_answer_right);
                } else {
                    mAnswerNumber.setTextColor(mTextColorWrong);
                    mAnswerContent.setTextColor(mTextColorWrong);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorWrong);
                    mImageView.setImageResource(R.drawable.exam_answer_wrong);
                    mImageView.setVisibility(View.VISIBLE);
                }
            }
            // 用户没有选择这个选项
            else {
                // An unchosen correct option is shown in green; the badchoice icon is added when
                // isSelectBad is true, which the question view passes when no answer was recorded.
                if (isRight) {
                    refreshSelectState();
                    mAnswerNumber.setTextColor(mTextColorRight);
                    mAnswerContent.setTextColor(mTextColorRight);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorRight);
                    if (isSelectBad){
                        mImageView.setImageResource(R.drawable.exam_answer_badchoice);
                        mImageView.setVisibility(View.VISIBLE);
                    }
                    else {
                        mImageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Disabling the layout after the reveal keeps the user from changing a shown answer.
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(false);
        } 
        // 非提交状态
        else {
            mImageView.setVisibility(View.INVISIBLE);
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        }
    }

    /**
     * The caller's listener runs first and then the row toggles its own selection, so the caller
     * sees the state from before the click.
     */
    public void setLayoutOnClickListener(final OnClickListener onClickListener) {
        mAnswerStyleableRelativeLayoutSelectable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                mIsSelected = !mIsSelected;
                refreshSelectState();
            }
        });
    }

    /**
     * Used to clear a row from outside without a click, and resets its text to the resulting
     * normal color.
     */
    public void setSelectedState(boolean isSelected) {
        this.mIsSelected = isSelected;
        refreshSelectState();
        mAnswerNumber.setTextColor(mTextColorNormal);
        mAnswerContent.setTextColor(mTextColorNormal);
    }

    private void refreshSelectState() {
        if (mIsSelected) {
            // Selecting also switches the normal text color to the press color, so later resets to
            // "normal" keep a selected row highlighted.
            mAnswerStyleableRelativeLayoutSelectable.setSelected(true,true);
            mTextColorNormal = mTextColorPress;
        } else {
            mAnswerStyleableRelativeLayoutSelectable.setSelected(false,true);
            mTextColorNormal = mTextColorSave;
        }
    }
}
