package com.velberia.comui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.velberia.Application.KApp;

/**
 * Image button whose height equals its width; {@link #changeBg()} paints it in the app's skin color.
 */
public class SquareImageButton extends AppCompatImageButton {

    public SquareImageButton(Context context) {
        super(context);
    }

    public SquareImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is also used for the height, so the button is as tall as it is wide; the
        // parent's height spec is ignored.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Tints the background with the current skin color, after the user changed the skin.
     */
    public void changeBg() {
        Drawable background = getBackground();
        if (background != null) {
            // The cast fails unless the application object is a KApp.
            KApp app = (KApp) getContext().getApplicationContext();
            // mutate() keeps the tint off other views sharing this drawable. SRC_ATOP keeps the
            // drawable's own shape and transparency.
            background.mutate().setColorFilter(app.colorFactory.getColor(), PorterDuff.Mode.SRC_ATOP);
            invalidate();
        }
    }
}
