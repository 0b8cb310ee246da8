package com.velberia.mainpagev10.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round icon of the main page header (camera and speech entries): the image is clipped to the
 * largest circle that fits the view.
 */
public class MainPageRoundIconImageView extends AppCompatImageView {

    private final Path mClipPath = new Path();

    public MainPageRoundIconImageView(Context context) {
        super(context);
    }

    public MainPageRoundIconImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainPageRoundIconImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Resetting first keeps the circle from an earlier size out of the path.
        mClipPath.reset();
        // This is a circle around the centre with half the shorter side as radius. For example,
        // 100x80 gives centre (50, 40) and radius 40.
        mClipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the clip from affecting anything drawn after the image.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
