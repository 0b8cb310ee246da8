package com.velberia.comui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view (book covers) that fades each newly set image in.
 */
public class FadeImageView extends AppCompatImageView {

    private static final int FADE_DURATION = 300;

    public FadeImageView(Context context) {
        super(context);
    }

    public FadeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Every bitmap fades in, even when the same bitmap is set again.
        super.setImageBitmap(bm);
        fadeIn();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Checked before super, because afterwards getDrawable() returns the new drawable. Null or
        // the same drawable does not fade.
        boolean changed = drawable != null && drawable != getDrawable();
        super.setImageDrawable(drawable);
        if (changed) {
            fadeIn();
        }
    }

    private void fadeIn() {
        // Starts from fully transparent, so a fade that is still running starts over.
        setAlpha(0f);
        animate().alpha(1f).setDuration(FADE_DURATION).start();
    }
}
