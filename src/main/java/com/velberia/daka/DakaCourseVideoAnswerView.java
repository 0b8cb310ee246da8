/*
 * Draws one selectable answer option of a video quiz question, coloring its number and text by
 * press, selection and result state. The constructor inflates the layout and caches theme colors.
 * A press-state listener tints the text yellow while pressed until the answer is committed.
 * refreshAnswerView sets the full state. A click toggles selection through refreshSelectState,
 * which also swaps mTextColorNormal between the yellow press color and the saved theme color, so
 * "normal" always means the current base color.
 */
package com.velberia.daka;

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

public class DakaCourseVideoAnswerView extends LinearLayout {
    private View mView;
    private ImageView mImageView;
    private Context mContext;
    private static final String TAG = DakaCourseVideoAnswerView.class.getSimpleName();
    /**
     * Flipped on each click and overwritten by refreshAnswerView and setSelectedState.
     */
    private boolean mIsSelected = false;
    /**
     * Once true, the press listener stops recoloring so the result colors stay.
     */
    private boolean mIsCommit = false;
    private StyleableRelativeLayoutSelectable mAnswerStyleableRelativeLayoutSelectable;
    private TextView mAnswerNumber;
    private TextView mAnswerContent;
    /**
     * Current base text color: the press color while selected, otherwise mTextColorSave.
     */
    private int mTextColorNormal;
    private int mTextColorPress;
    private int mTextColorRight;
    private int mTextColorWrong;
    /**
     * Keeps the original theme color so refreshSelectState can restore it after deselection.
     */
    private int mTextColorSave;

    public DakaCourseVideoAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflated without a parent, then added with full width and wrapped height.
        mView = LayoutInflater.from(mContext).inflate(R.layout.daka_course_video_question_answer_view,null);
        addView(mView,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        init();

    }



    private void init(){
        mAnswerStyleableRelativeLayoutSelectable = (StyleableRelativeLayoutSelectable) mView.findViewById(R.id.course_video_answer);
        mAnswerNumber = (TextView) mView.findViewById(R.id.answer_number);
        mAnswerContent = (TextView) mView.findViewById(R.id.answer_content);
        mTextColorNormal = ThemeUtil.getThemeColor(mContext,R.color.color_5);
        mTextColorPress = mContext.getResources().getColor(R.color.course_video_question_yellow);
        mTextColorRight = mContext.getResources().getColor(R.color.course_video_question_green);
        mTextColorWrong = mContext.getResources().getColor(R.color.redtheme_color_1);
        // Captured before refreshSelectState can overwrite mTextColorNormal.
        mTextColorSave = mTextColorNormal;
        mAnswerStyleableRelativeLayoutSelectable.setIDrawableStateChangedListener(new StyleableRelativeLayoutSelectable.IDrawableStateChangedListener() {
            @Override
            public void onDrawableStateChanged(boolean isPressed) {
                if (mIsCommit){
                    return;
                }
                if (isPressed){
                    mAnswerNumber.setTextColor(mTextColorPress);
                    mAnswerContent.setTextColor(mTextColorPress);
                }else{
                    mAnswerNumber.setTextColor(mTextColorNormal);
                    mAnswerContent.setTextColor(mTextColorNormal);
                }
            }
        });
        mImageView = (ImageView) mView.findViewById(R.id.course_video_answer_image);
    }



    public void refreshAnswerView(boolean isCommit, boolean isRight, boolean isSelected, String answerContent, String answerNumber){
        mAnswerNumber.setText(answerNumber);
        mAnswerContent.setText(answerContent);
        mIsSelected = isSelected;
        mIsCommit = isCommit;

        // The view is re-enabled and the stroke is set to -1 first, so only the committed branches
        // below can apply a green or red stroke.
        mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(-1);
        // Runs before the text colors are set so mTextColorNormal already reflects the new
        // selection. Committed outcomes: selected and right gives green text, green stroke and a
        // right icon; selected and wrong gives red text, red stroke and a wrong icon; unselected
        // and right gives green text only; unselected and wrong keeps the base color.
        refreshSelectState();
        mAnswerNumber.setTextColor(mTextColorNormal);
        mAnswerContent.setTextColor(mTextColorNormal);
        if (mIsCommit){//如果已经提交
            mImageView.setVisibility(INVISIBLE);
            if (mIsSelected){//提交，当前被选中
                if (isRight){//提交，当前被选中，且答对了
                    mImageView.setVisibility(VISIBLE);
                    mAnswerNumber.setTextColor(mTextColorRight);
                    mAnswerContent.setTextColor(mTextColorRight);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorRight);
                    mImageView.setImageResource(R.drawable.course_video_right_answer);
                }else{//提交了，选中了，但是没答对
                    mAnswerNumber.setTextColor(mTextColorWrong);
                    mAnswerContent.setTextColor(mTextColorWrong);
                    mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(mTextColorWrong);
                    mImageView.setImageResource(R.drawable.course_video_wrong_answer);
                    mImageView.setVisibility(VISIBLE);
                }
            }else{//提交，当前没被选中
                if (isRight){//提交，当前没被选中，但是却是正确的答案
                    refreshSelectState();
                    mAnswerNumber.setTextColor(mTextColorRight);
                    mAnswerContent.setTextColor(mTextColorRight);
                }
            }
            // A committed answer can no longer be pressed or clicked.
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(false);
        }else{
            mImageView.setVisibility(INVISIBLE);
            mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
        }
    }

    /**
     * The caller's listener, which may be null, runs before the selection flips. The flip changes
     * only the background and mTextColorNormal; the text takes the new color at the next
     * press-state change.
     */
    public void setLayoutOnClickListener(final OnClickListener onClickListener){
        mAnswerStyleableRelativeLayoutSelectable.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener!=null){
                    onClickListener.onClick(view);
                }
                mIsSelected = !mIsSelected;
                refreshSelectState();
            }
        });
    }

    public void setSelectedState(boolean isSelected){
        mIsSelected = isSelected;
        refreshSelectState();
        // Applies the base color that refreshSelectState just chose.
        mAnswerNumber.setTextColor(mTextColorNormal);
        mAnswerContent.setTextColor(mTextColorNormal);
    }

    private void refreshSelectState(){
        if (mIsSelected){
            mAnswerStyleableRelativeLayoutSelectable.setSelected(true,true);
            mTextColorNormal = mTextColorPress;
        }else{
            mAnswerStyleableRelativeLayoutSelectable.setSelected(false,true);
            mTextColorNormal = mTextColorSave;
        }
    }

}
