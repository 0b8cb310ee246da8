/*
 * Shows a clear icon that takes one theme color at rest and another while pressed. It builds two
 * tinted copies of the same drawable and combines them in a state list.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class NewTranslateResultClearImageView extends AppCompatImageView {
    private Drawable mDrawableDefault;
    private Drawable mDrawablePressed;

    public NewTranslateResultClearImageView(Context context) {
        super(context);
        init();
    }

    public NewTranslateResultClearImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // mutate gives each copy its own state, so the two color filters do not overwrite each
        // other or tint other users of the same resource.
        mDrawableDefault = getResources().getDrawable(R.drawable.icon_new_translate_result_clear).mutate();
        mDrawableDefault.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_7), PorterDuff.Mode.SRC_ATOP);

        mDrawablePressed = getResources().getDrawable(R.drawable.icon_new_translate_result_clear).mutate();
        mDrawablePressed.setColorFilter(ThemeUtil.getThemeColor(getContext(), R.color.color_6), PorterDuff.Mode.SRC_ATOP);

        setImageDrawable(createStateListDrawable());
    }

    /**
     * The pressed entry is added first and matches while the view is pressed; the not-pressed
     * entry covers every other state.
     */
    private StateListDrawable createStateListDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, mDrawablePressed); // 按下效果
        drawable.addState(new int[]{-android.R.attr.state_pressed}, mDrawableDefault); // 默认效果
        return drawable;
    }
}
