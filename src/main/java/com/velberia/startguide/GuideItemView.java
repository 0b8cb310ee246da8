package com.velberia.startguide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A selectable card of the start guide and identity grids: an optional picture (the top picture
 * while checked, the bottom one otherwise), a name, and a "默认" mark for the default item. A tap
 * reports the card's position.
 */
public class GuideItemView extends FrameLayout {

    public interface OnGuideItemClickListener {
        void onClick(int position);
    }

    /**
     * The checked colour also fills the background of the default mark.
     */
    private static final int COLOR_CHECKED = 0xFF3B7CFF;
    private static final int COLOR_NORMAL = 0xFFE5E5E5;

    private final ImageView mImageView;
    private final TextView mTextView;
    private final TextView mDefaultTag;
    private final GradientDrawable mBackground = new GradientDrawable();
    /**
     * This is reported on tap; it stays 0 unless setPosition is called.
     */
    private int mPosition;
    /**
     * A value of 0 means no picture; updateState then leaves whatever image was shown before.
     */
    private int mTopSrc;
    private int mBottomSrc;
    private boolean mChecked;
    private OnGuideItemClickListener mListener;

    public GuideItemView(Context context) {
        this(context, null);
    }

    public GuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBackground.setCornerRadius(dp(8));
        setBackground(mBackground);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mImageView = new ImageView(context);
        mImageView.setVisibility(GONE);
        content.addView(mImageView, new LinearLayout.LayoutParams(dp(40), dp(40)));
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        content.addView(mTextView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mDefaultTag = new TextView(context);
        mDefaultTag.setText("默认");
        mDefaultTag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mDefaultTag.setTextColor(Color.WHITE);
        mDefaultTag.setBackgroundColor(COLOR_CHECKED);
        mDefaultTag.setPadding(dp(4), 0, dp(4), 0);
        mDefaultTag.setVisibility(GONE);
        addView(mDefaultTag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));

        // The listener is read at tap time, so it can be set after construction or changed later.
        setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClick(mPosition);
            }
        });
        // This applies the unchecked stroke and text colour before any setter runs.
        updateState();
    }

    /**
     * The cast truncates: 8 dp at density 2.75 gives 22 px, not 22.5.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * This only changes visibility; updateState still sets the image while it is hidden.
     */
    public void setShowImage(boolean showImage) {
        mImageView.setVisibility(showImage ? VISIBLE : GONE);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    /**
     * Both picture setters call updateState, so the image follows the current checked state at
     * once.
     */
    public void setTopSrc(int resId) {
        mTopSrc = resId;
        updateState();
    }

    public void setBottomSrc(int resId) {
        mBottomSrc = resId;
        updateState();
    }

    public void setIsDefault(boolean isDefault) {
        mDefaultTag.setVisibility(isDefault ? VISIBLE : GONE);
    }

    public void setItemClickListener(OnGuideItemClickListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        updateState();
    }

    private void updateState() {
        // setSelected reaches the child views too, so selector drawables in them follow the
        // checked state.
        setSelected(mChecked);
        mBackground.setStroke(dp(1), mChecked ? COLOR_CHECKED : COLOR_NORMAL);
        mTextView.setTextColor(mChecked ? COLOR_CHECKED : 0xFF333333);
        int src = mChecked ? mTopSrc : mBottomSrc;
        if (src != 0) {
            mImageView.setImageResource(src);
        }
    }
}
