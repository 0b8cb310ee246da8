/*
 * Draws a selectable round badge on top of an ImageView: a ring, a bitmap inside it, and a small
 * circle near the ring's lower right. The select flag decides the look. Selected uses the color_11
 * ring, the bitmap at full opacity and a filled dot with the "right" drawable. Unselected uses a
 * color_7 ring, the bitmap at low alpha and an outlined dot over a color_10 fill. Colours are read
 * from the theme once in init; select and setBitmap both trigger a redraw.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class SelectionPronunciationView extends ImageView {
    /**
     * If this is still null at the first draw, it is filled with R.drawable.amrecan and kept for
     * later draws; setBitmap replaces it.
     */
    Bitmap bitmap;
    boolean isSelect =true;
    int mUnSelectVoiceCountry;
    int mSelectVoiceCountry;
    int mBackGroundColor;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SelectionPronunciationView(Context context) {
        super(context);
        init(context,null);
    }

    public SelectionPronunciationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public SelectionPronunciationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context,attrs);
    }

    public void select(boolean selecct){
        isSelect = selecct;
        invalidate();
    }

    void init(Context context,AttributeSet mAttributeSet){
        final TypedArray attributes = context.obtainStyledAttributes(mAttributeSet, R.styleable.selectVoiceCountry);
        // All three colours come from the theme rather than from XML attributes.
        mSelectVoiceCountry = ThemeUtil.getThemeColor(context, R.color.color_11);
        mUnSelectVoiceCountry =ThemeUtil.getThemeColor(context, R.color.color_7);
        mBackGroundColor = ThemeUtil.getThemeColor(context,R.color.color_10);
        attributes.recycle();
    }
    Paint paint1 =new Paint(Paint.ANTI_ALIAS_FLAG);

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Scales by screen density and rounds to nearest; for example, 6 dp at density 2.75 gives
        // 16.5 + 0.5 = 17 px. onDraw uses Utils.dip2px instead.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int mRadius = Utils.dip2px(getContext(),36);

        getDrawable();

        /*圆心画圈圈*/
        paint.setAntiAlias(true);
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Centre comes from the laid-out view size.
        int centenX = getWidth();
        int centenY = getHeight();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        /*选中时下标和圈以及背景*/
        if(isSelect){
            paint.setColor(mSelectVoiceCountry);
            // The centre is half the view size; a 100×100 px view at density 1 puts the 36 dp ring
            // at (50,50).
            canvas.drawCircle(centenX/2 , centenY/2 , mRadius, paint);
        }else {
            paint.setColor(mUnSelectVoiceCountry);
            canvas.drawCircle(centenX/2 , centenY/2 , mRadius, paint);
        }

        /* 在圈中间绘制图片，未选中时半透明 */
        canvas.save();
        if(null == bitmap){
             bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.amrecan);
        }
        // Here top holds the x offset and left the y offset; both are centre minus 32 dp, so at
        // density 1 with centre (50,50) the bitmap's corner lands at (18,18) and a 64 dp bitmap is
        // centred.
        int top ;int left;int raidus =Utils.dip2px(getContext(),32);
        if (isSelect){
             top = ( centenX/2 - raidus);
             left = (centenY/2 -raidus);

            canvas.drawBitmap(bitmap,top,left,paint);
        }else {
            // A new paint with alpha 30 out of 255 draws the bitmap faintly when unselected.
            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setAlpha(30);
            top = ( centenX/2 - raidus);
            left = (centenY/2 -raidus);
            canvas.drawBitmap(bitmap,top,left,paint2);
        }

        /*右下角画个小圆点*/
        canvas.save();

        int r = Utils.dip2px(getContext(),12);
        int dot = Utils.dip2px(getContext(),6);
        if(isSelect){
            paint.setColor(mSelectVoiceCountry);
            paint.setStyle(Paint.Style.FILL);
            // The dot's centre is offset by (36 − 12) dp on both axes; at density 1 with centre
            // (50,50) it sits at (74,74) with radius 12, overlapping the ring.
            int y1 = centenY/2 +mRadius - r;//x,y 点的坐标
            int x1 = centenX/2 +mRadius - r;

            canvas.drawCircle(x1, y1, r, paint);
            canvas.save();

            // Decoded again on every selected draw.
            Bitmap right = BitmapFactory.decodeResource(getResources(), R.drawable.right);

            // The drawable's corner is placed at the dot's bounding-box corner; in the example
            // above that is (62,62).
            int leftT = ( x1 - r );
            int topL = (y1 -r);

            canvas.drawBitmap(right,leftT,topL,paint);
            canvas.restore();
        }else {
            paint.setStyle(Paint.Style.FILL);

            paint.setColor(mBackGroundColor);
            // Same 12 dp as r, so the fill and the outline drawn next line up exactly.
            int r1 = Utils.dip2px(getContext(),12);
            float y = centenY/2 +mRadius - r;//x,y 点的坐标
            float x = centenX/2 +mRadius - r;
            canvas.drawCircle(x, y , r1, paint);
            canvas.save();

            paint.setColor(mUnSelectVoiceCountry);
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(x, y, r, paint);
            canvas.save();
        }

    }

    Paint paint3 = new Paint();
    private Bitmap getCircleBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint3.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint3.setColor(0xff424242);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 2, paint3);
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap, rect, rect, paint3);

        return output;
    }


    /**
     * Scales to exactly w×h and ignores the aspect ratio; for example, 200×100 to 50×50 uses
     * factors 0.25 and 0.5.
     */
    public Bitmap resizeImage(Bitmap bitmap, int w, int h) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    private Bitmap getAlphaBitmap(Bitmap bitmap, int alpha) {
        int color;

        int newColor;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        int[] org = new int[bitmap.getWidth() * bitmap.getHeight()];
        int[] nw = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(org, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        for (int i = 1; i < org.length; i++) {
            color = org[i];

            newColor = Color.argb(alpha, Color.red(color), Color.green(color),
                    Color.blue(color));
            nw[i] = newColor;

        }
        output.setPixels(nw, 0, output.getWidth(), 0, 0, output.getWidth(),
                output.getHeight());
        return output;
    }


}
