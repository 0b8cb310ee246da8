package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Layout that tells when the soft keyboard shows or hides, seen as the layout shrinking or
 * growing by more than a quarter of its height (the window resizes for the keyboard).
 */
public class LocationAwareLinearLayout extends LinearLayout {

    public interface OnSoftInputChanged {
        void onChanged(boolean softInputIsShown);
    }

    private OnSoftInputChanged mOnSoftInputChanged;

    public LocationAwareLinearLayout(Context context) {
        super(context);
    }

    public LocationAwareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationAwareLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSoftInputChanged(OnSoftInputChanged listener) {
        mOnSoftInputChanged = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // An oldh of 0 is the first layout. A width change is a rotation or resize, not the
        // keyboard.
        if (mOnSoftInputChanged == null || oldh == 0 || w != oldw) {
            return;
        }
        // A change of up to a quarter of the larger height is ignored. For 1600 to 1000 px the
        // threshold is 400; the shrink of 600 reports the keyboard shown.
        int threshold = Math.max(h, oldh) / 4;
        if (oldh - h > threshold) {
            mOnSoftInputChanged.onChanged(true);
        } else if (h - oldh > threshold) {
            mOnSoftInputChanged.onChanged(false);
        }
    }
}
