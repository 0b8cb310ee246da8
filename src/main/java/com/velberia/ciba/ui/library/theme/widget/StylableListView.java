/*
 * ListView that recolors its divider once, at construction, from the dividerFilterColor attribute.
 * With divider type 0, the divider is replaced by a plain color. With type 1, the existing
 * layer-list divider keeps its shape while its top two color layers are recolored. Only the
 * two-argument constructor reads dividerType, so the three-argument one always uses type 0.
 */
package com.velberia.ciba.ui.library.theme.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

@Deprecated
public class StylableListView extends ListView{
    private static final String TAG = "StylableListView";
    private int mDividerFilterColor = -1;
    private int mDividerType = 0;

    public StylableListView(Context context) {
        super(context);
    }

    public StylableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mDividerFilterColor = typedArray.getResourceId(R.styleable.ThemeTool_dividerFilterColor, -1);
        mDividerType = typedArray.getInt(R.styleable.ThemeTool_dividerType, 0);
        typedArray.recycle();
        init();
        Log.e(TAG, "StylableListView 2");
    }

    public StylableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThemeTool);
        mDividerFilterColor = typedArray.getResourceId(R.styleable.ThemeTool_dividerFilterColor, -1);
        typedArray.recycle();
        init();
        Log.e(TAG, "StylableListView 3");
    }

    private void init() {
        Log.e(TAG, "init mDividerFilterColor=" + mDividerFilterColor);
        if (mDividerFilterColor != -1) {
            if (mDividerType == 0) {
                // 直接修改分割线的颜色
                setDivider(new ColorDrawable(getResources().getColor(mDividerFilterColor)));
                // The height is forced to 1 pixel in both branches, replacing the height that
                // setDivider derives.
                setDividerHeight(1);
            } else if (mDividerType == 1) {
                Log.e(TAG, "init mDividerType=" + mDividerType);
                Drawable drawable = getDivider();
                Log.e(TAG, "init drawable=" + drawable);
                // 分别修改layerList中最上层和次上层的颜色
                if (drawable instanceof LayerDrawable) {
                    // 避免取不到值报错
                    try {
                        // Example: with 3 layers, index 2 gets the filter color and index 1 gets
                        // the theme color. With a single layer, index lays-2 is -1, so the lookup
                        // throws and the catch keeps the top-layer change.
                        int lays = ((LayerDrawable)drawable).getNumberOfLayers();
                        Log.e(TAG, "lays = " + lays);
                        Drawable topDrawable = ((LayerDrawable)drawable).getDrawable(lays-1);
                        if (topDrawable instanceof ColorDrawable) {
                            ((ColorDrawable) topDrawable).setColor(getResources().getColor(mDividerFilterColor));
                        }
                        Drawable centerDrawable = ((LayerDrawable)drawable).getDrawable(lays-2);
                        // The second layer's color comes from the id that
                        // ThemeUtil.getThemeResourceId returns for color_10 in this context.
                        if (centerDrawable instanceof ColorDrawable) {
                            ((ColorDrawable) centerDrawable).setColor(getResources().getColor(ThemeUtil.getThemeResourceId(getContext(), R.color.color_10)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The drawable is reassigned even when it is not a LayerDrawable, so every type-1
                // case ends with a divider height of 1.
                setDivider(drawable);
                setDividerHeight(1);
            }
        }
    }
}
