/*
 * Draws a circular, selectable pronunciation option: a ring, a centred bitmap and a small badge
 * circle at the ring's lower right, all painted in onDraw from isSelect and three theme colours
 * read once in init. select and setBitmap store new state and invalidate, so the next onDraw
 * repaints from the fields. The shared paint keeps its style and colour from one step to the next,
 * so each step sets what it needs before drawing. resizeImage and getAlphaBitmap return new
 * bitmaps built from their input.
 */
package com.velberia.feedback;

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

import androidx.annotation.Nullable;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class SelectionPronunciationView extends ImageView {
    /**
     * Starts true, so the view draws its selected state until select(false) is called.
     */
    boolean isSelect = true;
    int mSelectVoiceCountry ;
    int mUnSelectVoiceCountry;
    int mBackGroundColor ;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint paint3 = new Paint();
    /**
     * Null until setBitmap is called or the first onDraw decodes the default drawable into it; the
     * decoded bitmap is then kept for later draws.
     */
    Bitmap bitmap;

    public SelectionPronunciationView(Context context) {
        super(context);
        init(context, null);
    }

    public SelectionPronunciationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectionPronunciationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void select(boolean is) {
        this.isSelect = is;
        invalidate();
    }

    void init(Context context, AttributeSet attrs) {
        // The three colours come from the current theme, not from these attributes; the TypedArray
        // is recycled so it goes back to the framework.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.selectVoiceCountry);
        mSelectVoiceCountry = ThemeUtil.getThemeColor(context, com.velberia.ciba.base.R.color.color_11);
        mUnSelectVoiceCountry = ThemeUtil.getThemeColor(context,R.color.color_7);
        mBackGroundColor = ThemeUtil.getThemeColor(context,R.color.color_10);
        array.recycle();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 13 dp at density 1.5 is
        // 19.5, plus 0.5 gives 20, where plain truncation would give 19.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int circleRadius = Utils.dip2px(getContext(),36);
        getDrawable();
        paint.setAntiAlias(true);

        // The centre is half the laid-out width and height.
        ViewGroup.LayoutParams a = getLayoutParams();
        int w = getWidth();
        int heigh = getHeight();
        // outer ring
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        if (isSelect) {
            paint.setColor(mSelectVoiceCountry);
            canvas.drawCircle(w / 2, heigh / 2, circleRadius, paint);
        } else {
            paint.setColor(mUnSelectVoiceCountry);
            canvas.drawCircle(w / 2, heigh / 2, circleRadius, paint);
        }
        canvas.save();
        if (bitmap == null){
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.amrecan);
        }
        if (isSelect){
            int rd = Utils.dip2px(getContext(),32);
            // Offsetting the top-left corner by rd centres a bitmap that is 2*rd pixels square
            // inside the ring; the bitmap itself is not scaled.
            canvas.drawBitmap(bitmap, w/2 - rd, heigh/2 - rd, paint);
        } else {
            // A local paint with alpha 30 of 255, about 12 percent opacity, dims the bitmap
            // without changing the shared paint's alpha.
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);;
            paint.setAlpha(30);
            int rd = Utils.dip2px(getContext(),32);
            canvas.drawBitmap(bitmap, w/2 - rd, heigh/2 - rd, paint);
        }


        canvas.save();

        // small badge circle at the lower right of the ring
        int circleRadius3 = Utils.dip2px(getContext(),12);


        Utils.dip2px(getContext(),6);
        if (isSelect){

            paint.setColor(mSelectVoiceCountry);

            paint.setStyle(Paint.Style.FILL);

            // The badge centre is shifted down and right by ring radius minus badge radius: in a
            // 200-pixel square view with a 72-pixel ring and a 24-pixel badge, cx = cy = 100 + 72
            // - 24 = 148.
            int cx = w / 2  + circleRadius - circleRadius3;
            int cy = heigh / 2  + circleRadius - circleRadius3;;

            canvas.drawCircle(cx, cy, circleRadius3, paint);

            canvas.save();
            Bitmap bitmap =  BitmapFactory.decodeResource(getResources(), R.drawable.right);

            canvas.drawBitmap(bitmap, cx - circleRadius3, cy - circleRadius3, paint);
            canvas.restore();
        } else {
            paint.setStyle(Paint.Style.FILL);

            // Unselected badge: a disc in the background colour, then an outline of the same
            // radius in the unselected colour.
            paint.setColor(mBackGroundColor);

            int circleRadius4 = Utils.dip2px(getContext(),12);

            float centreX = w / 2  + circleRadius - circleRadius3;
            float centreY = heigh / 2  + circleRadius - circleRadius3;;

            canvas.drawCircle(centreX, centreY, circleRadius4, paint);

            canvas.save();
            paint.setColor(mUnSelectVoiceCountry);
            paint.setStrokeWidth(4);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(centreX, centreY, circleRadius3, paint);
            canvas.save();

        }


    }

    private Bitmap getCircleBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Rect dst = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint3.setAntiAlias(true);//防止锯齿
        canvas.drawARGB(0, 0, 0, 0);

        paint3.setColor(0xff424242);
        int r = bitmap.getWidth() / 2;
        // Half the width serves as both centre and radius, so the disc is centred only on a square
        // bitmap; with SRC_OVER, opaque source pixels cover the disc, which shows only where the
        // source is transparent.
        canvas.drawCircle(r, r, r, paint3);

        //图像归并相关API，SRC_OVER，后画上的部分将覆盖先的部分
        paint3.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap, dst, dst, paint3);
        return output;
    }

    public Bitmap resizeImage(Bitmap bitmap,int w,int h)
    {
        Bitmap BitmapOrg = bitmap;
        int width = BitmapOrg.getWidth();
        int height = BitmapOrg.getHeight();
        int newWidth = w;
        int newHeight = h;

        // Each scale factor is target over source for its axis: resizing 100x50 to 50x50 gives 0.5
        // and 1.0, so the aspect ratio is not kept.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width,
                height, matrix, true);

        return resizedBitmap;
    }



    private Bitmap getAlphaBitmap(Bitmap bitmap, int a) {
        Bitmap bmp = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        int[] zt = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Each pixel keeps its red, green and blue values and gets alpha a in place of its own: a
        // = 30 turns opaque red 0xFFFF0000 into 0x1EFF0000.
        for (int i = 0; i < pixels.length; i++) {
            int clr = pixels[i];
            int red = Color.red(clr);
            int green = Color.green(clr);
            int blue = Color.blue(clr);
            zt[i] = Color.argb(a, red, green, blue);
        }
        bmp.setPixels(zt, 0, bmp.getWidth(), 0, 0, bmp.getWidth(), bmp.getHeight());
        return bmp;
    }
}
