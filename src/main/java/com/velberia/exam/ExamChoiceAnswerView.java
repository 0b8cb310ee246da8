/*
 * Shows one answer option of an exam choice question as an inflated row holding a selectable
 * background, the option letter, the option text and a right/wrong icon. A container calls
 * refreshAnswerView to load the text and state. Clicks go through setLayoutOnClickListener, which
 * runs the caller's listener before flipping the local selection. refreshSelectState is shared by
 * every path: it keeps the background's selected flag in step with mIsSelected and swaps
 * mTextColorNormal between the pressed color and the saved original, so later color resets follow
 * the selection. Once the question is reviewed, the press listener stops recoloring and the row is
 * disabled.
 */
package com.velberia.exam;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.theme.StyleableRelativeLayoutSelectable;

/**
 * 考试选择题的答案选项view
 */
public class ExamChoiceAnswerView extends LinearLayout {

    /**
     * TAG
     */
    private static final String TAG = ExamChoiceAnswerView.class.getSimpleName();

    /**
     * 主view对象
     */
    private View mView;

    /**
     * 选项背景view
     */
    private StyleableRelativeLayoutSelectable mAnswerStyleableRelativeLayoutSelectable;

    /**
     * 选项序号
     */
    private TextView mAnswerNumber;

    /**
     * 选项内容
     */
    private TextView mAnswerContent;

    /**
     * 对错图片标识
     */
    private ImageView mImageView;

    /**
     * 此选项是否被选中
     */
    private boolean mIsSelected = false;

    /**
     * 当前题目是否为批阅过的状态
     */
    private boolean mIsCommit = false;

    /**
     * 选项普通状态下的字体颜色
     */
    private int mTextColorNormal;

    /**
     * 选项被选中时的字体颜色
     */
    private int mTextColorPress;

    /**
     * 批阅后被选中的正确答案的字体颜色
     */
    private int mTextColorRight;

    /**
     * 批阅后被选中的错误答案的字体颜色
     */
    private int mTextColorWrong;

    /**
     * 字体普通颜色的储存
     */
    private int mTextColorSave;

    private Context mContext;

    public ExamChoiceAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout is inflated without a parent, so its root layout params are not applied; the
        // explicit MATCH_PARENT width and WRAP_CONTENT height below set the row size instead.
        mView = inflater.inflate(R.layout.exam_choice_question_answer_view, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(mView, lp);

        // init looks up children inside mView, so it must run after the layout has been inflated
        // and added.
        init();
    }

    public ExamChoiceAnswerView(Context context) {
        // The one-argument constructor passes a null attribute set to the two-argument one, which
        // does the inflation and setup.
        this(context, null);
    }

    private void init() {
        mAnswerStyleableRelativeLayoutSelectable = (StyleableRelativeLayoutSelectable) mView.findViewById(R.id.course_video_answer);
        mAnswerNumber = (TextView) mView.findViewById(R.id.answer_number);
        mAnswerContent = (TextView) mView.findViewById(R.id.answer_content);

        // Normal and pressed colors come from the current theme, while the right and wrong colors
        // are fixed resources.
        mTextColorNormal = ThemeUtil.getThemeColor(mContext, R.color.color_5);
        mTextColorPress = ThemeUtil.getThemeColor(mContext, R.color.color_11);
        mTextColorRight = mContext.getResources().getColor(R.color.course_video_question_green);
        mTextColorWrong = mContext.getResources().getColor(R.color.redtheme_color_1);

        // mTextColorNormal is overwritten later by refreshSelectState, so the original theme color
        // is kept here to be restored when the option is deselected.
        mTextColorSave = mTextColorNormal;

        mAnswerStyleableRelativeLayoutSelectable.setIDrawableStateChangedListener(new StyleableRelativeLayoutSelectable.IDrawableStateChangedListener() {
            @Override
            public void onDrawableStateChanged(boolean isPressed) {

                // After review, the result colors set by refreshAnswerView must stay, so press
                // feedback is ignored.
                if (mIsCommit) {
                    return;
                }

                if (isPressed) {
                    mAnswerNumber.setTextColor(mTextColorPress);
                    mAnswerContent.setTextColor(mTextColorPress);
                } else {
                    // While the option is selected, mTextColorNormal holds the pressed color, so
                    // releasing a selected option leaves it highlighted.
                    mAnswerNumber.setTextColor(mTextColorNormal);
                    mAnswerContent.setTextColor(mTextColorNormal);
                }
            }
        });

        mImageView = (ImageView) mView.findViewById(R.id.course_video_answer_image);
    }

    /**
     * 更新现选项的形式
     *
     * @param isCommit    是否已批阅
     * @param isRight     选项是否为正确答案
     * @param isSelected  选项是否被选中
     * @param answerStr   选项内容
     * @param NumberStr   选项序号
     * @param isAnswerNoResponse 是否未做此选择题
     */
    public void refreshAnswerView(boolean isCommit, boolean isRight,
                                  boolean isSelected, String answerStr, String NumberStr,
                                  boolean isAnswerNoResponse) {

        mAnswerNumber.setText(NumberStr);
        // The letter is repeated in the content text, so NumberStr "B" with answerStr "cat" reads
        // "B. cat".
        mAnswerContent.setText(NumberStr + ". " + answerStr);

        mIsSelected = isSelected;
        mIsCommit = isCommit;

        // Enabled state and the white stroke are reset first because a previous reviewed refresh
        // may have disabled or recolored this row.
        mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(
            Color.WHITE);

        // This must run before the color calls below, since it decides whether mTextColorNormal
        // holds the pressed or the saved color.
        refreshSelectState();

        mAnswerNumber.setTextColor(mTextColorNormal);
        mAnswerContent.setTextColor(mTextColorNormal);

        // In reviewed mode, a selected right option turns green with the right icon and a selected
        // wrong option turns red with the wrong icon. An unselected right option turns green and
        // shows the missed-answer icon only when the user answered nothing. Unselected wrong
        // options keep the plain look.
        if (mIsCommit) {
            mImageView.setVisibility(INVISIBLE);
            if (mIsSelected) {
                if (isRight) {
                    mImageView.setVisibility(VISIBLE);
                    mAnswerNumber.setTextColor(mTextColorRight);
                    mAnswerContent.setTextColor(mTextColorRight);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(
                        mTextColorRight);
                    mImageView.setImageResource(R.drawable.exam_answer_right);
                } else {
                    mAnswerNumber.setTextColor(mTextColorWrong);
                    mAnswerContent.setTextColor(mTextColorWrong);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(
                        mTextColorWrong);
                    mImageView.setImageResource(R.drawable.exam_answer_wrong);
                    mImageView.setVisibility(VISIBLE);
                }
            } else {
                if (isRight) {
                    refreshSelectState();
                    mAnswerNumber.setTextColor(mTextColorRight);
                    mAnswerContent.setTextColor(mTextColorRight);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(
                        mTextColorRight);
                    if (isAnswerNoResponse) {
                        mImageView.setImageResource(R.drawable.exam_answer_badchoice);
                        mImageView.setVisibility(VISIBLE);
                    } else {
                        mImageView.setVisibility(INVISIBLE);
                    }
                }
            }
            // The background is disabled after review, so the row no longer takes presses or
            // clicks.
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(false);
        } else {
            mImageView.setVisibility(INVISIBLE);
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        }

    }

    /**
     * 设置选项的点击事件监听器
     *
     * @param onClickListener 监听器实例
     */
    public void setLayoutOnClickListener(final OnClickListener onClickListener) {
        mAnswerStyleableRelativeLayoutSelectable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller's listener runs before the local toggle and therefore sees the old
                // mIsSelected; the question view's data entry and this flag each flip once per
                // click.
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
                mIsSelected = !mIsSelected;
                refreshSelectState();
            }
        });
    }

    /**
     * 设置选项被选中状态
     *
     * @param isSelected true->被选中; false->通常状态
     */
    public void setSelectedState(boolean isSelected) {
        mIsSelected = isSelected;
        refreshSelectState();
        // Text colors are set directly here because the press listener only recolors when the
        // drawable state changes.
        mAnswerNumber.setTextColor(mTextColorNormal);
        mAnswerContent.setTextColor(mTextColorNormal);
    }

    /**
     * For example, selecting stores the pressed color in mTextColorNormal, and deselecting copies
     * the theme color back from mTextColorSave.
     */
    private void refreshSelectState() {
        if (mIsSelected) {
            mAnswerStyleableRelativeLayoutSelectable.setSelected(true, true);
            mTextColorNormal = mTextColorPress;
        } else {
            mAnswerStyleableRelativeLayoutSelectable.setSelected(false, true);
            mTextColorNormal = mTextColorSave;
        }
    }




}
