/*
 * Themes an EditText background, when it is a GradientDrawable, with the solid and stroke colors
 * from the ThemeTool attributes. The "login" tag tints the compound drawables each time the view
 * is attached. The "main_ui" tag reapplies the background colors whenever the visibility reported
 * to the view becomes VISIBLE. The setters update the stored ids, and setSolidColorRes also
 * redraws at once.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.velberia.R;

public class StylableEditText extends EditText {

    private String tag = null;
    private int imageColor;
    private int mBgColorRes = -1;
    private int mBgStrokeColorRes = -1;
    /**
     * Stroke width in pixels. The attribute-reading constructor falls back to 1 pixel.
     */
    private int mBgStrokeWidth = -1;

    private Context mContext;

    public StylableEditText(Context context) {
        super(context);
    }

    /**
     * Only this constructor reads ThemeTool. The other two leave the tag null, so none of the
     * tag-driven recoloring runs for them.
     */
    public StylableEditText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        imageColor = mTypedArray.getResourceId(10, -1);
        tag = mTypedArray.getString(30);
        //只适用于单一状态的背景颜色
        mBgColorRes = mTypedArray.getResourceId(19, -1);
        mBgStrokeColorRes = mTypedArray.getResourceId(24,
                -1);
        mBgStrokeWidth = mTypedArray.getDimensionPixelSize(29, 1);
        mTypedArray.recycle();
        setBgColor();
    }

    public StylableEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only positive ids count as set here, so both -1 and 0 skip the stroke or the fill.
     */
    private void setBgColor() {
        final Drawable d = getBackground();
        if ((d != null) && d instanceof GradientDrawable) {
            GradientDrawable bgShape = (GradientDrawable) d;
            if (mBgStrokeColorRes > 0) {
                bgShape.setStroke(mBgStrokeWidth, getContext().getResources().getColor(mBgStrokeColorRes));
            }
            if (mBgColorRes > 0) {
                bgShape.setColor(getContext().getResources().getColor(mBgColorRes));
            }
        }
    }

    /**
     * Takes a color int, not a resource id. The fill changes only when a solid color resource is
     * configured, and the configured stroke is reapplied along with it.
     */
    public void setSolidColor(int color){
        final Drawable d = getBackground();
        if ((d != null) && d instanceof GradientDrawable) {
            GradientDrawable bgShape = (GradientDrawable) d;
            if (mBgStrokeColorRes > 0) {
                bgShape.setStroke(mBgStrokeWidth, getContext().getResources().getColor(mBgStrokeColorRes));
            }
            if (mBgColorRes > 0) {
                bgShape.setColor(color);
            }
        }
    }

    public void setSolidColorRes(int colorRes) {
        mBgColorRes = colorRes;
        setBgColor();
    }

    /**
     * Only stores the id. It reaches the background on the next setBgColor, setSolidColor or
     * "main_ui" visibility change.
     */
    public void setStrokeColorRes(int colorRes) {
        mBgStrokeColorRes = colorRes;
    }

    public void refreshDrawableImageColor() {
        if (tag != null && tag.equals("login")) {
            //登录页面密码按钮特殊处理
            if (imageColor != -1) {
                Drawable[] drawables = getCompoundDrawables();
                if (drawables != null && drawables.length > 0) {
                    for (Drawable drawable : drawables) {
                        if (drawable != null) {
                            drawable.setColorFilter(getResources().getColor(imageColor), PorterDuff.Mode.SRC_ATOP);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The tint is applied on attach, so it also covers compound drawables set after
        // construction.
        refreshDrawableImageColor();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // onVisibilityChanged also fires when an ancestor changes visibility, with changedView
        // being that ancestor. Showing a parent container therefore reapplies the colors too.
        if (tag != null && tag.equals("main_ui")) {
            if (visibility == View.VISIBLE) {
                //main ui页面输入框的渐变背景颜色在切换主题的时候需要更新
                setBgColor();
            }
        }
    }

}
