/*
 * One answer option row of a quiz question: a number label, content text and result icon inside a
 * selectable layout, recoloured by selection and commit state. refreshAnswerView sets the whole
 * state. A click runs the caller's callback and then toggles the selection locally, and
 * setSelectedState lets the owner clear it. refreshSelectState rewrites mTextColorNormal, so that
 * field holds the current resting colour rather than the theme colour, and text colours must be
 * set after that call.
 */
package com.velberia.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.theme.StyleableRelativeLayoutSelectable;

public class CourseVideoAnswerView extends LinearLayout {

    private static final String TAG = "CourseVideoAnswerView";
    private Context mContext;
    private View mView;

    private boolean mIsSelected = false;
    /**
     * Once true, press feedback is ignored and refreshAnswerView disables the row.
     */
    private boolean mIsCommit = false;

    private StyleableRelativeLayoutSelectable mAnswerStyleableRelativeLayoutSelectable;

    private TextView mAnswerNumber;
    private TextView mAnswerContent;
    private int mTextColorNormal;
    private int mTextColorPress;
    private int mTextColorRight;
    private int mTextColorWrong;
    /**
     * Keeps the theme colour so refreshSelectState can restore mTextColorNormal after selection
     * swapped it for the press colour.
     */
    private int mTextColorSave;

    private ImageView mImageView;

    public CourseVideoAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.course_video_question_answer_view, null);
        addView(mView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        init();
    }

    private void init() {
        mAnswerStyleableRelativeLayoutSelectable = mView.findViewById(R.id.course_video_answer);
        mAnswerNumber = mView.findViewById(R.id.answer_number);
        mAnswerContent = mView.findViewById(R.id.answer_content);

        mTextColorNormal = ThemeUtil.getThemeColor(mContext ,R.color.color_5);
        mTextColorPress = mContext.getResources().getColor(R.color.course_video_question_yellow);
        mTextColorRight = mContext.getResources().getColor(R.color.course_video_question_green);
        mTextColorWrong = mContext.getResources().getColor(R.color.redtheme_color_1);
        mTextColorSave = mTextColorNormal;

        mAnswerStyleableRelativeLayoutSelectable.setIDrawableStateChangedListener(new StyleableRelativeLayoutSelectable.IDrawableStateChangedListener() {
            @Override
            public void onDrawableStateChanged(boolean isPressed) {
                // After commit the result colours must stay, so touch feedback is dropped.
                if (mIsCommit)
                    return;
                if (isPressed) {
                    mAnswerNumber.setTextColor(mTextColorPress);
                    mAnswerContent.setTextColor(mTextColorPress);
                } else {
                    // Release goes back to mTextColorNormal, which is the press colour while
                    // selected, so a selected row stays highlighted.
                    mAnswerNumber.setTextColor(mTextColorNormal);
                    mAnswerContent.setTextColor(mTextColorNormal);
                }
            }
        });

        mImageView = mView.findViewById(R.id.course_video_answer_image);
    }

    public void refreshAnswerView(boolean isCommit, boolean isRight, boolean isSelected, String content, String answerNumber) {
        mAnswerNumber.setText(answerNumber);
        mAnswerContent.setText(content);
        mIsSelected = isSelected;
        mIsCommit = isCommit;

        //复位界面显示
        mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        // Resets the enabled state, stroke, selection and text colours first, so nothing from an
        // earlier call carries over. refreshSelectState must run before the colours are set so
        // they use the selection-aware normal colour.
        mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(-1);
        refreshSelectState();
        mAnswerNumber.setTextColor(mTextColorNormal);
        mAnswerContent.setTextColor(mTextColorNormal);

        // Committed rows: selected and right shows green with the right icon; selected and wrong
        // shows red with the wrong icon; unselected but right shows green text with no icon;
        // unselected and wrong keeps the normal look. All of them are then disabled.
        if (mIsCommit) {
            //显示已提交的界面状态
            mImageView.setVisibility(View.INVISIBLE);
            if (mIsSelected) {
                if (isRight) {
                    mImageView.setVisibility(View.VISIBLE);
                    mAnswerNumber.setTextColor(mTextColorRight);
                    mAnswerContent.setTextColor(mTextColorRight);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorRight);
                    mImageView.setImageResource(R.drawable.course_video_right_answer);
                } else {
                    mAnswerNumber.setTextColor(mTextColorWrong);
                    mAnswerContent.setTextColor(mTextColorWrong);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorWrong);
                    mImageView.setImageResource(R.drawable.course_video_wrong_answer);
                    mImageView.setVisibility(View.VISIBLE);
                }
            } else {
                if (isRight) {
                    refreshSelectState();
                    mAnswerNumber.setTextColor(mTextColorRight);
                    mAnswerContent.setTextColor(mTextColorRight);
                }
            }
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(false);
        } else {
            //未提交可选择状态
            mImageView.setVisibility(View.INVISIBLE);
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        }

    }

    /**
     * The caller's listener runs before the toggle, so it sees the old mIsSelected; the owner uses
     * it to update its own data.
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
     * Lets the owner clear a row. The colours are reset after refreshSelectState so they match the
     * new state.
     */
    public void setSelectedState(boolean state) {
        mIsSelected = state;
        refreshSelectState();
        mAnswerNumber.setTextColor(mTextColorNormal);
        mAnswerContent.setTextColor(mTextColorNormal);
    }

    /**
     * Swaps mTextColorNormal between the press and saved colours; it does not recolour the text
     * itself.
     */
    private void refreshSelectState() {
        if (mIsSelected) {
            mAnswerStyleableRelativeLayoutSelectable.setSelected(true , true);
            mTextColorNormal = mTextColorPress;
        } else {
            mAnswerStyleableRelativeLayoutSelectable.setSelected(false , true);
            mTextColorNormal = mTextColorSave;
        }
    }
}
