/*
 * Draws the image with its two left corners rounded while the right side stays square, and can
 * force a width-to-height ratio while measuring. Radius and ratio come from XML attributes and
 * default to 0, which means no corner cut and no ratio adjustment. Each onDraw builds an alpha
 * mask that holds only the corner scraps, then erases those scraps from the normal image inside an
 * offscreen layer.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.R;

public class PartRoundImageView extends AppCompatImageView {
    private RectF mRectF;
    private RectF mRectFRound;
    /**
     * DST_OUT clears destination pixels wherever the source is opaque; it first cuts the path out
     * of the mask, then cuts the mask out of the image.
     */
    private PorterDuffXfermode mXfermode;
    private Path mPath;
    private Paint mPaint;

    /**
     * With 0 the path covers the whole view, so the mask ends up empty and nothing is cut.
     */
    private int mRadius;
    private float mRate;

    static final int X = 0;
    static final int Y = 0;


    public PartRoundImageView(Context context) {
        super(context);

        init();
    }


    public PartRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributes = context.obtainStyledAttributes(attrs,
                R.styleable.PartRoundImageView);
        mRadius = attributes.getDimensionPixelSize(R.styleable.PartRoundImageView_partCorner, 0);
        mRate = attributes.getFloat(R.styleable.PartRoundImageView_partAspectRatio, 0);
        attributes.recycle();

        init();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        mPaint.setAntiAlias(true);
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        mRectF = new RectF();
        mPath = new Path();
        mRectFRound = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The mask stores only alpha, so the paint's color does not matter here; a new mask is
        // allocated and recycled on every draw.
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        Canvas drawCanvas = new Canvas(mask);

        mPaint.setXfermode(null);
        mPaint.setStyle(Paint.Style.FILL);
        mRectF.set(0, 0, getWidth(), getHeight());
        drawCanvas.drawRect(mRectF, mPaint);

        // The path traces all of the view except the two left corner scraps, so after clearing it
        // only those scraps stay opaque in the mask.
        mPaint.setXfermode(mXfermode);
        mPath.reset();
        // Example with radius 10 in a 100x50 view: from (10,0) to the right edge, down to (20,50);
        // arcTo adds a line to (10,50) and curves to (0,40), then up to (0,20), and the second arc
        // adds a line to (0,10) and curves back to (10,0).
        mPath.moveTo(X + mRadius, Y);
        mPath.lineTo(getWidth(), Y);
        mPath.lineTo(getWidth(), getHeight());
        mPath.lineTo(X + mRadius * 2, getHeight());
        mRectFRound.set(X, getHeight() - mRadius * 2, X + mRadius * 2, getHeight());
        mPath.arcTo(mRectFRound, 90, 90);
        mPath.lineTo(X, Y + mRadius * 2);
        mRectFRound.set(X, Y, X + mRadius * 2, Y + mRadius * 2);
        mPath.arcTo(mRectFRound, 180, 90);
        drawCanvas.drawPath(mPath, mPaint);

        // The layer isolates the image, so DST_OUT erases only the image's own pixels and not what
        // the parent drew beneath.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);

        canvas.drawBitmap(mask, 0, 0, mPaint);
        canvas.restoreToCount(saveCount);

        mask.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (mRate != 0) {
            final ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
            // shouldAdjust accepts 0 and WRAP_CONTENT; height is checked first, so when both
            // qualify the width drives the height.
            if (shouldAdjust(layoutParams.height)) {
                // Example: ratio 1.5 and width 300 give height 200, which resolveSize keeps within
                // the parent's height spec before it is made exact.
                final int expectHeight = (int) (((float) MeasureSpec
                        .getSize(widthMeasureSpec)) / this.mRate);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(resolveSize(
                        expectHeight, heightMeasureSpec), MeasureSpec.EXACTLY));
            } else if (shouldAdjust(layoutParams.width)) {
                final int expectWidth = (int) (((float) MeasureSpec
                        .getSize(heightMeasureSpec)) * this.mRate);
                super.onMeasure(MeasureSpec.makeMeasureSpec(resolveSize(expectWidth,
                        widthMeasureSpec), MeasureSpec.EXACTLY), heightMeasureSpec);
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private boolean shouldAdjust(int size) {
        return size == 0 || size == -2;
    }

}
