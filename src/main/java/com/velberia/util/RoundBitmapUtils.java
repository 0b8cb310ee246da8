/*
 * Resizes a bitmap to the size an ImageView will show it at, then clips it to a rectangle with
 * rounded corners. CENTER_CROP views get a uniform scale and a centered crop; every other scale
 * type is stretched to the target size on each axis.
 */
package com.velberia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.widget.ImageView;

public class RoundBitmapUtils {

    /**
     * Target size comes from the view, or from the bitmap itself when adjustViewBounds is on;
     * non-positive sizes, as before layout or from MATCH_PARENT (-1) and WRAP_CONTENT (-2) params,
     * fall back first to the layout params and then to the bitmap size.
     */
    public static final Bitmap getRoundBitmap(Bitmap bitmap ,ImageView imageView, int radius){

        int picWidth = bitmap.getWidth();
        int picHight = bitmap.getHeight();
        int  imageWith = imageView.getWidth();
        int  imageHight = imageView.getHeight();
        if (Build.VERSION.SDK_INT >= 16 && imageView.getAdjustViewBounds()) {
            imageWith = bitmap.getWidth();
            imageHight = bitmap.getHeight();
        }

        if (imageWith <=0 || imageHight<=0){
            if (imageView.getLayoutParams() != null){
                imageWith = imageView.getLayoutParams().width;
                imageHight = imageView.getLayoutParams().height;
            }
        }
        if (imageWith <=0 || imageHight<=0){
            imageWith = bitmap.getWidth();
            imageHight = bitmap.getHeight();
        }

        Matrix matrix = new Matrix();
        float scale ;
        float dx ;
        float dy ;
        Bitmap scaledBitmap;

        if (imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP){

            dx= 0;
            dy = 0;
            // Uses the axis that needs the larger scale so the image covers the target. For a
            // 200x100 bitmap in a 100x100 view, scale is 1 and dx is 50, so the crop starts at
            // source x 50 and is 100 wide.
            if (picWidth * imageHight > imageWith * picHight) {
                //比例大于图片，按照高来
                scale = imageHight / (float) picHight;
                dx = (picWidth * scale - imageWith) * 0.5f;
            }
            else {
                //按照宽来
                scale = imageWith / (float) picWidth;
                dy = (picHight * scale - imageHight) * 0.5f;
            }

            matrix.setScale(scale, scale);
            // Offsets and size are divided by scale because createBitmap takes the source region
            // in unscaled bitmap pixels and applies the matrix afterwards.
            scaledBitmap = Bitmap.createBitmap(bitmap, (int) (Math.round(dx) / scale), (int) ( Math.round(dy) / scale), (int) (imageWith / scale), (int) (imageHight / scale), matrix, true);

        } else {
            scale = imageWith / (float) picWidth ;
            dy = imageHight / (float) picHight ;

            matrix.setScale(scale , dy);
            scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) (imageWith / scale), (int) (imageHight / dy), matrix, true);
        }
        return getRoundBitmap(scaledBitmap, radius);
    }

    private static Bitmap getRoundBitmap(Bitmap bitmap , int radius){
        Bitmap roundBitmap = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundBitmap);

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);

        final Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // SRC_IN keeps the bitmap's pixels only where the opaque rounded rectangle was drawn, so
        // the corners stay transparent and the fill color itself never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return roundBitmap;
    }
}
