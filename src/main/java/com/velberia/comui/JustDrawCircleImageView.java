/*
 * Shows an image clipped to a rounded rectangle and, when a marker point is set, draws a white
 * ring with a filled white dot at that point. The point is stored as a fraction of the view size,
 * so the marker follows the image when the view resizes. setPointF() stores it and requests a
 * redraw.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.Application.KApp;
import com.velberia.util.Utils;

public class JustDrawCircleImageView extends AppCompatImageView {
    /**
     * Outer ring radius (19dp) and inner dot radius (6dp) in pixels, computed from the application
     * context when the class loads.
     */
    private static final int DEFAULT_MAX_OUT_VISIBLE_CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 19f);
    private static final int DEFAULT_INNER_FILL_CIRCLE_RADIUS = Utils.dip2px(KApp.getApplication().getApplicationContext(), 6f);
    private PointF mPointF;
    private Paint mSelectedPaint;
    private Paint mSelectedCenterPaint;
    /**
     * x and y are fractions of width and height; null removes the marker.
     */
    public void setPointF(PointF pointF){
        mPointF = pointF;
        invalidate();
    }
    private Path mPath;
    private RectF mRectF;
    private float[] mRadii;
    private float mRaii;
    public JustDrawCircleImageView(Context context) {
        this(context,null);
    }

    public JustDrawCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init(){
        // Below API 18 clipPath is not supported by hardware drawing, so the view falls back to a
        // software layer there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2){
            setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
        mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedPaint.setStyle(Paint.Style.STROKE);
        mSelectedPaint.setColor(Color.WHITE);
        mSelectedPaint.setStrokeWidth(Utils.dip2px(getContext(),1));
        mSelectedCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSelectedCenterPaint.setStyle(Paint.Style.FILL);
        mSelectedCenterPaint.setColor(Color.WHITE);
        mPath = new Path();
        mRaii = Utils.dip2pxFloat(getContext(),13f);
        // Radii run in x/y pairs for top-left, top-right, bottom-right, bottom-left, so every
        // corner is rounded by 13dp except the top-right, which stays square.
        mRadii = new float[]{mRaii,mRaii,0,0,mRaii,mRaii,mRaii,mRaii};
        mRectF= new RectF();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        mPath.reset();
        mRectF.set(0,0,getWidth(),getHeight());
        mPath.addRoundRect(mRectF,mRadii, Path.Direction.CCW);
        // The clip is set before the image and the marker are drawn, so a marker near the edge is
        // cut off along with the image.
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        if(mPointF != null){
            // The fraction becomes pixels: point (0.5, 0.25) on a 200x100 view lands at (100, 25).
            float x = mPointF.x * getWidth();
            float y = mPointF.y * getHeight();
            canvas.drawCircle(x,y,DEFAULT_MAX_OUT_VISIBLE_CIRCLE_RADIUS,mSelectedPaint);
            canvas.drawCircle(x,y,DEFAULT_INNER_FILL_CIRCLE_RADIUS,mSelectedCenterPaint);
        }
    }

}
