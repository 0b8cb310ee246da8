package com.velberia.comui.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Vertical picker wheel of {@link ItemBean} rows (left text, right text and a small note). The
 * middle row is the selected one, drawn darker between two lines. A fling keeps scrolling
 * through {@link InertiaTimerTask}; when the wheel stops it settles on the nearest row and tells
 * the {@link OnItemSelectedListener}.
 */
public class WheelView extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, ItemBean item);
    }

    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SETTLE = 2000;
    private static final int MSG_SELECTED = 3000;
    private static final int VISIBLE_ROWS = 5;

    /** Rows of the wheel. */
    List<ItemBean> items = new ArrayList<>();
    /** Whether the rows repeat endlessly; this wheel stops at its first and last row. */
    boolean isLoop = false;
    /** Height of one row in pixels. */
    float itemHeightOuter;
    /** Row selected when the items were set. */
    int initPosition;
    /** How far the wheel has scrolled from the initial row, in pixels. */
    int totalScrollY;

    /**
     * Timer tasks run on the timer thread, so redraws, settling and listener calls go through this
     * main-thread handler.
     */
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SETTLE:
                    settle();
                    break;
                case MSG_SELECTED:
                    // Guards against a selection message that arrives after setItems emptied the
                    // list.
                    if (mListener != null && !items.isEmpty()) {
                        int position = getSelectedPosition();
                        mListener.onItemSelected(position, items.get(position));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private OnItemSelectedListener mListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector mGestureDetector;
    private Timer mTimer;
    private TimerTask mFuture;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The measured height is five of these rows plus padding.
        itemHeightOuter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics()));
        mLinePaint.setColor(Color.rgb(0xe5, 0xe5, 0xe5));
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A new fling replaces any running fling or settle, so only one task moves the
                // wheel.
                cancelFuture();
                mFuture = new InertiaTimerTask(WheelView.this, velocityY);
                timer().schedule(mFuture, 0, 10);
                return true;
            }
        });
    }

    private Timer timer() {
        if (mTimer == null) {
            // A daemon timer, made lazily and made again after onDetachedFromWindow cancels it.
            mTimer = new Timer("WheelView", true);
        }
        return mTimer;
    }

    public void setItems(List<ItemBean> items, int initPosition) {
        cancelFuture();
        this.items = items == null ? new ArrayList<>() : items;
        // Clamps to a valid row: -3 gives 0, and 9 with five items gives 4. An empty list gives 0.
        this.initPosition = Math.max(0, Math.min(initPosition, Math.max(0, this.items.size() - 1)));
        // The scroll is measured from initPosition, so it restarts with the new items.
        totalScrollY = 0;
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedPosition() {
        if (items.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row. With 132 px rows, a scroll of 200 is 1.52, which rounds to 2
        // and gives initPosition + 2.
        int position = initPosition + Math.round(totalScrollY / itemHeightOuter);
        return Math.max(0, Math.min(items.size() - 1, position));
    }

    /** Stops a running fling or settle. */
    void cancelFuture() {
        if (mFuture != null) {
            mFuture.cancel();
            mFuture = null;
        }
    }

    private void settle() {
        cancelFuture();
        int target = Math.round((getSelectedPosition() - initPosition) * itemHeightOuter);
        final int start = totalScrollY;
        // The distance is covered in 10 steps every 15 ms, about 150 ms. distance * step / 10
        // reaches exactly distance at step 10.
        final int distance = target - start;
        mFuture = new TimerTask() {
            int step = 0;

            @Override
            public void run() {
                step++;
                totalScrollY = start + distance * step / 10;
                handler.sendEmptyMessage(MSG_INVALIDATE);
                if (step >= 10) {
                    // The selection is reported once, after the last step.
                    cancel();
                    handler.sendEmptyMessage(MSG_SELECTED);
                }
            }
        };
        timer().schedule(mFuture, 0, 15);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeightOuter * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (items.isEmpty()) {
            return;
        }
        float centerY = getHeight() / 2f;
        float half = itemHeightOuter / 2;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, mLinePaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, mLinePaint);
        // This also holds for a negative scroll, because % and the int cast both round toward
        // zero. With 132 px rows, -200 gives offset -68 and row initPosition - 1, drawn 68 px
        // below the centre, which is where it belongs.
        float offset = totalScrollY % itemHeightOuter;
        int centerIndex = initPosition + (int) (totalScrollY / itemHeightOuter);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // One extra row above and below the five visible ones, so rows sliding in at the edges are
        // drawn.
        for (int i = -VISIBLE_ROWS / 2 - 1; i <= VISIBLE_ROWS / 2 + 1; i++) {
            int index = centerIndex + i;
            if (index < 0 || index >= items.size()) {
                continue;
            }
            float y = centerY + i * itemHeightOuter - offset;
            // Fades with distance. At 3.5 rows away this reaches 1, and the alpha stops at 15 %.
            // Two rows off gives 2 / 3.5 ≈ 0.57, so alpha is about 109.
            float distance = Math.abs(y - centerY) / (itemHeightOuter * (VISIBLE_ROWS / 2f + 1));
            mTextPaint.setColor(Color.argb((int) (255 * Math.max(0.15f, 1f - distance)), 0x33, 0x33, 0x33));
            // Centres the text vertically on y.
            float baseline = y - (fm.ascent + fm.descent) / 2;
            ItemBean item = items.get(index);
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            // The left text ends and the right text starts a quarter row either side of the
            // centre.
            canvas.drawText(item.leftText == null ? "" : item.leftText, getWidth() / 2f - half / 2, baseline, mTextPaint);
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            String right = item.rightText == null ? "" : item.rightText;
            canvas.drawText(right, getWidth() / 2f + half / 2, baseline, mTextPaint);
            if (item.smallText != null && !item.smallText.isEmpty()) {
                float size = mTextPaint.getTextSize();
                float x = getWidth() / 2f + half / 2 + mTextPaint.measureText(right) + half / 4;
                mTextPaint.setTextSize(size * 0.7f);
                canvas.drawText(item.smallText, x, baseline, mTextPaint);
                // Restores the full size for the next row.
                mTextPaint.setTextSize(size);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A fling is consumed here, so its ACTION_UP never reaches settle(); the fling task takes
        // over.
        if (mGestureDetector.onTouchEvent(event)) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                mLastY = event.getRawY();
                // Stops the parent from taking the vertical drag as its own scroll.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = mLastY - event.getRawY();
                mLastY = event.getRawY();
                // A finger moving up gives a positive dy and moves toward later rows.
                totalScrollY += (int) dy;
                float top = -initPosition * itemHeightOuter;
                float bottom = (items.size() - 1 - initPosition) * itemHeightOuter;
                // Keeps the centre row between the first and last item.
                totalScrollY = (int) Math.max(top, Math.min(bottom, totalScrollY));
                invalidate();
                break;
            default:
                // Up, cancel and any other action snap to the nearest row.
                settle();
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the timer ends its thread; a later fling or settle makes a new one.
        cancelFuture();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        super.onDetachedFromWindow();
    }
}
