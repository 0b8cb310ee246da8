/*
 * An ImageView that, after drawing its image, draws two shapes centred in the size given by its
 * layout params: a left half of an oval and a full circle, both with the SRC_OUT transfer mode.
 * The bitmap field is only stored and returned through its getter and setter. getCircleBitmap
 * copies a bitmap onto a new ARGB_8888 bitmap.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velberia.util.Utils;

public class ChangeCircularImageView extends ImageView {

    private android.graphics.Bitmap bitmap;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF rect = new RectF(100, 100, 100,
        100);

    public ChangeCircularImageView(Context context) {
        super(context);
    }

    public ChangeCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeCircularImageView(Context context, AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ontestmode(canvas);
    }



    public void ontestmode(Canvas canvas){

        PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        PorterDuffXfermode mode_b = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The declared width and height are used, not the measured size, so the shapes are centred
        // only when the layout params hold pixel sizes rather than MATCH_PARENT or WRAP_CONTENT.
        int width = layoutParams.width;
        int height = layoutParams.height;

        Paint paint_yellow_left = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint_yellow_left.setStyle(Paint.Style.FILL);
        paint_yellow_left.setXfermode(null);

        Utils.dip2px(getContext(), 32);
        int dip2px = Utils.dip2px(getContext(), 32);

        // left half, shortened by a fifth of the radius at top and bottom
        RectF rectF = new RectF();
        // With r = 64 in a 200 by 200 view: left 36, top 100-64+12 = 48, right 100, bottom 152;
        // the fifth is rounded down by integer division.
        rectF.left = width / 2 - dip2px;
        rectF.top = height / 2 - dip2px + dip2px / 5;

        rectF.right = width / 2;
        rectF.bottom = height / 2 + (dip2px) - dip2px / 5;

        paint_yellow_left.setColor(0xffff0000);
        // SRC_OUT keeps the source only where the destination is transparent and clears it where
        // the destination is opaque.
        paint_yellow_left.setXfermode(mode);

        // Angles run clockwise from three o'clock, so starting at 90 and sweeping 180 covers
        // bottom through left to top. useCenter closes the wedge at the oval's own centre, x =
        // width/2 - r/2.
        canvas.drawArc(rectF, 90, 180, true, paint_yellow_left);

        paint_yellow_left.setColor(0xff0000ff);
        paint_yellow_left.setXfermode(mode_b);

        canvas.drawCircle(width / 2, height / 2, dip2px, paint_yellow_left);

        canvas.save();

    }

    private Bitmap getCircleBitmap(Bitmap bitmap, int pixels) {
        Bitmap output = Bitmap
            .createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Clears the output to fully transparent; the source is then copied over it unchanged with
        // SRC_OVER.
        canvas.drawARGB(0x00, 0x00, 0x00, 0x00);

        paint.setColor(0xFF444442);
        int width = bitmap.getWidth();

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }
}
