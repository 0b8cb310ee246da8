/*
 * Shows a small floating badge with the remaining count from the bean, and on tap logs a click
 * event and opens the bean's URL. The init method builds the whole view: it clears any earlier
 * content, inflates the layout into this view, binds the count and installs the click handler. It
 * also installs a pre-draw listener that checks whether the badge's bottom edge runs past the
 * screen height. If it does, the listener raises the badge with a bottom margin. The bean must be
 * non-null, since its count is read during init.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.bean.OxfordExperienceInfoBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.databinding.LayoutOxfordLeftTimeSmallViewBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

public class OxfordLeftTimesSmallView extends FrameLayout {
    /**
     * Counts pre-draw passes for the current layout; init resets it so each rebuild gets a fresh
     * attempt budget.
     */
    private int mTryCount = 0;
    private LayoutOxfordLeftTimeSmallViewBinding mBinding;

    public OxfordLeftTimesSmallView(@NonNull Context context) {
        this(context, null);
    }

    public OxfordLeftTimesSmallView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(OxfordExperienceInfoBean bean) {
        // Clears earlier content so calling init again replaces the old layout instead of stacking
        // a second copy.
        removeAllViews();

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_oxford_left_time_small_view, this, true);
        mTryCount = 0;
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                getLocationOnScreen(location);
                // The cast requires the parent to give this view margin-capable layout params;
                // other param types throw ClassCastException here.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) OxfordLeftTimesSmallView.this.getLayoutParams();
                // Pixels by which the bottom edge overflows the screen; e.g. top at 1800, height
                // 200, screen 1920 gives 80, while a fully visible view gives zero or less.
                int difference = location[1] + OxfordLeftTimesSmallView.this.getHeight() - Utils.getScreenMetrics(getContext()).heightPixels;
                mTryCount++;
                if (difference > 0) {
                    // The margin lifts the view past the overflow plus a 60dp gap, so with 80px
                    // overflow the margin is 80 plus the pixel value of 60dp.
                    params.bottomMargin = difference + Utils.dip2px(getContext(), 60);
                    OxfordLeftTimesSmallView.this.setLayoutParams(params);
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Stops checking after 21 passes without overflow, so the listener does not run on
                // every frame for the life of the view.
                if (mTryCount > 20) {
                    getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Returning true lets the current frame draw; the margin change shows on a later
                // layout pass.
                return true;
            }
        });
        // The click handler keeps the bean passed to this init call, so a later init with a new
        // bean installs a new handler.
        mBinding.getRoot().setOnClickListener(view -> {
            //点击悬浮图标
            KsoStatic.onEvent(EventParcel.newBuilder()
                    .eventName("activity_oxford_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("role", "your-value")
                    .eventParam("button", "suspension_click")
                    .build());
            //跳转到页面
            Utils.urlJump(getContext(), 0, bean.getUrl(), "", 0);
        });
        mBinding.setTimes(bean.getRemainCount());
    }
}
