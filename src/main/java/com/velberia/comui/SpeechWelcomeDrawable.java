/*
 * Draws a pulsing glow: a 212 dp circle filled with a radial gradient of the theme's color_11 that
 * fades outward. An ObjectAnimator drives the drawable's alpha between 51 and 180. Each setAlpha
 * call invalidates, and draw applies the stored alpha to the paint, so the pulse needs start() and
 * a host that redraws on invalidation.
 */
package com.velberia.comui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class SpeechWelcomeDrawable extends Drawable {

    private int mAlpha;
    private Paint mPaint = new Paint();
    private ObjectAnimator mObjectAnimator;

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    public SpeechWelcomeDrawable(Context context) {
        mPaint.setStyle(Paint.Style.FILL);
        // ColorDrawable.setAlpha folds the alpha into the color, so getColor returns the theme
        // color at alpha 204, 0x26 and 0x00 for the three stops.
        ColorDrawable start = new ColorDrawable(ThemeUtil.getThemeColor(context,R.color.color_11));
        start.setAlpha(204);
        ColorDrawable center = new ColorDrawable(ThemeUtil.getThemeColor(context,R.color.color_11));
        center.setAlpha(0x26);
        ColorDrawable end = new ColorDrawable(ThemeUtil.getThemeColor(context,R.color.color_11));
        end.setAlpha(0x00);
        // The gradient is centred in the intrinsic bounds, and its radius reaches one pixel past
        // the drawn circle. The middle stop sits 55.5% of the way out.
        mPaint.setShader(new RadialGradient(getIntrinsicWidth()/2,
                getIntrinsicHeight()/2,
                getIntrinsicHeight()/2+1,
                new int[]{start.getColor(),center.getColor(),end.getColor()},
                new float[]{0.f,0.555f,1.f},
                Shader.TileMode.REPEAT));

        // The property "alpha" resolves to setAlpha(int). The value runs from 51 to 180 in one
        // second and back, repeating until stop cancels it.
        mObjectAnimator = ObjectAnimator.ofInt(this, "alpha",new int[]{51,180}).setDuration(1000);
        mObjectAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mObjectAnimator.setRepeatMode(ValueAnimator.REVERSE);
    }

    @Override
    public void draw(Canvas canvas) {
        mPaint.setAlpha(mAlpha);
        canvas.drawCircle(getIntrinsicHeight()/2,getIntrinsicWidth()/2,getIntrinsicHeight()/2,mPaint);
    }

    @Override
    public void setAlpha(int i) {
        mAlpha = i;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public int getIntrinsicHeight() {
        return Utils.dip2px(KApp.getApplication(),212);
    }

    @Override
    public int getIntrinsicWidth() {
        return Utils.dip2px(KApp.getApplication(),212);
    }

    public void start(){
        mObjectAnimator.start();
    }

    public void stop(){
        if(mObjectAnimator!=null) {
            mObjectAnimator.cancel();
        }
    }
}
