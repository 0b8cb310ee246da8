/*
 * Recolors a ListView's divider from theme attributes when it is inflated with an attribute set.
 * The inflating constructors read a color resource and a mode, then init either swaps in a flat
 * one-pixel divider or repaints the top two layers of the divider already on the view. The
 * single-argument constructor never runs init, so instances built in code keep the stock divider.
 */
package com.velberia.comui.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.velberia.R;
import com.velberia.util.ThemeUtil;

/**
 * 主题换肤支持的ListView
 * <p>
 * 分隔线换肤
 *
 * @see com.velberia.util.ThemeUtil
 */
public class StylableListView extends ListView {
    private static final String TAG = "StylableListView";

    /**
     * Color resource id for the divider; -1 means none was given and init changes nothing.
     */
    private int mDividerFilterColor = -1;
    /**
     * Mode 0 replaces the divider with a flat color and mode 1 recolors layers of the existing
     * one; the three-argument constructor never reads it, so it stays 0 there.
     */
    private int mDividerType = 0;

    public StylableListView(Context context) {
        super(context);
    }

    public StylableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mDividerFilterColor = typedArray.getResourceId(8, -1);
        mDividerType = typedArray.getInt(9, 0);
        typedArray.recycle();

        init();
        Log.e(TAG, "StylableListView 2");
    }

    public StylableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mDividerFilterColor = typedArray.getResourceId(8, -1);
        typedArray.recycle();

        init();
        Log.e(TAG, "StylableListView 3");
    }

    private void init() {
        Log.e(TAG, "init mDividerFilterColor=" + mDividerFilterColor);
        if (mDividerFilterColor != -1) {
            if (mDividerType == 0) {
                setDivider(new ColorDrawable(getResources().getColor(mDividerFilterColor)));
                // setDivider takes the drawable's intrinsic height, which a ColorDrawable does not
                // supply, so the height is pinned to one pixel afterwards.
                setDividerHeight(1);
            } else if (mDividerType == 1) {
                Log.e(TAG, "init mDividerType=" + mDividerType);
                Drawable drawable = getDivider();
                Log.e(TAG, "init drawable=" + drawable);
                // For three layers, layer 2 gets the configured color and layer 1 the theme's
                // color_2; with one layer, layer 0 is recolored and then the index -1 lookup lands
                // in the catch.
                if (drawable instanceof LayerDrawable) {
                    try {
                        int lays = ((LayerDrawable) drawable).getNumberOfLayers();
                        Log.e(TAG, "lays = " + lays);
                        Drawable drawable2 = ((LayerDrawable) drawable).getDrawable(lays - 1);
                        if (drawable2 instanceof ColorDrawable) {
                            ((ColorDrawable) drawable2).setColor(getResources().getColor(mDividerFilterColor));
                        }
                        Drawable drawable3 = ((LayerDrawable) drawable).getDrawable(lays - 2);
                        if (drawable3 instanceof ColorDrawable) {
                            ((ColorDrawable) drawable3).setColor(getResources().getColor(
                                    ThemeUtil.getThemeResourceId(getContext(), R.attr.color_2)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
                // Set again after the layers change, and also when the divider is not layered, so
                // the one-pixel height applies either way.
                setDivider(drawable);
                setDividerHeight(1);
            }
        }
    }
}
