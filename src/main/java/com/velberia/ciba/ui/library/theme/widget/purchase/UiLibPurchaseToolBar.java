/*
 * A purchase bar that inflates a data-binding layout showing a struck-through original price, a
 * sale price and a countdown line. Callers set both prices with updatePriceText and turn on one of
 * three binding flags with updateState. startCountDown runs a timer that ticks once per second,
 * writes into the limit text view and, when the time runs out, notifies the optional
 * ICountDownCallback. As a LifecycleObserver, onDestroy cancels any running timer once the
 * lifecycle it observes reaches ON_DESTROY. This only happens if the owner registers the view as
 * an observer.
 */
package com.velberia.ciba.ui.library.theme.widget.purchase;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.databinding.UiLibPurchaseToolBarLayoutBinding;

public class UiLibPurchaseToolBar extends FrameLayout implements LifecycleObserver {
    private final static String TAG = UiLibPurchaseToolBar.class.getSimpleName();

    private UiLibPurchaseToolBarLayoutBinding binding;

    /**
     * At most one timer is held at a time; each startCountDown call replaces it, and onDestroy
     * releases it.
     */
    private CountDownTimer countDownTimer;

    private ICountDownCallback countDownCallback;

    public UiLibPurchaseToolBar(Context context) {
        this(context, null);
    }

    public UiLibPurchaseToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UiLibPurchaseToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout and the
        // binding is kept for every later update.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.ui_lib_purchase_tool_bar_layout, this, true);
        // Strike-through is applied through the paint flags of the original-price view, so it
        // holds for any text set later.
        binding.tvCoursePurchaseOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public void setCountDownCallback(ICountDownCallback countDownCallback) {
        this.countDownCallback = countDownCallback;
    }

    public void updatePriceText(String currentPrice, String originPrice) {
        binding.tvCoursePurchaseOriginPrice.setText(originPrice);
        binding.tvCoursePurchaseSalePrice.setText(currentPrice);
    }

    /**
     * For a known state, exactly one of the three binding flags is set true and the other two
     * false. Any other int leaves the flags as they were.
     */
    public void updateState(@PurchaseState int type) {
        if (type == PurchaseState.LIMIT) {
            binding.setIsLimitActivity(true);
            binding.setIsNormal(false);
            binding.setVipOnly(false);
        } else if (type == PurchaseState.VIP_ONLY) {
            binding.setIsLimitActivity(false);
            binding.setIsNormal(false);
            binding.setVipOnly(true);
        } else if (type == PurchaseState.NORMAL){
            binding.setIsLimitActivity(false);
            binding.setIsNormal(true);
            binding.setVipOnly(false);
        }
    }

    /**
     * Any earlier timer is cancelled first, so only one countdown ticks. A zero or negative
     * duration only stops the current timer and leaves the last text shown.
     */
    public void startCountDown(long countDownTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (countDownTime <= 0) {
            return;
        }
        // countDownTime is in milliseconds, and onTick fires every 1000 ms until it runs out.
        countDownTimer = new CountDownTimer(countDownTime, 1000) {
            // A single builder is reused across ticks and cleared before and after each use.
            final StringBuilder builder = new StringBuilder();
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 3,725,000 ms gives hour 1, minute 2 and second 5, shown as 剩余01:02:05.
                // Hours are not wrapped, so 100 hours or more shows three digits.
                int hour = (int) (millisUntilFinished / (60 * 60 * 1000));
                int minute = (int) ((millisUntilFinished / 60000) % 60);
                int second = (int) ((millisUntilFinished / 1000) % 60);
                builder.setLength(0);
                builder.append("剩余");
                if (hour < 10) {
                    builder.append("0");
                }
                builder.append(hour);
                builder.append(":");
                if (minute < 10) {
                    builder.append("0");
                }
                builder.append(minute);
                builder.append(":");
                if (second < 10) {
                    builder.append("0");
                }
                builder.append(second);
                updateLimitTimeText(builder.toString());
                builder.setLength(0);
            }

            @Override
            public void onFinish() {
                // The final text has no 剩余 prefix, unlike the tick text.
                updateLimitTimeText("00:00:00");
                if (countDownCallback != null) {
                    countDownCallback.onCountDownTimeDone();
                }
            }
        };
        countDownTimer.start();
    }

    private void updateLimitTimeText(String countDownText) {
        binding.tvCoursePurchaseLimit.setText(countDownText);
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d(TAG, "onDestroy:");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * A timer that reaches its end calls this once, from onFinish.
     */
    public interface ICountDownCallback {

        void onCountDownTimeDone();
    }
}
