/*
 * Draws a filled circle in a theme color, sized from the view's layout params, and then draws a
 * bitmap resource over it. Every constructor calls init, so the fill color is resolved before
 * onDraw uses it.
 */
package com.velberia.glossary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class SelectVoiceView extends View {

    /**
     * Holds a resolved color value, not a resource id; it stays -1 only until init runs.
     */
    int mSolidColorRes = -1;

    public SelectVoiceView(Context context) {
        super(context);
        init(context, null);
    }

    public SelectVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SelectVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    void init(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.voiceVeiw);
        // ThemeUtil turns the color resource into the current theme's color, which Paint.setColor
        // takes directly.
        mSolidColorRes = ThemeUtil.getThemeColor(context, R.color.color_11);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Paint paint = new Paint();
        paint.setColor(mSolidColorRes);
        paint.setStyle(Paint.Style.FILL);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Size comes from the layout params, not the measured size, so they must hold explicit
        // pixel values; for example, width 80 gives center x 40 and radius 40.
        canvas.drawCircle(params.width / 2, params.height / 2, params.width / 2, paint);
        canvas.save();
        // The bitmap is decoded from resources again on every draw.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),R.drawable.right);
        // Subtracting half the bitmap width centers it horizontally; for example, width 80 and
        // bitmap width 24 give an offset of 28.
        canvas.drawBitmap(bitmap,params.width/2-bitmap.getWidth()/2,params.width/2-bitmap.getWidth()/2,null);
        canvas.restore();
    }
}
