package com.velberia.accessibility.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water in a circle (or square): two sine waves, front and behind, filled up to the water level
 * ratio and moved sideways by the wave shift ratio (animated by WaveHelper).
 */
public class WaveView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    /**
     * Wave height as a share of the view height: a 200 px tall view gives a 10 px amplitude.
     */
    private static final float AMPLITUDE_RATIO = 0.05f;

    private final Paint mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mWavePath = new Path();
    private final Path mClipPath = new Path();
    private ShapeType mShapeType = ShapeType.CIRCLE;
    /**
     * The filled share of the height: 0 is empty and 1 is full.
     */
    private float mWaterLevelRatio = 0.5f;
    private float mWaveShiftRatio = 0f;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBehindPaint.setColor(0x2800FF00);
        mFrontPaint.setColor(0x3C00FF00);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        // With width 0, onDraw skips the border until setBorder gives a positive width.
        mBorderPaint.setStrokeWidth(0);
    }

    public void setBorder(int width, int color) {
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        mShapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindPaint.setColor(behindWaveColor);
        mFrontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        // Redraws only on a real change, so repeated equal values cost nothing.
        if (mWaterLevelRatio != waterLevelRatio) {
            mWaterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return mWaterLevelRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (mWaveShiftRatio != waveShiftRatio) {
            mWaveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaveShiftRatio() {
        return mWaveShiftRatio;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // Nothing can be drawn before layout gives the view a size.
        if (width == 0 || height == 0) {
            return;
        }
        float border = mBorderPaint.getStrokeWidth();
        mClipPath.reset();
        if (mShapeType == ShapeType.CIRCLE) {
            // The clip is inset by the border so the water stays inside it. A 100x80 view with a 4
            // px border gives a radius of 36.
            mClipPath.addCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - border, Path.Direction.CW);
        } else {
            mClipPath.addRect(border, border, width - border, height - border, Path.Direction.CW);
        }
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        // The behind wave is drawn first so the front wave paints over it. Its extra 0.25 shift
        // puts it a quarter period ahead.
        drawWave(canvas, width, height, mWaveShiftRatio + 0.25f, mBehindPaint);
        drawWave(canvas, width, height, mWaveShiftRatio, mFrontPaint);
        // The clip is undone before the border is drawn, so the stroke is not cut off.
        canvas.restoreToCount(save);
        if (border > 0) {
            if (mShapeType == ShapeType.CIRCLE) {
                // The stroke is centred half a border in, so it spans from the clip edge out to
                // the view edge.
                canvas.drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f - border / 2f, mBorderPaint);
            } else {
                canvas.drawRect(border / 2f, border / 2f, width - border / 2f, height - border / 2f, mBorderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, int width, int height, float shift, Paint paint) {
        float amplitude = height * AMPLITUDE_RATIO;
        // Canvas y grows downward, so the level is measured from the top: ratio 0.5 in a 200 px
        // view gives y = 100.
        float level = height * (1f - mWaterLevelRatio);
        // One sine period spans the width, so shift 0 and shift 1 draw the same wave and the
        // animator's jump from 1 back to 0 is invisible.
        double omega = 2 * Math.PI / width;
        float offset = shift * width;
        mWavePath.reset();
        mWavePath.moveTo(0, height);
        // Sampled every 4 px. The last sample can fall short of width, and the line to the
        // bottom-right corner covers the gap.
        for (int x = 0; x <= width; x += 4) {
            float y = (float) (level + amplitude * Math.sin(omega * (x + offset)));
            mWavePath.lineTo(x, y);
        }
        mWavePath.lineTo(width, height);
        mWavePath.close();
        canvas.drawPath(mWavePath, paint);
    }
}
