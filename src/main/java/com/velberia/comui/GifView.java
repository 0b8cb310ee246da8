package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays an animated GIF file in a loop, scaled to fit the view.
 */
public class GifView extends View {

    private Movie mMovie;
    private long mStartTime;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGifFilePath(String path) {
        // A path that fails to decode leaves mMovie null, and nothing is drawn.
        mMovie = path == null ? null : Movie.decodeFile(path);
        // 0 means timing starts at the next draw.
        mStartTime = 0;
        // Movie needs a software layer to draw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (mStartTime == 0) {
            mStartTime = now;
        }
        // A duration of 0 falls back to a 1000 ms loop, so the modulo never divides by 0.
        int duration = mMovie.duration() > 0 ? mMovie.duration() : 1000;
        mMovie.setTime((int) ((now - mStartTime) % duration));
        // Fits inside the view and keeps the aspect ratio: a 200x100 GIF in a 400x400 view scales
        // by 2 and is drawn at x 0, y 50 in scaled units.
        float scale = Math.min(getWidth() / (float) mMovie.width(), getHeight() / (float) mMovie.height());
        canvas.save();
        canvas.scale(scale, scale);
        mMovie.draw(canvas, (getWidth() / scale - mMovie.width()) / 2f, (getHeight() / scale - mMovie.height()) / 2f);
        canvas.restore();
        // Schedules the next frame, so the loop keeps running while the view is drawn.
        postInvalidateOnAnimation();
    }
}
