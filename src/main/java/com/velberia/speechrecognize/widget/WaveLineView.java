package com.velberia.speechrecognize.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * Sound wave drawn while speech is recorded: a few sine lines across the view whose height
 * follows the last volume (0 to 100) and whose phase moves on every frame while running.
 */
public class WaveLineView extends View {

    /**
     * Each line draws 30% smaller and fainter than the one before, so with 3 lines the scales are
     * 1, 0.7 and 0.4.
     */
    private static final int LINE_COUNT = 3;
    /**
     * This is the floor for the amplitude, so the lines keep a slight wave at volume 0 and after
     * stopAnim.
     */
    private static final float MIN_AMPLITUDE = 0.05f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    private boolean running;
    private boolean paused;
    private float phase;
    /** Current and target amplitude as a share of half the view height. */
    private float amplitude = MIN_AMPLITUDE;
    private float targetAmplitude = MIN_AMPLITUDE;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(ThemeUtil.getThemeColor(context, R.color.color_11));
    }

    /**
     * Sets the loudness the wave heads for; values outside 0..100 are clamped.
     */
    public void setVolume(int volume) {
        // Volume maps to a share of half the height: 40 gives 0.4, and anything below 5 is lifted
        // to the 0.05 floor.
        int v = Math.max(0, Math.min(100, volume));
        targetAmplitude = Math.max(MIN_AMPLITUDE, v / 100f);
    }

    public void startAnim() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stopAnim() {
        running = false;
        // Both are set so the idle wave does not ease down from the last volume.
        amplitude = targetAmplitude = MIN_AMPLITUDE;
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    public void onResume() {
        paused = false;
        if (running) {
            postInvalidateOnAnimation();
        }
    }

    /**
     * This only stops onDraw from posting further frames; onResume posts again if the wave is
     * still running.
     */
    public void onPause() {
        paused = true;
    }

    /**
     * Clearing both flags means a later onResume posts nothing.
     */
    public void release() {
        running = false;
        paused = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        // Eases toward the target so a volume jump does not snap the wave.
        amplitude += (targetAmplitude - amplitude) * 0.2f;
        float centerY = h / 2f;
        // The stroke width is taken off so the crests are not clipped at the top and bottom edges.
        float maxHeight = centerY - paint.getStrokeWidth();
        // The alpha is read once and restored after the loop, so the per-line alpha does not
        // compound across frames.
        int baseAlpha = paint.getAlpha();
        for (int line = 0; line < LINE_COUNT; line++) {
            float lineScale = 1f - line * 0.3f;
            path.reset();
            // Samples are taken every 4 px; the last one lies within 4 px of the right edge.
            for (int x = 0; x <= w; x += 4) {
                float t = (float) x / w;
                // The window 4t(1-t) pins both ends to the centre line.
                float window = 4f * t * (1f - t);
                // The wave spans 1.5 sine periods across the width, and each line is shifted by a
                // further 0.8 rad.
                double angle = 2 * Math.PI * (1.5 * t) + phase + line * 0.8;
                float y = centerY + (float) Math.sin(angle) * maxHeight * amplitude * lineScale * window;
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            paint.setAlpha((int) (baseAlpha * lineScale));
            canvas.drawPath(path, paint);
        }
        paint.setAlpha(baseAlpha);
        // Posting the next frame from onDraw keeps the loop going; once paused or stopped, the
        // chain ends after this frame.
        if (running && !paused) {
            phase += 0.25f;
            postInvalidateOnAnimation();
        }
    }
}
