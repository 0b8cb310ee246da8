/*
 * Renders one answer option of a multiple-choice question as a themed, selectable row with a label
 * and a result icon. init inflates the row and caches the text colors. setData or
 * refreshAnswerView fill in the label, and refreshAnswerView and setSelectedState set the colors,
 * the stroke, the icon and whether the row still reacts to touches. Both of them rely on
 * refreshSelectState, which switches mTextColorNormal between the saved normal color and the press
 * color, so every later setTextColor(mTextColorNormal) follows the selection. Once
 * refreshAnswerView marks the row as submitted, the drawable-state listener stops changing the
 * text color.
 */
package com.velberia.comui;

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

public class ChoiceOptionLayout extends LinearLayout {

    private Context mContext;
    private View mView;

    private StyleableRelativeLayoutSelectable mAnswerStyleableRelativeLayoutSelectable;
    private TextView mAnswerContent;
    private ImageView mImageView;


    private int mTextColorNormal;
    private int mTextColorPress;
    private int mTextColorRight;
    private int mTextColorWrong;
    /**
     * Keeps the theme's original normal color, because refreshSelectState overwrites
     * mTextColorNormal with the press color while the option is selected.
     */
    private int mTextColorSave;

    private boolean mIsSelected = false;
    /**
     * Only refreshAnswerView sets this; while it is true the state listener leaves the text color
     * alone, so the result colors stay in place.
     */
    private boolean mIsCommit = false;


    public ChoiceOptionLayout(Context context) {
        this(context, null);
    }

    public ChoiceOptionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChoiceOptionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        // The inflated row is added to this layout at full width and wrap-content height, and the
        // lookups below search inside it.
        mView = LayoutInflater.from(mContext).inflate(R.layout.choice_option_item_layout, null);
        LayoutParams params = new LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mView, params);
        mAnswerStyleableRelativeLayoutSelectable = mView.findViewById(R.id.option_layout);
        mAnswerContent = mView.findViewById(R.id.answer_content);
        mTextColorNormal = ThemeUtil.getThemeColor(mContext, R.color.color_5);
        mTextColorPress = ThemeUtil.getThemeColor(mContext, R.color.color_11);
        mTextColorRight = mContext.getResources().getColor(R.color.course_video_question_green);
        mTextColorWrong = mContext.getResources().getColor(R.color.redtheme_color_1);
        mTextColorSave = mTextColorNormal;
        // The row reports its state changes here: true gives the press color and false gives the
        // current normal color, which is also the press color while the option is selected.
        mAnswerStyleableRelativeLayoutSelectable.setIDrawableStateChangedListener(new StyleableRelativeLayoutSelectable.IDrawableStateChangedListener() {
            @Override
            public void onDrawableStateChanged(boolean release) {
                if(mIsCommit) {
                    return;
                }
                if(release) {
                    mAnswerContent.setTextColor(mTextColorPress);
                } else {
                    mAnswerContent.setTextColor(mTextColorNormal);
                }
            }
        });
        mImageView = mView.findViewById(R.id.course_video_answer_image);
    }

    public void setData(String index, String answer) {
        mAnswerContent.setText(index + ". " + answer);
    }
    /**
     * 设置选项的显示状态
     * @param isSubmited : 是否已提交结果
     * @param isCorrect : 是否正确
     * @param answer : 选项描述
     * @param choiceFlag : 选项标识
     * @param isSelected : 本选项是否为选中项
     */
    public void refreshAnswerView(boolean isSubmited, boolean isCorrect, boolean isSelected, String answer, String choiceFlag, boolean isBadChoice) {
        mAnswerContent.setText(choiceFlag + ". " + answer);
        mIsSelected = isSelected;
        mIsCommit = isSubmited;
        // Each call first re-enables the row, clears the special stroke with -1 and reapplies the
        // selection colors, so nothing from an earlier call carries into the new state.
        mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(-1);
        refreshSelectState();
        mAnswerContent.setTextColor(mTextColorNormal);

        // After submission there are four outcomes. Selected and correct shows the right icon in
        // green, and selected and wrong shows the wrong icon in red. Unselected but correct turns
        // green and shows the bad-choice icon only when isBadChoice is set. Unselected and wrong
        // keeps the normal look with no icon.
        if(isSubmited) {
            mImageView.setVisibility(View.INVISIBLE);
            if(isSelected) {
                if(isCorrect) {
                    mImageView.setVisibility(View.VISIBLE);
                    mAnswerContent.setTextColor(mTextColorRight);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorRight);
                    mImageView.setImageResource(R.drawable.exam_answer_right);
                } else {
                    mAnswerContent.setTextColor(mTextColorWrong);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorWrong);
                    mImageView.setImageResource(R.drawable.exam_answer_wrong);
                    mImageView.setVisibility(View.VISIBLE);
                }
            } else {
                if(isCorrect) {
                    refreshSelectState();

                    mAnswerContent.setTextColor(mTextColorRight);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorRight);
                    if(isBadChoice) {
                        mImageView.setImageResource(R.drawable.exam_answer_badchoice);
                        mImageView.setVisibility(View.VISIBLE);
                    } else {
                        mImageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
            // Once submitted, the option no longer responds to touches.
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(false);
        } else {
            mImageView.setVisibility(View.INVISIBLE);
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);


        }

    }

    /**
     * 外部设置选中状态
     * @param isSelect
     */
    public void setSelectedState(boolean isSelect) {
        // Unlike refreshAnswerView, this leaves mIsCommit, the stroke and the icon unchanged.
        mIsSelected = isSelect;
        refreshSelectState();
        mAnswerContent.setTextColor(mTextColorNormal);
    }

    /**
     * Selecting sets mTextColorNormal to the press color and deselecting restores mTextColorSave.
     * The text itself is not recolored here, so both callers call setTextColor afterwards.
     */
    private void refreshSelectState() {
        if(mIsSelected) {
            mAnswerStyleableRelativeLayoutSelectable.setSelected(true, true);
            mTextColorNormal = mTextColorPress;
        } else {
            mAnswerStyleableRelativeLayoutSelectable.setSelected(false, true);
            mTextColorNormal = mTextColorSave;
        }
    }
}
