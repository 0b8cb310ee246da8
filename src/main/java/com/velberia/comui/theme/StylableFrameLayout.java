/*
 * Tints a FrameLayout background by pressed state. All constructors chain into init, which reads
 * the default and pressed color ids and then hands the attributes to
 * ThemeUtil.applySingleStateTheme. drawableStateChanged then puts a SRC_ATOP color filter on the
 * whole background, using the default color when not pressed and the pressed color while pressed.
 * The touch and click overrides pass through to the superclass.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.velberia.R;
import com.velberia.util.ThemeUtil;

public class StylableFrameLayout extends FrameLayout {

    /**
     * Color resource ids, with -1 meaning unset. The pressed tint runs only when both ids are set.
     */
    private int mDefaultColorID = -1;
    private int mPressedColorID = -1;
    private int mRippleStypeId = -1;

    public StylableFrameLayout(Context context, AttributeSet attrs, int defStyle, int adaptationId) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle, adaptationId);
    }

    public StylableFrameLayout(Context context) {
        this(context, null);
    }

    public StylableFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylableFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // The three-argument constructor passes 0 as adaptationId.
        this(context, attrs, defStyleAttr, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyle, int adaptationId) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);

        //背景的颜色
        mDefaultColorID = mTypedArray.getResourceId(19, -1);
        //被点击时背景
        mPressedColorID = mTypedArray.getResourceId(22, -1);
        mRippleStypeId = mTypedArray.getResourceId(18, -1);
        mTypedArray.recycle();

        //设置单色status的主题支持
        ThemeUtil.applySingleStateTheme(this, context, attrs);
    }


    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    /**
     * Handles touch screen motion events.
     *
     * @param event The motion event.
     * @return True if the event was handled, false otherwise.
     */
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        if (mRippleStypeId == -1) {
            return result;
        }
        if (!isEnabled()) {
        }
        return result;
    }


    /**
     * Called by the view itself when its state changes.
     *
     * @see #getDrawableState()
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // With only one of the two ids set, this does nothing, and the background keeps its own
        // colors. SRC_ATOP keeps the background's shape and alpha, so a rounded shape keeps its
        // corners while its pixels take the tint.
        if (mDefaultColorID != -1 && mPressedColorID != -1) {
            Drawable d = getBackground();
            if (d == null)
                return;
            if (!isPressed()) {
                //加一个filter
                Drawable drawable = getBackground();
                if (drawable != null) {
                    drawable.setColorFilter(getResources().getColor(mDefaultColorID), PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                //被点击时背景色
                //加一个filter
                Drawable drawable = getBackground();
                if (drawable != null) {
                    drawable.setColorFilter(getResources().getColor(mPressedColorID), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }
}
