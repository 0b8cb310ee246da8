package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round image view of the search bar: its content is clipped to the largest circle that fits in it.
 */
public class SearchBottomCircleImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public SearchBottomCircleImageView(Context context) {
        super(context);
    }

    public SearchBottomCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBottomCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
