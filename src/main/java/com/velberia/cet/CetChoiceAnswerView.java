/*
 * Shows one lettered answer option of a choice question and paints it for the current stage:
 * untouched, tapped, or marked right or wrong with an icon, a tinted stroke and a text color. The
 * refresh methods and setSelectedState first reset selection, stroke and colors and then apply
 * their case. The set* marking methods only overwrite colors, stroke and icon. refreshSelectState
 * keeps the container's selected flag and the working text color mTextColorNormal in step with
 * mIsSelected. The press listener installed in init recolors the text only while neither mIsCommit
 * nor mIsShowAnswer is set.
 */
package com.velberia.cet;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.theme.StyleableRelativeLayoutSelectable;

public class CetChoiceAnswerView extends LinearLayout {
	private Context mContext;
	private View mView;
	private final static String TAG;
	private StyleableRelativeLayoutSelectable mAnswerStyleableRelativeLayoutSelectable;//选中的容器
	private ImageView mImageView;//正确/错误 小图标
	private TextView mAnswerNumber;//答案标号
	private TextView mAnswerContent;//具体答案内容
	/**
	 * Working color, not a constant: refreshSelectState swaps it to mTextColorPress while selected
	 * and back to mTextColorSave otherwise, so every method that paints with it shows the
	 * selection tint.
	 */
	private int mTextColorNormal;//当前普通文字颜色
	private int mTextColorPress;//按下后文字颜色
	private int mTextColorRight;//正确文字颜色
	private int mTextColorWrong;//错误文字颜色
	/**
	 * Copy of the starting normal color taken in init; restoring from it keeps repeated select and
	 * deselect cycles from losing the original value.
	 */
	private int mTextColorSave;//默认颜色
	private boolean mIsSelected = false;//是否选中
	private boolean mIsCommit = false;//是否提交了
	/**
	 * Public so the owning question view can set it after building the option; once true, the
	 * press listener leaves the text colors alone.
	 */
	public boolean mIsShowAnswer = false;//模拟解析的时候，显示答案

	static {
		TAG = CetChoiceAnswerView.class.getSimpleName();
	}

	public CetChoiceAnswerView(Context context) {
		this(context, null);
	}

	public CetChoiceAnswerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The layout is inflated without a parent and added with MATCH_PARENT width (-1) and
		// WRAP_CONTENT height (-2), so the row fills the width and sizes to its text.
		mView = LayoutInflater.from(context).inflate(R.layout.exam_choice_question_answer_view, null);
		addView(mView, new LinearLayout.LayoutParams(-1, -2));
		init();
	}

	//初始化View控件
	private void init() {
		mAnswerStyleableRelativeLayoutSelectable = (StyleableRelativeLayoutSelectable) mView.findViewById(R.id.course_video_answer);
		mAnswerNumber = (TextView) mView.findViewById(R.id.answer_number);
		mAnswerContent = (TextView) mView.findViewById(R.id.answer_content);
		mTextColorNormal = ThemeUtil.getThemeColor(mContext, R.color.color_5);
		mTextColorPress = ThemeUtil.getThemeColor(mContext, R.color.color_11);
		mTextColorRight = mContext.getResources().getColor(R.color.course_video_question_green);
		mTextColorWrong = ThemeUtil.getThemeColor(mContext, R.color.color_14);
		mTextColorSave = mTextColorNormal;
		mAnswerStyleableRelativeLayoutSelectable.setIDrawableStateChangedListener(new StyleableRelativeLayoutSelectable.IDrawableStateChangedListener() {
			public void onDrawableStateChanged(boolean bSelected) {
				// Press feedback applies only before answers are locked in; after a commit or in
				// answer-display mode, the colors set by the refresh methods must survive later
				// drawable state changes.
				if (!(mIsCommit || mIsShowAnswer)) {
					if (bSelected) {
						mAnswerNumber.setTextColor(mTextColorPress);
						mAnswerContent.setTextColor(mTextColorPress);
						return;
					}
					mAnswerNumber.setTextColor(mTextColorNormal);
					mAnswerContent.setTextColor(mTextColorNormal);
				}
			}
		});
		mImageView = (ImageView) mView.findViewById(R.id.course_video_answer_image);
	}

	/**
	 * 刷新模拟解析的回答显示
	 * isCommit 是否提交了答案
	 * isRight  该答案是否是正确答案
	 * isSelect 该答案是否被选中
	 * answerContent 答案内容
	 * answerNumber 答案标号 A\B\C\D
	 */
	public void refreshAnswerView(boolean isCommit,
								  boolean isRight,
								  boolean isSelect,
								  String answerContent,
								  String answerNumber, boolean isBadChoice) {
		mAnswerNumber.setText(answerNumber);
		mAnswerContent.setText(answerNumber + ". " + answerContent);
		mIsSelected = isSelect;
		mIsCommit = isCommit;
		// Every call starts from an enabled container and a -1 stroke and recomputes the selection
		// colors, so calling it again does not keep marks from an earlier call.
		mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
		mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(-1);
		refreshSelectState();
		this.mAnswerNumber.setTextColor(this.mTextColorNormal);
		this.mAnswerContent.setTextColor(this.mTextColorNormal);
		//如果提交了答案
		if (mIsCommit) {
			this.mImageView.setVisibility(View.INVISIBLE);
			if (this.mIsSelected) {//如果该答案被用户选
				if (isRight) {//如果该答案正确
					/*
					 * answer right;  选中，而且正确
					 */
					this.mImageView.setVisibility(View.VISIBLE);
					this.mAnswerNumber.setTextColor(this.mTextColorRight);
					this.mAnswerContent.setTextColor(this.mTextColorRight);
					this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(this.mTextColorRight);
					this.mImageView.setImageResource(R.drawable.exam_answer_right);
					this.mImageView.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
				} else {//如果该答案错误
					/*
					 * answer wrong; 选中，但是错误
					 */
					this.mAnswerNumber.setTextColor(this.mTextColorWrong);
					this.mAnswerContent.setTextColor(this.mTextColorWrong);
					this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(this.mTextColorWrong);
					this.mImageView.setImageResource(R.drawable.exam_answer_wrong);
					this.mImageView.setVisibility(View.VISIBLE);
					this.mImageView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_14), PorterDuff.Mode.SRC_ATOP);
				}
			} else {//如果该答案没有被用户选，设置为正确答案的颜色
				if (isRight) {
					refreshSelectState();
					this.mAnswerNumber.setTextColor(this.mTextColorRight);
					this.mAnswerContent.setTextColor(this.mTextColorRight);
					this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(this.mTextColorRight);
					if (isBadChoice) {
						this.mImageView.setImageResource(R.drawable.exam_answer_badchoice);
						mImageView.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
						this.mImageView.setVisibility(View.VISIBLE);
					} else {
						this.mImageView.setVisibility(View.INVISIBLE);
					}
				}
			}
			// Disabling the container after marking stops further taps from toggling a committed
			// answer.
			this.mAnswerStyleableRelativeLayoutSelectable.setEnabled(false);
		} else {
			this.mImageView.setVisibility(View.INVISIBLE);
			this.mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
		}
	}


	/**
	 * 刷新做题时的回答显示
	 * isCommit 是否提交了答案
	 * isRight  该答案是否是正确答案
	 * isSelect 该答案是否被选中
	 * answerContent 答案内容
	 * answerNumber 答案标号 A\B\C\D
	 */
	public void refreshAnswerViewDoing(boolean isCommit,
									   boolean isRight,
									   boolean isSelect,
									   String answerContent,
									   String answerNumber, boolean isBadChoice) {
		mAnswerNumber.setText(answerNumber);
		mAnswerContent.setText(answerNumber + ". " + answerContent);
		mIsSelected = isSelect;
		// mIsCommit is still taken from the argument, so passing true here also turns off press
		// recoloring.
		mIsCommit = isCommit;
		mAnswerStyleableRelativeLayoutSelectable.setEnabled(true);
		mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(-1);
		refreshSelectState();
		this.mAnswerNumber.setTextColor(this.mTextColorNormal);
		this.mAnswerContent.setTextColor(this.mTextColorNormal);

		this.mImageView.setVisibility(View.INVISIBLE);
		// Same marking as the committed, selected branch of refreshAnswerView, applied while still
		// answering: only a selected option is colored right or wrong, the other options keep
		// normal colors, and the container stays enabled so the user can keep tapping.
		if (this.mIsSelected) {//如果该答案被用户选
			if (isRight) {//如果该答案正确
					/*
					 * answer right;  选中，而且正确
					 */
				this.mImageView.setVisibility(View.VISIBLE);
				this.mAnswerNumber.setTextColor(this.mTextColorRight);
				this.mAnswerContent.setTextColor(this.mTextColorRight);
				this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(this.mTextColorRight);
				this.mImageView.setImageResource(R.drawable.exam_answer_right);
				this.mImageView.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
			} else {//如果该答案错误
					/*
					 * answer wrong; 选中，但是错误
					 */
				this.mAnswerNumber.setTextColor(this.mTextColorWrong);
				this.mAnswerContent.setTextColor(this.mTextColorWrong);
				this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(this.mTextColorWrong);
				this.mImageView.setImageResource(R.drawable.exam_answer_wrong);
				this.mImageView.setVisibility(View.VISIBLE);
				this.mImageView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_14), PorterDuff.Mode.SRC_ATOP);
			}
		}
	}

	//设置为正确答案
	public void setSelectedAnswerRight(){
		// Marks the option without touching mIsSelected or the enabled state; the caller decides
		// when it applies, as the question view does right after a tap.
		this.mImageView.setVisibility(View.VISIBLE);
		this.mAnswerNumber.setTextColor(this.mTextColorRight);
		this.mAnswerContent.setTextColor(this.mTextColorRight);
		this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(this.mTextColorRight);
		this.mImageView.setImageResource(R.drawable.exam_answer_right);
		this.mImageView.setColorFilter(getResources().getColor(R.color.course_video_question_green), PorterDuff.Mode.SRC_ATOP);
	}

	//设置为错误答案
	public void setSelectedAnswerWrong(){
		this.mAnswerNumber.setTextColor(this.mTextColorWrong);
		this.mAnswerContent.setTextColor(this.mTextColorWrong);
		this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(this.mTextColorWrong);
		this.mImageView.setImageResource(R.drawable.exam_answer_wrong);
		this.mImageView.setVisibility(View.VISIBLE);
		this.mImageView.setColorFilter(ThemeUtil.getThemeColor(mContext, R.color.color_14), PorterDuff.Mode.SRC_ATOP);
	}

	//设置为未选中状态
	public void setUnSelected(){
		// Reads the theme colors directly instead of mTextColorNormal, so the result ignores any
		// selection tint left by refreshSelectState.
		this.mAnswerNumber.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_5));
		this.mAnswerContent.setTextColor(ThemeUtil.getThemeColor(mContext, R.color.color_5));
		this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(ThemeUtil.getThemeColor(mContext, R.color.color_7));
		this.mImageView.setVisibility(View.INVISIBLE);
	}

	//设置整体layout的点击监听，包括选中当前的答案
	public void setLayoutOnClickListener(final OnClickListener onClickListener) {
		// Replaces any earlier click listener on the container. The caller's listener runs first,
		// so inside it mIsSelected still holds the value from before this tap; the flag is flipped
		// and the container refreshed only afterwards.
		mAnswerStyleableRelativeLayoutSelectable.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onClickListener != null) {
					onClickListener.onClick(v);
				}
				mIsSelected = !mIsSelected;
				refreshSelectState();
			}
		});
	}

	//设置当前是否选中
	public void setSelectedState(boolean isSelect) {
		mIsSelected = isSelect;
		refreshSelectState();
		// Painted after refreshSelectState so the text uses the color it just chose:
		// setSelectedState(true) gives the press color and false the saved normal color; the
		// stroke and icon are reset either way.
		this.mAnswerNumber.setTextColor(this.mTextColorNormal);
		this.mAnswerContent.setTextColor(this.mTextColorNormal);
		this.mAnswerStyleableRelativeLayoutSelectable.setBackgroundStrokeSpecialColor(ThemeUtil.getThemeColor(mContext, R.color.color_7));
		this.mImageView.setVisibility(View.INVISIBLE);
	}

	//刷新当前选中的状态
	private void refreshSelectState() {
		// Must run before any code that paints with mTextColorNormal, since this is what switches
		// that field between the press and saved colors.
		if (this.mIsSelected) {
			this.mAnswerStyleableRelativeLayoutSelectable.setSelected(true, true);
			this.mTextColorNormal = this.mTextColorPress;
		} else {
			this.mAnswerStyleableRelativeLayoutSelectable.setSelected(false, true);
			this.mTextColorNormal = this.mTextColorSave;
		}
	}
}
