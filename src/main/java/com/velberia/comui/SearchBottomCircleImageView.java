package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Round button of the search bar: its icon on a filled circle whose color follows the theme
 * (see {@link #reFreshBg(int)}).
 */
public class SearchBottomCircleImageView extends AppCompatImageView {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * No circle is drawn until reFreshBg is first called.
     */
    private boolean mHasBg = false;

    public SearchBottomCircleImageView(Context context) {
        super(context);
    }

    public SearchBottomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBottomCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Fills the circle with the current theme's value of the given color resource. */
    public void reFreshBg(int colorResId) {
        // The color is read once here; after a theme change, call this again.
        mBgPaint.setColor(ThemeUtil.getThemeColor(getContext(), colorResId));
        mHasBg = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn before super, so the icon lies on top of the circle.
        if (mHasBg) {
            // The radius is half the shorter side, so in a view that isn't square the circle
            // touches only the shorter edges.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mBgPaint);
        }
        super.onDraw(canvas);
    }
}
