/*
 * Draws a scan-line bitmap that sweeps down across the displayed image. startScanning computes the
 * sweep range from the drawable's scaled height and drives setScanningTop through an
 * ObjectAnimator, and each update triggers a redraw. onDraw clips to the image area and draws the
 * line at scanningTop, with paint alpha deciding whether it shows. stopScanning sets the alpha to
 * zero and cancels the animator.
 */
package com.gardanex.ocrtranslate;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class ScanImageLayout extends AppCompatImageView {

    private Bitmap scanBitmap;
    private Paint paint;
    private Paint blackPaint;
    private ObjectAnimator animator;
    private float startY;
    private float endY;
    private float scanningTop;

    private int width; //控件宽

    private int height; //控件高

    public ScanImageLayout(Context context) {
        this(context, null);
    }

    public ScanImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScanImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0 keeps the line invisible until startScanning raises it.
        paint.setColor(0);
        paint.setAlpha(0);
        localMatrix = new Matrix();

        scanBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_camera_scan);
        blackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The bitmap is stretched only horizontally and never shrunk: for example, a 360 px bitmap
        // in a 1080 px view scales 3x in width while keeping its height.
        if (scanBitmap.getWidth() < w) { //放大图片将其铺满
            Matrix matrix = new Matrix();
            matrix.postScale((float) w / scanBitmap.getWidth(), 1.0f);
            scanBitmap = Bitmap.createBitmap(scanBitmap, 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight(), matrix, true);
        }
        int color = ThemeUtil.getThemeColor(getContext(),R.color.color_11);
        paint.setColor(0);
        // The gradient runs from transparent at y=0 to the theme colour at y=200, clamped beyond
        // that.
        linearGradient = new LinearGradient(0, 0, 0, 200, 0x00000000,
                color, Shader.TileMode.CLAMP);
    }

    /**
     * ObjectAnimator finds this setter by the property name "scanningTop", so renaming it breaks
     * the animation; invalidate redraws each frame.
     */
    public void setScanningTop(float scanningTop) {
        this.scanningTop = scanningTop;
        invalidate();
    }

    public void startScanning() {
        // With no drawable there is no image height to sweep, so nothing starts.
        if (getDrawable() == null) {
            return;
        }
        int dWidth = getDrawable().getBounds().width(); //背景图片的宽
        int dHeight = getDrawable().getBounds().height();   //背景图片的高
        Matrix matrix = getImageMatrix();
        float[] values = new float[10];
        matrix.getValues(values);
        float scale = values[0]; //获取缩放比例
        // dh is the drawable height times the vertical scale of the image matrix; for example,
        // 1000 px at scale 0.8 gives 800.
        int dh = (int) (dHeight * values[Matrix.MSCALE_Y]); //背景图片绘制后的高

        // The range assumes the image is centred vertically. With view height 1200, dh 800 and a
        // 50 px line, startY = 400/2 - 50 = 150 and endY = 150 + 800 + 50 = 1000.
        paint.setAlpha(200);
        //开始扫描的启始位置
        startY = ((height - dh) / 2 -scanBitmap.getHeight());
        // 结束扫描的结束位置
        endY = startY + dh + scanBitmap.getHeight();
        // The animator is built once, so later calls reuse the first startY and endY even if the
        // size or drawable changes; each 6 s pass restarts from the top, forever.
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "scanningTop", startY, endY);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setDuration(6000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        animator.start();

    }

    public void stopScanning() {
        paint.setAlpha(0);
        // Cancelling leaves scanningTop at its last value; the zero alpha is what hides the line.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        invalidate();
    }

    LinearGradient linearGradient;
    private Matrix localMatrix;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //图片上下区域裁剪
        int right = getWidth();
        int left = 0;
        // The clip spans exactly the image: 200 to 1000 in the example, so the line slides in from
        // above and out below. Before any scan, startY and endY are both 0 and nothing is drawn.
        canvas.clipRect(left, startY + scanBitmap.getHeight(), right, endY);
        canvas.save();
        //绘制扫描中的线
        canvas.drawBitmap(scanBitmap, left, scanningTop, paint);
        canvas.restore();
    }
}
