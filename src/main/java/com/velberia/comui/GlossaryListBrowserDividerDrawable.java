/*
 * Draws a horizontal divider filled with theme color color_7, inset 24dp from the left and right
 * edges of its bounds. It reports the screen width as its intrinsic width and 1 pixel as its
 * intrinsic height. A container that sizes dividers from those values therefore gets a one-pixel
 * line across the screen, with short gaps at each end.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class GlossaryListBrowserDividerDrawable extends Drawable {
    private Context mContext;
    Paint mPaint;
    RectF mRectF;

    public GlossaryListBrowserDividerDrawable(Context context){
        mContext = context;
        // Allocated once here and refilled in draw, so drawing does not create a new rectangle
        // each time.
        mRectF = new RectF();
        mPaint = new Paint();
        // The color is resolved once, at construction, from the context passed in.
        mPaint.setColor(ThemeUtil.getThemeColor(context,R.color.color_7));
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect rect = getBounds();
        // Recomputed from the current bounds on every draw. Example: bounds 0 to 1080 px at
        // density 3 give a 72 px inset, so the fill runs from 72 to 1008 px at full bound height.
        mRectF.set(rect.left + Utils.dip2pxFloat(mContext,24),rect.top,rect.right - Utils.dip2pxFloat(mContext,24),rect.bottom);
        canvas.drawRect(mRectF,mPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return Utils.getScreenMetrics(KApp.getApplication()).widthPixels;
    }

    @Override
    public int getIntrinsicHeight() {
        return 1;
    }
}
