/*
 * Paints a filled background shape behind a FrameLayout's children, using a colour that takes
 * effect only once setNeedColor has been called. The shape is rebuilt on every draw from the
 * current size, so it tracks layout changes without any extra calls.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Fills its own bounds with a pill shape in needColor before the children draw; nothing is painted
 * until setNeedColor has been called.
 */
public class RoundCornerView extends FrameLayout {
    
    private Paint mPaint;
    private RectF mRectF;
    private Path mPath;
    
    
    public RoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public RoundCornerView(Context context) {
        super(context);
        init();
    }

    /**
     * The initial -1 (opaque white as an ARGB int) is never painted on its own; onDraw checks
     * needColorSet, so -1 can still be passed later as a real colour.
     */
    private int needColor=-1;
    private boolean needColorSet;
    
    public void setNeedColor(int needColor) {
        this.needColor = needColor;
        this.needColorSet = true;
        invalidate();
    }

    private void init(){
        // ViewGroups skip onDraw by default, so without this flag the background would never be
        // painted.
        setWillNotDraw(false);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mRectF = new RectF();
        mPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (needColorSet) {
            mPaint.setColor(needColor);
            mPath.reset();
            mRectF.set(0, 0, getWidth(), getHeight());
            // The radii array gives x,y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top-left and bottom-right corners are rounded; for example,
            // a height of 40 gives a radius of 20 on those two corners.
            int cornersRadius = getHeight()/2;
            mPath.addRoundRect(mRectF,new float[]{cornersRadius,cornersRadius,0,0, cornersRadius,cornersRadius,0,0},Path.Direction.CCW);
            canvas.drawPath(mPath,mPaint);
        }
        super.onDraw(canvas);
    }
}
