/*
 * A TextView that can be paired with a second TextView so that showing one hides the other, and
 * that writes its window position into a ViewLocationBean whenever its bounds change.
 * setBindTextView links the partner and unBind drops it. setVisibility mirrors VISIBLE and
 * INVISIBLE onto the partner, while setVisibilityForSelf changes only this view. At construction a
 * ThemeTool style attribute can tint the compound drawables already set.
 */
package com.velberia.comui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.ViewLocationBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class CanBindTextView extends TextView {
    private static final String TAG = "CanBindTextView";
    /**
     * Partner view whose visibility is driven opposite to this one; while it is null,
     * setVisibility affects only this view.
     */
    private TextView mBindTextView;
    private ViewLocationBean mViewLocationBean;
    /**
     * Colour resource id read from the ThemeTool attributes; -1 means none was given and no tint
     * is applied.
     */
    private int mFilterColorRes = -1;

    public void setViewLocationBean(ViewLocationBean viewLocationBean)
    {
        mViewLocationBean = viewLocationBean;
    }

    public void setBindTextView(TextView textView)
    {
        mBindTextView = textView;
    }

    public TextView getBindTextView()
    {
        return mBindTextView;
    }

    public void unBind()
    {
        mBindTextView = null;
    }

    public CanBindTextView(Context context)
    {
        this(context, null);
    }

    public CanBindTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public CanBindTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        ThemeUtil.applySingleStateTheme(this, context, attrs);

        final TypedArray themeToolAttrs = context.obtainStyledAttributes(
                attrs, R.styleable.ThemeTool);
        // Reads the resource id at index 11 of the ThemeTool styleable. Only compound drawables
        // present at this point are tinted; drawables set later keep their own colours.
        mFilterColorRes = themeToolAttrs.getResourceId(11, -1);
        themeToolAttrs.recycle();

        if(mFilterColorRes != -1){
            Drawable[] drawables = getCompoundDrawables();
            if(drawables != null){
                for(Drawable drawable : drawables){
                    if(drawable != null){
                        // SRC_ATOP paints the colour only over the drawable's opaque pixels, so
                        // its shape is kept.
                        drawable.setColorFilter(getResources().getColor(mFilterColorRes), PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
        }
    }

    @Override
    public void setVisibility(int visibility)
    {
        if(mBindTextView != null)
        {
            // GONE, and any value other than VISIBLE or INVISIBLE, leaves the partner unchanged.
            switch (visibility)
            {
                case VISIBLE:
                    mBindTextView.setVisibility(INVISIBLE);
                    break;
                case INVISIBLE:
                    mBindTextView.setVisibility(VISIBLE);
                    break;
            }
        }

        super.setVisibility(visibility);
    }

    public void setVisibilityForSelf(int visibility)
    {
        super.setVisibility(visibility);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // The position is read again only when this view's bounds changed; getLocationInWindow
        // fills x at index 0 and y at index 1.
        if(changed && mViewLocationBean != null)
        {
            int[] location = new int[2];
            getLocationInWindow(location);
            mViewLocationBean.setX(location[0]);
            mViewLocationBean.setY(location[1]);
        }
        super.onLayout(changed, left, top, right, bottom);
    }
}
