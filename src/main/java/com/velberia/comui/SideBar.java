package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * A-Z index bar: touching or dragging over a letter tells the listener and shows the letter in
 * the given text view until the finger is lifted.
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private String[] mLetters = LETTERS;
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * A value of -1 means no label is highlighted.
     */
    private int mChoose = -1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTextView(TextView textView) {
        mTextDialog = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    /**
     * Shows these labels (top to bottom) in place of A-Z and #.
     */
    public void setLabels(String[] labels) {
        // Used as given. The highlight is reset because the old index may not exist among the new
        // labels.
        mLetters = labels;
        mChoose = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Each label gets an equal band with its baseline at 3/4 of it: a height of 540 with 27
        // labels gives 20 px bands and a first baseline at 15.
        float singleHeight = getHeight() / (float) mLetters.length;
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < mLetters.length; i++) {
            boolean chosen = i == mChoose;
            mPaint.setColor(ThemeUtil.getThemeColor(getContext(), chosen ? R.color.color_11 : R.color.color_3));
            mPaint.setFakeBoldText(chosen);
            canvas.drawText(mLetters[i], width / 2f, singleHeight * (i + 1) - singleHeight / 4, mPaint);
        }
    }

    /**
     * Overrides dispatch instead of onTouchEvent, so touch listeners set on this view never see
     * the events.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // A touch at y 250 of 540 with 27 labels gives 12.5, truncated to 12, which is "M". A
        // touch just above the top truncates to 0, and indexes past either end are ignored below.
        int index = (int) (event.getY() / getHeight() * mLetters.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting or cancelling clears the highlight and hides the letter view. INVISIBLE
                // keeps its layout space.
                mChoose = -1;
                invalidate();
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // The listener fires only when the label changes, not on every move.
                if (index != mChoose && index >= 0 && index < mLetters.length) {
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mLetters[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mLetters[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    mChoose = index;
                    invalidate();
                }
                break;
        }
        // Consumes every event, including the first down, so the rest of the drag keeps coming
        // here.
        return true;
    }
}
