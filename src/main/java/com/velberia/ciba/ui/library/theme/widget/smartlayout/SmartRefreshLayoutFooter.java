/*
 * Draws a load-more footer that the pull-to-refresh layout drives through its callbacks. initView
 * builds the views once. onStateChanged then swaps the message, arrow image and arrow rotation as
 * the user drags and releases. onStartAnimator plays the Lottie animation while loading, and
 * onFinish shows a success or failure icon and text. The noMoreData flag, set through
 * setNoMoreData, is state shared between these calls: while it is true, state changes leave the
 * footer untouched, so the no-more-data message stays shown.
 */
package com.velberia.ciba.ui.library.theme.widget.smartlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.ciba.ui.library.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

/**
 * Load-more footer showing a Lottie animation, a status arrow and a message.
 */
public class SmartRefreshLayoutFooter extends RelativeLayout implements RefreshFooter {

    /**
     * Returned from onFinish as the delay in milliseconds that the layout waits before closing the
     * footer, which keeps the success or failure message visible meanwhile.
     */
    private final int FINISH_DELAY = 500;

    private LottieAnimationView lottieAnimationView;
    private TextView tvMessage;
    private ImageView ivArrow;

    /**
     * While this is true, onStateChanged changes nothing.
     */
    private boolean noMoreData = false;

    public SmartRefreshLayoutFooter(Context context) {
        super(context);
        initView();
    }

    public SmartRefreshLayoutFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmartRefreshLayoutFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public SmartRefreshLayoutFooter(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates the footer layout into a vertical, horizontally centred LinearLayout, which is
     * itself centred in this view. The three view lookups must come after the inflate, because
     * every callback uses these fields.
     */
    private void initView() {
        LinearLayout mLayout = new LinearLayout(getContext());
        mLayout.setId(android.R.id.widget_frame);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.smart_refresh_layout_footer, mLayout, true);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(mLayout, params);

        lottieAnimationView = findViewById(R.id.animation_view);
        tvMessage = findViewById(R.id.text_message);
        ivArrow = findViewById(R.id.arrow_view);
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        // Only the true case changes the text. Setting false restores nothing here, and the
        // message is redrawn by the next state change.
        if (noMoreData) {
            tvMessage.setText(R.string.ui_srl_no_more_data);
        }
        return noMoreData;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move up together with the content rather than staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
        // Started when loading begins. onFinish cancels it and hides the view, and the next
        // Loading state makes it visible again.
        lottieAnimationView.playAnimation();
    }

    @Override
    public void onReleased(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        if(success){
            ivArrow.setImageResource(R.drawable.lib_load_success);
            tvMessage.setText(R.string.ui_srl_load_finish);
        }else{
            ivArrow.setImageResource(R.drawable.lib_load_fail);
            tvMessage.setText(R.string.ui_srl_load_finish_fail);
        }

        ivArrow.setVisibility(View.VISIBLE);
        // Set directly rather than animated, so the status icon stands upright at once. A later
        // None state then animates the arrow from 0 to 180 degrees.
        ivArrow.setRotation(0);
        lottieAnimationView.setVisibility(View.GONE);
        lottieAnimationView.cancelAnimation();

        return FINISH_DELAY;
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
    public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smart.refresh.layout.constant.RefreshState oldState, com.scwang.smart.refresh.layout.constant.RefreshState newState) {
        if(!noMoreData){
            switch (newState) {
                case None:
                    // None has no break, so it falls through into PullUpToLoad. The arrow is made
                    // visible and then gets the pull-up text, the arrow image and a turn to 180
                    // degrees.
                    ivArrow.setVisibility(View.VISIBLE);
                case PullUpToLoad:
                    tvMessage.setText(R.string.ui_srl_pull_up_to_load);
                    ivArrow.setImageResource(R.drawable.lib_load_arrow);
                    ivArrow.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    ivArrow.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    tvMessage.setText(R.string.ui_srl_loading);
                    break;
                case ReleaseToLoad:
                    tvMessage.setText(R.string.ui_srl_release_to_load);
                    // Turns the arrow back to 0 degrees, so dragging past the release point flips
                    // it from its pull-up direction.
                    ivArrow.animate().rotation(0);
                    break;
                case Refreshing:
                    tvMessage.setText(R.string.ui_srl_refreshing);
                    ivArrow.setVisibility(View.GONE);
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void setPrimaryColors(int... colors) {

    }

}
