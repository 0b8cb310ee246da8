package com.velberia.comui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velberia.R;

/**
 * Price of a book or course with a limited-time discount: during the discount it shows the
 * discount price and counts down to its end, otherwise the normal price. Times are server
 * seconds; the elapsed time is measured with System.nanoTime from the moment the server time was
 * read, so changing the device clock does not extend a discount.
 */
public class LimitPriceView extends LinearLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mPriceView;
    private TextView mCountDownView;

    private boolean mLimitState = false;
    private String mNormalPrice = "";
    private String mLimitPrice = "";
    /**
     * -1 marks times that have not been given yet.
     */
    private long mSystemNanoTime = -1;
    private long mLimitServerTime = -1;
    private long mLimitStartTime = -1;
    private long mLimitEndTime = -1;

    public LimitPriceView(Context context) {
        this(context, null);
    }

    public LimitPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mPriceView = new TextView(context);
        mPriceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mCountDownView = new TextView(context);
        mCountDownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        mCountDownView.setVisibility(GONE);
        addView(mPriceView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mCountDownView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param normalPrice original price
     * @param limitPrice  discount price
     * @param nanoTime    System.nanoTime() when serverTime was received
     * @param serverTime  server time in seconds
     * @param startTime   discount start in seconds
     * @param endTime     discount end in seconds
     */
    public void setLimitPriceInfo(String normalPrice, String limitPrice, long nanoTime, long serverTime, long startTime, long endTime) {
        // Drops a pending tick first, so two countdowns never run at once.
        mHandler.removeCallbacks(mCountRunnable);
        mNormalPrice = normalPrice == null ? "" : normalPrice;
        mLimitPrice = limitPrice == null ? "" : limitPrice;
        mSystemNanoTime = nanoTime;
        mLimitServerTime = serverTime;
        mLimitStartTime = startTime;
        mLimitEndTime = endTime;
        // With no discount price or an empty window, only the normal price shows, with no
        // countdown.
        if (TextUtils.isEmpty(mLimitPrice) || endTime <= startTime) {
            refresh(false, 0);
            return;
        }
        mCountRunnable.run();
    }

    /** The price that applies right now. */
    public String getRealTimePrice() {
        // Reflects the last tick, so it can lag the true state by up to a second.
        return mLimitState ? mLimitPrice : mNormalPrice;
    }

    private final Runnable mCountRunnable = new Runnable() {
        @Override
        public void run() {
            // Adds the elapsed whole seconds to the server time: serverTime 1000 and 2.5 s of
            // nanoTime later give 1002.
            long now = mLimitServerTime + (System.nanoTime() - mSystemNanoTime) / 1000000000L;
            // The window is half-open, so at endTime the normal price is back.
            if (now >= mLimitStartTime && now < mLimitEndTime) {
                refresh(true, mLimitEndTime - now);
                mHandler.postDelayed(this, 1000);
            } else {
                refresh(false, 0);
                // Before the start it keeps checking every second so the discount appears on time;
                // after the end it stops.
                if (now < mLimitStartTime) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    private void refresh(boolean limit, long secondsLeft) {
        mLimitState = limit;
        if (limit) {
            mPriceView.setText(String.format(getResources().getString(R.string.normal_price), mLimitPrice));
            // 3725 s left shows 1 hour and 02 minutes, with no seconds. Under an hour, 125 s shows
            // 02 minutes and 05 seconds.
            long hours = secondsLeft / 3600;
            long minutes = secondsLeft % 3600 / 60;
            long seconds = secondsLeft % 60;
            String time = hours > 0
                    ? String.format(getResources().getString(R.string.count_down_time), String.valueOf(hours), String.format("%02d分", minutes))
                    : String.format(getResources().getString(R.string.count_down_time_with_second), String.format("%02d分%02d秒", minutes, seconds));
            mCountDownView.setText(time);
            mCountDownView.setVisibility(VISIBLE);
        } else {
            mPriceView.setText(String.format(getResources().getString(R.string.normal_price), mNormalPrice));
            mCountDownView.setVisibility(GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the one-second ticks so the handler does not keep updating this view after it
        // leaves the window.
        mHandler.removeCallbacks(mCountRunnable);
        super.onDetachedFromWindow();
    }
}
