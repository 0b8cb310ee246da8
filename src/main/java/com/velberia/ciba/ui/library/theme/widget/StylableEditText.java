/*
 * EditText that colors the fill and stroke of its GradientDrawable background from ThemeTool color
 * ids, and tints its compound drawables for the "login" tag. Only the two-argument constructor
 * reads the attributes and paints the background. onAttachedToWindow reapplies the icon tint. For
 * the "main_ui" tag, becoming visible reapplies the background colors through setBgColor.
 */
package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.velberia.ciba.ui.library.R;

@Deprecated
public class StylableEditText extends AppCompatEditText {

    /**
     * Only set by the two-argument constructor; the other constructors leave it null.
     */
    private Context mContext;
    private String tag = null;

    /**
     * Color resource id for the compound drawables, read from drawableLeftImageColor; -1 when
     * unset.
     */
    private int imageColor;

    private int mBgColorRes = -1;
    private int mBgStrokeColorRes = -1;
    private int mBgStrokeWidth = -1;

    public StylableEditText(Context context) {
        super(context);
    }

    public StylableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public StylableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        imageColor = typedArray.getResourceId(R.styleable.ThemeTool_drawableLeftImageColor, -1);
        tag = typedArray.getString(R.styleable.ThemeTool_tag);

        mBgColorRes = typedArray.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        mBgStrokeColorRes = typedArray.getResourceId(R.styleable.ThemeTool_strokeColor, -1);
        mBgStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.ThemeTool_strokeWidth, 1);
        typedArray.recycle();

        setBgColor();
    }

    /**
     * Ids are tested with > 0, so both -1 and 0 count as unset. When the attribute is absent, the
     * stroke width is the 1 pixel default from the constructor.
     */
    private void setBgColor() {
        Drawable drawable = getBackground();
        if(drawable != null && drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            if (mBgStrokeColorRes > 0) {
                gradientDrawable.setStroke(mBgStrokeWidth,
                        getContext().getResources().getColor(mBgStrokeColorRes));
            }
            if (mBgColorRes > 0) {
                gradientDrawable.setColor(getContext().getResources().getColor(mBgColorRes));
            }
        }
    }
    /**
     * Takes a color value, not a resource id. It writes that value as the fill only when a fill id
     * is already stored from XML or setSolidColorRes, and it reapplies the stroke from the stored
     * id.
     */
    public void setSolidColor(int solidColorRes) {
        Drawable drawable = getBackground();
        if(drawable != null && drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            if (mBgStrokeColorRes > 0) {
                gradientDrawable.setStroke(mBgStrokeWidth,
                        getContext().getResources().getColor(mBgStrokeColorRes));
            }
            if (mBgColorRes > 0) {
                gradientDrawable.setColor(solidColorRes);
            }
        }
    }
    public void setSolidColorRes(int solidColorRes) {
        this.mBgColorRes = solidColorRes;
        setBgColor();
    }

    /**
     * Only stores the id. The stroke changes on the next setBgColor run, which comes from
     * setSolidColorRes or a "main_ui" visibility change.
     */
    public void setStrokeColorRes(int strokeColorRes) {
        this.mBgStrokeColorRes = strokeColorRes;
    }

    public void refreshDrawableImageColor() {
        // Tints each non-null compound drawable with SRC_ATOP; other tags, or an unset image
        // color, leave the icons as they are.
        if (tag != null && tag.equals("login") && imageColor != -1) {
            Drawable[] drawables = getCompoundDrawables();
            if (drawables != null && drawables.length > 0) {
                for (Drawable d : drawables) {
                    if (d != null) {
                        d.setColorFilter(getResources().getColor(imageColor),
                                PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        refreshDrawableImageColor();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (null != tag && tag.equals("main_ui") && visibility == VISIBLE) {
            setBgColor();
        }
    }
}
