package com.velberia.reciteword.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dimmed layer of the first-use guides: it darkens the whole view and cuts out the target
 * described by the current RookieGuideModel (1 rectangle, 2 rounded rectangle, 3 oval,
 * 4 circle around cx / cy).
 */
public class RookieGideView extends View {

    /**
     * Black with alpha 0xB3 (179 of 255), so about 70% opaque.
     */
    private static final int MASK_COLOR = 0xB3000000;

    private final Paint mMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private RookieGuideModel mModel;

    public RookieGideView(Context context) {
        this(context, null);
    }

    public RookieGideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RookieGideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Drawing into its own software layer means the CLEAR paint erases only this view's mask.
        // What lies underneath then shows through, not a black hole.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mMaskPaint.setColor(MASK_COLOR);
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setCurrentShapeModel(RookieGuideModel model) {
        mModel = model;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The mask is drawn first and the target is cut out of it. In the reverse order the mask
        // would cover the hole.
        canvas.drawRect(0, 0, getWidth(), getHeight(), mMaskPaint);
        // Without a model the whole view stays dimmed.
        if (mModel == null) {
            return;
        }
        // Built from the top-left corner and size. For example, x=10, y=20, width=100, height=50
        // gives 10,20 to 110,70. Shape 4 does not use it.
        mRect.set(mModel.x, mModel.y, mModel.x + mModel.width, mModel.y + mModel.height);
        switch (mModel.shape) {
            case 2:
                canvas.drawRoundRect(mRect, mModel.radius, mModel.radius, mClearPaint);
                break;
            case 3:
                canvas.drawOval(mRect, mClearPaint);
                break;
            case 4:
                // The circle uses only cx, cy and radius and ignores the rectangle.
                canvas.drawCircle(mModel.cx, mModel.cy, mModel.radius, mClearPaint);
                break;
            // Shape 1 and any unknown value draw a plain rectangle.
            default:
                canvas.drawRect(mRect, mClearPaint);
                break;
        }
    }

    /**
     * Where and how to cut out a guide target, in this view's coordinates, and the hint text.
     */
    public static class RookieGuideModel {
        /**
         * Defaults to 1, a plain rectangle.
         */
        private int shape = 1;
        private float x;
        private float y;
        private float width;
        private float height;
        /**
         * Corner radius for shape 2 and circle radius for shape 4.
         */
        private float radius;
        private float cx;
        private float cy;
        private String content;

        public int getShape() {
            return shape;
        }

        public void setShape(int shape) {
            this.shape = shape;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getWidth() {
            return width;
        }

        public void setWidth(float width) {
            this.width = width;
        }

        public float getHeight() {
            return height;
        }

        public void setHeight(float height) {
            this.height = height;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public float getCx() {
            return cx;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
