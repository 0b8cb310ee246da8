/*
 * Shows a panel with price, remaining and total counts for the bean, in a finished state when the
 * show type is 3. The more link logs a click whose button name depends on that state and then
 * opens the bean's URL. In the finished state the buy area logs a click, then starts payment for a
 * logged-in user or opens the login screen. Otherwise it logs a click and hides the whole panel.
 * As in init below, a pre-draw listener grows a spacer view so that the content block ends above
 * the screen bottom.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.velberia.Login;
import com.velberia.R;
import com.velberia.bean.OxfordExperienceInfoBean;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.databinding.LayoutOxfordLeftTimesViewBinding;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;

@Deprecated
public class OxfordLeftTimesView extends FrameLayout {
    /**
     * Counts pre-draw passes; reset by init so each rebuild gets up to 21 checks.
     */
    private int mTryCount = 0;
    private LayoutOxfordLeftTimesViewBinding mBinding;

    public OxfordLeftTimesView(@NonNull Context context) {
        this(context, null);
    }

    public OxfordLeftTimesView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(OxfordExperienceInfoBean bean) {
        // Removes the previous layout so repeated init calls do not add duplicate content.
        removeAllViews();

        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_oxford_left_times_view, this, true);
        mTryCount = 0;
        mBinding.llContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int[] location = new int[2];
                mBinding.llContent.getLocationOnScreen(location);
                // Only the spacer's height changes, so plain layout params suffice and no margin
                // cast is needed.
                ViewGroup.LayoutParams params = mBinding.viewSpace.getLayoutParams();
                // Overflow of the content block past the screen bottom; e.g. top 1700, height 300,
                // screen 1920 gives 80 pixels.
                int difference = location[1] + mBinding.llContent.getHeight() - Utils.getScreenMetrics(getContext()).heightPixels;
                mTryCount++;
                if (difference > 0) {
                    // The spacer takes up the overflow plus 37dp, so with 80px overflow it becomes
                    // 80 plus the pixel value of 37dp.
                    params.height = difference + Utils.dip2px(getContext(), 37);
                    mBinding.viewSpace.setLayoutParams(params);
                    mBinding.llContent.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                // Gives up after 21 passes if the content never overflows, so the listener does
                // not stay attached.
                if (mTryCount > 20) {
                    mBinding.llContent.getViewTreeObserver().removeOnPreDrawListener(this);
                }
                return true;
            }
        });
        // Show type 3 selects the finished state; the same test picks the event names and the buy
        // behaviour in the handlers below.
        mBinding.setIsDone(bean.getShowType() == 3);
        mBinding.setPrice(bean.getPrice());
        mBinding.setTimes(bean.getRemainCount());
        mBinding.setTotal(bean.getTotalCount());
        // Logs a different button name for each state, then opens the bean's URL in both cases.
        mBinding.tvGetMore.setOnClickListener(view -> {
            if (bean.getShowType() == 3) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("activity_oxford_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("button", "finish_more")
                        .build());
            } else {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("activity_oxford_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("button", "fivetimes_more")
                        .build());
            }

            Utils.urlJump(getContext(), 0, bean.getUrl(), "", 0);
        });
        // An empty click listener makes the root clickable, so taps on the panel are consumed and
        // do not reach views behind it.
        mBinding.getRoot().setOnClickListener(view -> {

        });
        mBinding.llBuy.setOnClickListener(view -> {
            if (bean.getShowType() == 3) {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("activity_oxford_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("button", "finish_buy")
                        .build());

                // Only a logged-in user reaches payment; others are sent to the login screen and
                // must tap buy again afterwards.
                if (BaseUtils.isLogin(getContext())) {
                    //调起支付
                    Utils.startPay(getContext(), "牛津词典", "牛津词典", bean.getPrice(), bean.getPrice(), "888888", "Y", 20);
                } else {
                    getContext().startActivity(new Intent(getContext(), Login.class));
                }
            } else {
                KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("activity_oxford_click")
                        .eventType(EventType.GENERAL)
                        .eventParam("role", "your-value")
                        .eventParam("button", "fivetimes_immediate")
                        .build());
                // Outside the finished state the buy area only hides the panel; GONE also frees
                // its space in the layout.
                setVisibility(GONE);
            }
        });
    }
}
