package com.velberia.comui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.velberia.KLocalReceiverManager;
import com.velberia.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lock-screen word card pager: the clock and date on top, the cards in a ViewPager, and a
 * download button and a study-progress button at the bottom. A swipe down over the cards closes
 * the lock screen, a swipe up opens the look-up panel. The clock follows the system time through
 * {@link #receiver}, which the owner unregisters when it finishes.
 */
public class LockScreenView extends RelativeLayout {

    public interface CloseListener {
        void onClose();
    }

    public interface ScrollDownListener {
        void scrollDown();
    }

    /** Told when back is pressed in a panel opened over the lock screen. */
    public interface OnLockScreenBackListener {
        void onBackPressed();

        default void onLockScreenBack() {
            onBackPressed();
        }
    }

    public interface OnTouchListener {
        void onTouch();
    }

    public interface ClickListener {
        void onProgressBtClickListener();

        void onImageDownBtClickListener();
    }

    public interface OnPageChangeListener {
        void onPageChange(int position);
    }

    /** Keeps the clock current; registered while the view is attached. */
    public BroadcastReceiver receiver;
    /** The pager's scroller; its isFinished() tells whether a page change is still running. */
    public FixedSpeedScroller mFixedSpeedScroller;

    private final ViewPager mViewPager;
    private final TextView mTimeView;
    private final TextView mDateView;
    private final LockWordDownloadView mDownloadView;
    private final LockWordProgressView mProgressView;
    private CloseListener mCloseListener;
    private ScrollDownListener mScrollDownListener;
    private OnTouchListener mTouchListener;
    private ClickListener mClickListener;
    private final int mSwipeDistance;
    private float mDownX, mDownY;

    public LockScreenView(Context context) {
        this(context, null);
    }

    public LockScreenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockScreenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A swipe must travel six times the touch slop (slop 8 px gives 48 px), both to take the
        // gesture from the pager and to count as close or open.
        mSwipeDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 6;

        LinearLayout clock = new LinearLayout(context);
        // The pager is laid out BELOW this view, and that rule needs a real id.
        clock.setId(View.generateViewId());
        clock.setOrientation(LinearLayout.VERTICAL);
        clock.setGravity(Gravity.CENTER_HORIZONTAL);
        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        mDateView = new TextView(context);
        mDateView.setTextColor(Color.WHITE);
        mDateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        clock.addView(mTimeView);
        clock.addView(mDateView);
        LayoutParams clockParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        clockParams.addRule(ALIGN_PARENT_TOP);
        clockParams.topMargin = dp(24);
        addView(clock, clockParams);

        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pagerParams.addRule(BELOW, clock.getId());
        // Leaves room for the bottom buttons: 40dp plus their 16dp margin fits inside 72dp.
        pagerParams.bottomMargin = dp(72);
        addView(mViewPager, pagerParams);
        // Must run after mViewPager exists, because it writes into that pager.
        initScroller(context);

        int buttonSize = dp(40);
        mDownloadView = new LockWordDownloadView(context);
        mDownloadView.setId(R.id.imageDownBt);
        LayoutParams downloadParams = new LayoutParams(buttonSize, buttonSize);
        downloadParams.addRule(ALIGN_PARENT_BOTTOM);
        downloadParams.addRule(ALIGN_PARENT_LEFT);
        downloadParams.leftMargin = dp(24);
        downloadParams.bottomMargin = dp(16);
        addView(mDownloadView, downloadParams);
        mDownloadView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onImageDownBtClickListener();
            }
        });

        mProgressView = new LockWordProgressView(context);
        mProgressView.setId(R.id.wordProgressBt);
        LayoutParams progressParams = new LayoutParams(buttonSize, buttonSize);
        progressParams.addRule(ALIGN_PARENT_BOTTOM);
        progressParams.addRule(ALIGN_PARENT_RIGHT);
        progressParams.rightMargin = dp(24);
        progressParams.bottomMargin = dp(16);
        addView(mProgressView, progressParams);
        mProgressView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onProgressBtClickListener();
            }
        });

        // Fills the clock now; the first tick broadcast comes only at the next minute boundary.
        updateClock();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateClock();
            }
        };
        // TIME_TICK arrives each minute. The other two cover a manual clock change or a zone
        // change between ticks.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // Registered here in the constructor, so the receiver runs from creation until the owner
        // unregisters it.
        KLocalReceiverManager.registerReceiver(context, receiver, filter);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void updateClock() {
        Date now = new Date();
        // The time follows the device locale, while the date always uses Locale.CHINA whatever the
        // device locale.
        mTimeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        mDateView.setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(now));
    }

    private void initScroller(Context context) {
        try {
            // Replaces the pager's private mScroller by reflection, which relies on that field
            // name in ViewPager. If the lookup fails, the trace is printed, the pager keeps its
            // own scroller and mFixedSpeedScroller stays null.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            mFixedSpeedScroller = new FixedSpeedScroller(context, new DecelerateInterpolator());
            scrollerField.set(mViewPager, mFixedSpeedScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ViewPager getViewPage() {
        return mViewPager;
    }

    public void setOnCLoseListener(CloseListener listener) {
        mCloseListener = listener;
    }

    public void setOnScrollDownListener(ScrollDownListener listener) {
        mScrollDownListener = listener;
    }

    public void seTouchListener(OnTouchListener listener) {
        mTouchListener = listener;
    }

    public void seClickListener(ClickListener listener) {
        mClickListener = listener;
    }

    public void seOnPageChangeListener(final OnPageChangeListener listener) {
        // Each call adds one more listener; earlier ones stay registered. The listener is called
        // without a null check.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onPageChange(position);
            }
        });
    }

    public void hideImageButton(boolean hide) {
        mDownloadView.setVisibility(hide ? GONE : VISIBLE);
    }

    public void hideProgressImageButton(boolean hide) {
        mProgressView.setVisibility(hide ? GONE : VISIBLE);
    }

    /**
     * Shows for three seconds, above the cards, how to open the look-up panel.
     */
    public void showHintPopupWindow() {
        // A PopupWindow needs the window token, so nothing shows before the view is attached.
        if (getWindowToken() == null) {
            return;
        }
        TextView hint = new TextView(getContext());
        hint.setText("上滑查词，下滑解锁");
        hint.setTextColor(Color.WHITE);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        hint.setBackgroundColor(Color.argb(0x99, 0, 0, 0));
        hint.setPadding(dp(12), dp(6), dp(12), dp(6));
        final PopupWindow popupWindow = new PopupWindow(hint, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // An 80dp offset from the bottom puts the hint above the 72dp button strip.
        popupWindow.showAtLocation(this, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, dp(80));
        postDelayed(() -> {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }, 3000);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                // Fires on every down, including taps that a card or button then consumes.
                if (mTouchListener != null) {
                    mTouchListener.onTouch();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A mostly vertical move is this view's gesture; horizontal ones page the cards.
                if (Math.abs(dy) > mSwipeDistance && Math.abs(dy) > Math.abs(dx) * 2) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dy is measured from the down point stored while intercepting. Moving down past the swipe
        // distance closes; moving up past it opens the panel; shorter swipes do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - mDownY;
            if (dy > mSwipeDistance && mCloseListener != null) {
                mCloseListener.onClose();
            } else if (dy < -mSwipeDistance && mScrollDownListener != null) {
                mScrollDownListener.scrollDown();
            }
        }
        // Always consumes, so this view keeps receiving the gesture through to its up.
        return true;
    }

    /** Scroller that pages at a fixed, slower speed. */
    public static class FixedSpeedScroller extends Scroller {
        /**
         * Every page scroll takes 500 ms, whatever duration the pager asks for, including settling
         * after a fling.
         */
        private static final int DURATION = 500;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, DURATION);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, DURATION);
        }
    }
}
