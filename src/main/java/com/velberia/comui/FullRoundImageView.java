/*
 * An image view that shows its drawable cut to a circle centred in the view, with a radius of half
 * the view's height. Each draw builds an alpha mask that is opaque everywhere except that circle.
 * It draws the image into an offscreen layer, then draws the mask with DST_OUT so the opaque
 * corners erase the image outside the circle.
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

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.R;

public class FullRoundImageView extends androidx.appcompat.widget.AppCompatImageView {
    private Path mPath;
    private RectF mRectF;
    private RectF mRectFRound;
    private Paint mPaint;

    private int mRadius;

    private PorterDuffXfermode mXfermode;

    private float mRate;

    static final int X = 0;
    static final int Y = 0;


    public FullRoundImageView(Context context) {
        super(context);
        init();
    }

    public FullRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads attributes of the PartRoundImageView styleable by index: index 1 is read as a
        // dimension and index 0 as a float.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PartRoundImageView);
        mRadius = typedArray.getDimensionPixelSize(1, 0);

        mRate = typedArray.getFloat(0, 0);
        typedArray.recycle();
        init();
    }

    private void init() {
        mPaint = new Paint();
        // The mask bitmap is ALPHA_8, so only this color's full opacity counts, not its hue.
        mPaint.setColor(getResources().getColor(android.R.color.holo_blue_dark));
        mPaint.setAntiAlias(true);

        // DST_OUT clears the destination wherever the source is opaque and keeps it where the
        // source is transparent.
        mXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

        mRectF = new RectF();
        mPath = new Path();
        mRectFRound = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Mask: a filled rect with a circle punched out, drawn over the image to clip it round
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        Canvas mCanvasMask= new Canvas(mask);
        // With no xfermode the rectangle fills the whole mask at full alpha.
        mPaint.setXfermode(null);
        mPaint.setStyle(Paint.Style.FILL);
        mRectF.set(X,Y,getWidth(),getHeight());
        mCanvasMask.drawRect(mRectF,mPaint);
        // Drawing the circle with DST_OUT punches a clear hole. Example: in a 200x100 view the
        // circle is centred at (100, 50) with radius 50, so the areas left of x=50 and right of
        // x=150 stay masked.
        mPaint.setXfermode(mXfermode);
        mCanvasMask.drawCircle(getWidth()/2, getHeight()/2, getHeight()/2, mPaint);
        int mSaveFlags = Canvas.ALL_SAVE_FLAG;
        // The offscreen layer lets DST_OUT erase only the image's pixels, not whatever lies behind
        // the view.
        int mSaveCount = canvas.saveLayer(null,null, mSaveFlags);
        super.onDraw(canvas);
        // The paint still carries DST_OUT from the circle step, which is what makes the mask erase
        // instead of paint.
        canvas.drawBitmap(mask, X, Y, mPaint);
        canvas.restoreToCount(mSaveCount);
        // Frees the mask bitmap that every draw allocates.
        mask.recycle();
    }
}
