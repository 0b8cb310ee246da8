/*
 * Provides a pull-to-refresh header for SmartRefreshLayout that switches between an arrow image, a
 * Lottie animation and a status text. The refresh layout drives it: onStateChanged updates the
 * text and arrow as the user pulls and releases, and onStartAnimator starts the Lottie animation.
 * onFinish then replaces the animation with a success or failure icon and returns how long the
 * result stays before the header retracts. Every constructor calls initView, which looks up the
 * three child views once, and every callback relies on them. The drag callbacks are empty, so the
 * arrow turns only on state changes.
 */
package com.velberia.ciba.ui.library.theme.widget.smartlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.ciba.ui.library.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * SmartRefreshLayout 的header View
 */
public class SmartRefreshLayoutHeader extends RelativeLayout implements RefreshHeader {

    /**
     * Loading animation, shown for the Loading, RefreshReleased and Refreshing states and hidden
     * again on None and in onFinish.
     */
    private LottieAnimationView lottieAnimationView;
    private TextView tvMessage;
    /**
     * Arrow slot that also holds the success or failure icon after onFinish; its rotation is 0 for
     * pulling and 180 once release would refresh.
     */
    private ImageView ivArrow;
    /**
     * Milliseconds returned from onFinish, so the result icon and text stay on screen that long.
     */
    private final int FINISH_DELAY = 500;

    public SmartRefreshLayoutHeader(Context context) {
        super(context);
        initView();
    }

    public SmartRefreshLayoutHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmartRefreshLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SmartRefreshLayoutHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates smart_refresh_layout_header directly into this RelativeLayout and then finds the
     * children in it, so that layout must contain animation_view, text_message and arrow_view. It
     * also adds an empty vertical LinearLayout, centered in the parent, that carries the framework
     * widget_frame id.
     */
    private void initView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setId(android.R.id.widget_frame);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setOrientation(LinearLayout.VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.smart_refresh_layout_header, this, true);

        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(layout, layoutParams);

        lottieAnimationView = findViewById(R.id.animation_view);
        tvMessage = findViewById(R.id.text_message);
        ivArrow = findViewById(R.id.arrow_view);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(@ColorInt int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    /**
     * The drag offset and percent are ignored, so nothing here tracks how far the user has pulled.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // onFinish cancels this playback, so each refresh starts the animation again from here.
        lottieAnimationView.playAnimation();
    }

    /**
     * Turns the header into a result view: the arrow slot gets the matching icon and text, and its
     * rotation is reset to 0 because ReleaseToRefresh may have left it at 180. The Lottie view is
     * hidden and cancelled so that it stops playing while the header retracts.
     */
    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (success){
            ivArrow.setImageResource(R.drawable.lib_load_success);
            tvMessage.setText(R.string.ui_srl_refresh_finish);
        } else {
            ivArrow.setImageResource(R.drawable.lib_load_fail);
            tvMessage.setText(R.string.ui_srl_refresh_finish_fail);
        }
        ivArrow.setVisibility(View.VISIBLE);
        ivArrow.setRotation(0);
        lottieAnimationView.setVisibility(View.GONE);
        lottieAnimationView.cancelAnimation();
        return FINISH_DELAY;// 延迟500毫秒之后再弹回
    }

    /**
     * Opening the layout from this component is not supported; the layout then opens itself.
     */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // Horizontal drag is declared unsupported, and onHorizontalDrag does nothing.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    /**
     *
     * @param newState 当前状态
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Maps each refresh state to a text, an arrow icon and rotation, and to whether the arrow
        // or the animation is visible; any state not listed falls to default and changes nothing.
        switch (newState) {
            // None has no break, so after it shows the arrow and hides the animation it also runs
            // the PullDownToRefresh steps, which reset the text, icon and rotation for the next
            // pull.
            case None:
                ivArrow.setVisibility(VISIBLE);
                lottieAnimationView.setVisibility(GONE);
            case PullDownToRefresh:
                tvMessage.setText(R.string.ui_srl_pull_down_to_refresh);
                ivArrow.setImageResource(R.drawable.lib_load_arrow);
                // Animates back to 0, undoing the 180 degree flip if the user drags back before
                // releasing.
                ivArrow.animate().rotation(0);
                break;
            // Loading and RefreshReleased share the animation view and the loading text.
            case Loading:
            case RefreshReleased:
                ivArrow.setVisibility(GONE);
                lottieAnimationView.setVisibility(VISIBLE);
                tvMessage.setText(R.string.ui_srl_loading);
                break;
            case ReleaseToRefresh:
                tvMessage.setText(R.string.ui_srl_release_to_refresh);
                // Flips the arrow half a turn to show that releasing now will refresh;
                // PullDownToRefresh turns it back.
                ivArrow.animate().rotation(180);
                break;
            case Refreshing:
                tvMessage.setText(R.string.ui_srl_refreshing);
                ivArrow.setVisibility(GONE);
                lottieAnimationView.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
}
