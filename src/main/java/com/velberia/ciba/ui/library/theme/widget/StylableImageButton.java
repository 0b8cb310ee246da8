/*
 * ImageButton whose constructor only stores ThemeTool attributes; the background is colored once
 * the view is attached to a window. With the "login" tag, a GradientDrawable background takes the
 * solidColor fill. Otherwise it takes filterColor as its fill and strokeColor as its border, but
 * only when both are set.
 */
package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.velberia.ciba.ui.library.R;

@Deprecated
public class StylableImageButton extends AppCompatImageButton {

    private String tag = null;

    private int mFilterColorRes = -1;
    private int mStrokeColorRes = -1;
    private int mStrokeWidth = -1;

    /**
     * Fill color resource id from the solidColor attribute, used only for the "login" tag; -1 when
     * unset.
     */
    private int bacColor;

    public StylableImageButton(Context context) {
        super(context);
    }

    public StylableImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        bacColor = typedArray.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        tag = typedArray.getString(R.styleable.ThemeTool_tag);
        mFilterColorRes = typedArray.getResourceId(R.styleable.ThemeTool_filterColor, -1);
        mStrokeColorRes = typedArray.getResourceId(R.styleable.ThemeTool_strokeColor, -1);
        mStrokeWidth =  typedArray.getDimensionPixelSize(R.styleable.ThemeTool_strokeWidth, 1);
        typedArray.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The "login" tag uses solidColor only when it is set.
        if(tag != null && tag.equals("login")){
            Drawable drawable = getBackground();
            if(drawable != null) {
                if (drawable instanceof GradientDrawable && bacColor != -1) {
                    ((GradientDrawable)drawable).setColor(getResources().getColor(bacColor));
                }
            }
        } else if (mFilterColorRes != -1 && mStrokeColorRes != -1) {
            // Here the filter color serves as the fill, and the stroke width defaults to 1 pixel
            // when the attribute is absent.
            Drawable drawable = getBackground();
            if(drawable != null) {
                if (drawable instanceof GradientDrawable) {
                    ((GradientDrawable)drawable).setColor(getResources().getColor(mFilterColorRes));
                    ((GradientDrawable)drawable).setStroke(mStrokeWidth, getResources().getColor(mStrokeColorRes));
                }
            }
        }
    }

    /**
     * The image comes from the first argument. The second is passed to setColor as a color value,
     * not a resource id, and it recolors only a GradientDrawable background.
     */
    public void setImageResourceWithBgTint(int backgroundRes, int claerColorRes) {
        setImageResource(backgroundRes);
        Drawable drawable = getBackground();
        if(drawable != null) {
            if (drawable instanceof GradientDrawable) {
                ((GradientDrawable)drawable).setColor(claerColorRes);
            }
        }
    }
}
