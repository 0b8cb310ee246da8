/*
 * Extends the base title bar with a SlidingTabs strip from sliding_tabs_title_bar that follows a
 * ViewPager. Its init override runs inside the base constructor, finds the tabs and applies the
 * isTranslucent attribute. setViewPager, the tip icon methods and the transparent mode override
 * all pass through to that tabs view.
 */
package com.velberia.ciba.ui.library.theme.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.velberia.ciba.ui.library.R;
import com.velberia.ciba.ui.library.theme.widget.sliding.SlidingTabs;

public class SlidingTabsTitleBar extends BaseTitleBar {

    /**
     * Assigned in init during the base constructor; a field initializer here would run afterwards
     * and overwrite it.
     */
    private SlidingTabs slidingTabs;

    public SlidingTabsTitleBar(Context context) {
        super(context);
    }

    public SlidingTabsTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabsTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SlidingTabsTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        slidingTabs = findViewById(R.id.slide_tabs);
        // Bars built in code with null attrs skip this and keep the untinted base look; the
        // attribute defaults to false, which applies the opaque colors.
        if (attrs != null){
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabsTitleBar);
            boolean isTranslucent = typedArray.getBoolean(R.styleable.SlidingTabsTitleBar_isTranslucent, false);
            setTransparentMode(isTranslucent);
            typedArray.recycle();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.sliding_tabs_title_bar;
    }

    /**
     * 设置 viewpager
     *
     * @param vMainContainer viewpager
     */
    public void setViewPager(ViewPager vMainContainer) {
        slidingTabs.setViewPager(vMainContainer);
    }

    @Override
    public void setTransparentMode(boolean isTranslucent) {
        // Only the translucent branch changes the tabs, setting both the indicator and the tab
        // text to color_9; the opaque case changes only the base bar.
        super.setTransparentMode(isTranslucent);
        if (isTranslucent){
            //title选中颜色
            slidingTabs.setIndicatorColor(R.color.color_9);
            //title未选中颜色
            slidingTabs.setTabTextColor(R.color.color_9);
        }
    }

    /**
     * 展示tab上小红点
     *
     * @param position 位置
     */
    public void showTipsIcon(int position, int defaultTipIconRes) {
        slidingTabs.showTipsIcon(position,defaultTipIconRes);
    }

    /**
     * 隐藏tab上小红点
     *
     * @param position 位置
     */
    public void hideTipsIcon(int position) {
        slidingTabs.hideTipsIcon(position);
    }

}
