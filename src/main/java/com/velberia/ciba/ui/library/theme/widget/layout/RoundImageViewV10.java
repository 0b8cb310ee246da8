/*
 * An image view that can fix its height from its width and mask its content to a rounded
 * rectangle. Radius and rate are read from the RoundImageViewV10 styleable at construction. With a
 * zero radius or zero size, onDraw falls back to plain image drawing. Otherwise the image is drawn
 * into an offscreen layer. An ALPHA_8 rounded mask is then applied with DST_IN, which keeps image
 * pixels only where the mask is opaque.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.ciba.ui.library.R;

public class RoundImageViewV10 extends AppCompatImageView {

    private Paint mPaint;
    private PorterDuffXfermode mXfermodeDstIn;
    private RectF mRectF;
    /**圆角宽度*/
    public int mBorderRadius;
    public float mRate;


    public RoundImageViewV10(Context context) {
        this(context, null);
    }

    public RoundImageViewV10(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageViewV10);
        // A default of 0 turns rounding off.
        mBorderRadius = a.getDimensionPixelSize(
                R.styleable.RoundImageViewV10_roundImageViewV10BorderRadius, 0 );
        // 高宽比，非0时按宽度计算高度
        mRate = a.getFloat(R.styleable.RoundImageViewV10_roundImageViewV10ImageRate, 0.0f);
        a.recycle();
        init();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: width 300px with rate 0.75 gives an exact height of 225px, whatever height the
        // parent offered.
        if (mRate != 0){
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * mRate);
            int iconView = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, iconView);

        }else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mXfermodeDstIn = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // 颜色不可省略，显示图片时必须为黑色。否则为空白
        mPaint.setColor(Color.BLACK);

        mRectF = new RectF();

    }


    @Override
    protected void onDraw(Canvas canvas) {
        //radius为0时不需要绘制圆角
        if (getWidth() <= 0 || getHeight()<=0 || mBorderRadius <= 0) {
            super.onDraw(canvas);
            return;
        }

        // The mask must be drawn with a normal paint, so the DST_IN mode left from the previous
        // frame is cleared first.
        mPaint.setXfermode(null);
        //创建圆角遮罩图
        final  Bitmap mBorderBit = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ALPHA_8);
        //为遮罩图设置画布
        final Canvas mBorderCanvas = new Canvas(mBorderBit);
        mRectF.set(0, 0, getWidth(),getHeight());
        //绘制四边圆角矩形
        mBorderCanvas.drawRoundRect(mRectF, mBorderRadius, mBorderRadius, mPaint);
        // A separate layer keeps DST_IN from erasing what is already on the canvas below this
        // view; restoring composites the masked layer back.
        final int saved = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        //绘制原图像
        super.onDraw(canvas);
        mPaint.setXfermode(mXfermodeDstIn);
        //用遮罩裁剪原图像
        canvas.drawBitmap(mBorderBit, 0, 0, mPaint);
        //恢复
        canvas.restoreToCount(saved);

        //清理
        mBorderBit.recycle();
        // The mask is created and freed on every frame, so nothing sized to old dimensions
        // outlives a resize.
        mBorderCanvas.setBitmap(null);

    }
}
