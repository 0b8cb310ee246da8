package com.velberia.ciba.ui.library.theme.widget.smartlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.velberia.ciba.ui.library.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Classic pull-down header of the main page: an arrow that turns while pulling, a spinner while
 * refreshing, and one line of text for the state.
 */
public class MainClassicsHeader extends LinearLayout implements RefreshHeader {

    /**
     * Milliseconds that the finished state stays on screen. onFinish returns it to the refresh
     * layout.
     */
    private static final int FINISH_DELAY = 500;
    private ImageView ivArrow;
    private ProgressBar progressBar;
    private TextView tvTitle;
    private int arrowResId = R.drawable.lib_load_arrow;

    public MainClassicsHeader(Context context) {
        this(context, null);
    }

    public MainClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 20dp converted to pixels, used for both the arrow and the spinner, e.g. 60px at density
        // 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // Three quarters of the icon size, used as top and bottom padding and as the text's left
        // gap, e.g. 45px when size is 60.
        int padding = size * 3 / 4;
        setPadding(0, padding, 0, padding);

        ivArrow = new ImageView(context);
        // This uses the default arrow. setArrowResource can only replace it after construction.
        ivArrow.setImageResource(arrowResId);
        addView(ivArrow, new LayoutParams(size, size));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(size, size));

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvTitle.setText(R.string.ui_srl_pull_down_to_refresh);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = padding;
        addView(tvTitle, titleParams);
    }

    /**
     * The arrow shown while pulling; also used again after a refresh has finished.
     */
    public MainClassicsHeader setArrowResource(@DrawableRes int resId) {
        arrowResId = resId;
        ivArrow.setImageResource(resId);
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // With Translate, the header moves along with the pulled content rather than staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // Only the second color is used, as the text color. A single color changes nothing.
        if (colors.length > 1) {
            tvTitle.setTextColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        ivArrow.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(GONE);
        // The rotation is reset at once, not animated, so the success or fail icon appears
        // upright.
        ivArrow.setRotation(0);
        ivArrow.setVisibility(VISIBLE);
        if (success) {
            ivArrow.setImageResource(R.drawable.lib_load_success);
            tvTitle.setText(R.string.ui_srl_refresh_finish);
        } else {
            ivArrow.setImageResource(R.drawable.lib_load_fail);
            tvTitle.setText(R.string.ui_srl_refresh_finish_fail);
        }
        // The refresh layout keeps the result text visible for this many milliseconds before
        // closing.
        return FINISH_DELAY;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    /**
     * Opening the layout from this component is not supported; the layout then opens itself.
     */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                progressBar.setVisibility(GONE);
                ivArrow.setVisibility(VISIBLE);
                // This restores the pull arrow, since onFinish swapped in the success or fail
                // icon.
                ivArrow.setImageResource(arrowResId);
                ivArrow.animate().rotation(0);
                tvTitle.setText(R.string.ui_srl_pull_down_to_refresh);
                break;
            case ReleaseToRefresh:
                // The arrow turns half a turn while releasing would start a refresh. The None and
                // PullDownToRefresh case turns it back to 0.
                ivArrow.animate().rotation(180);
                tvTitle.setText(R.string.ui_srl_release_to_refresh);
                break;
            case Refreshing:
            case RefreshReleased:
                ivArrow.setVisibility(GONE);
                progressBar.setVisibility(VISIBLE);
                tvTitle.setText(R.string.ui_srl_refreshing);
                break;
            case Loading:
                // Only the text changes here. The arrow and spinner keep their current visibility.
                tvTitle.setText(R.string.ui_srl_loading);
                break;
            default:
                break;
        }
    }
}
