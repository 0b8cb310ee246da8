/*
 * A RelativeLayout that tints its background with the default or pressed colour resource from the
 * ThemeTool attributes on each drawable state change, using a SRC_ATOP colour filter. All
 * constructors end in init, which reads the ids, recycles the typed array and then passes the view
 * and its attributes to ThemeUtil.applySingleStateTheme. Tinting happens only when both colour ids
 * were supplied.
 */
package com.velberia.ciba.ui.library.theme.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

/**
 * 在xml里设置solidColor和solidColorPressed，分别表示默认状态和按下状态的颜色
 */
@Deprecated
public class StylableRelativeLayout extends RelativeLayout {

    private int mDefaultColorID = -1;
    private int mPressedColorID = -1;
    /**
     * Read from the rippleStype attribute; onTouchEvent only compares it with -1.
     */
    private int mRippleStypeId = -1;
    private boolean isSpokenRefresh;


    public StylableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StylableRelativeLayout(Context context) {
        this(context, null);
    }

    public StylableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public StylableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray typedarry = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mDefaultColorID = typedarry.getResourceId(R.styleable.ThemeTool_solidColor, -1);
        mPressedColorID = typedarry.getResourceId(R.styleable.ThemeTool_solidColorPressed, -1);
        mRippleStypeId = typedarry.getResourceId(R.styleable.ThemeTool_rippleStype, -1);
        typedarry.recycle();

        ThemeUtil.applySingleStateTheme(this, context, attrs);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch handling and the return value come from RelativeLayout unchanged.
        boolean ret = super.onTouchEvent(event);
        // 未设置水波纹样式时直接返回
        if (mRippleStypeId == -1) {
            return ret;
        }
        if (!this.isEnabled()) {
        }
        return ret;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // If either id is missing, this class leaves the background untinted.
        if (mDefaultColorID == -1 || mPressedColorID == -1) {
            return;
        }

        Drawable selector = getBackground();
        if (selector != null) {
            // Colours keep the resource's own alpha. Each call replaces the previous filter, so
            // releasing a press restores the default tint.
            if (!isPressed()) {
                selector.setColorFilter(getResources().getColor(mDefaultColorID), PorterDuff.Mode.SRC_ATOP);
            } else {
                selector.setColorFilter(getResources().getColor(mPressedColorID), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

}
