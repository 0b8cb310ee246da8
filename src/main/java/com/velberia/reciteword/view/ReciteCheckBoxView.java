/*
 * Image view that acts as a checkbox. setChecked stores the flag and calls refreshDrawableState,
 * which makes the framework call drawableStateChanged, where the background GradientDrawable and
 * the image are restyled from theme colors. With any other kind of background the checked flag
 * changes nothing visible.
 */
package com.velberia.reciteword.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class ReciteCheckBoxView extends AppCompatImageView {

    /**
     * Plain field that is not part of the framework's drawable state, so setChecked must trigger
     * the refresh itself.
     */
    private boolean isChecked = false;

    public ReciteCheckBoxView(Context context) {
        this(context, null);
    }

    public ReciteCheckBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReciteCheckBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
        refreshDrawableState();
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * This also runs during normal state changes such as press or enable, so the styling is
     * reapplied from isChecked each time.
     */
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable drawable = getBackground();
        if (drawable == null) {
            return;
        }
        if (!(drawable instanceof GradientDrawable)) {
            return;
        }
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        if (isChecked) {
            // In the checked state the image becomes a tick, the 2 dp stroke and the fill use
            // color_16, and the tick is tinted color_10 so it contrasts with the fill.
            setImageResource(R.drawable.library_icon_small_tick);
            gradientDrawable.setStroke(Utils.dip2px(getContext(), 2.0F), ThemeUtil.getThemeColor(getContext(), R.color.color_16));
            gradientDrawable.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_16));
            DrawableCompat.setTintList(DrawableCompat.wrap(gradientDrawable), ColorStateList.valueOf(ThemeUtil.getThemeColor(getContext(), R.color.color_16)));
            DrawableCompat.setTintList(DrawableCompat.wrap(getDrawable()), ColorStateList.valueOf(ThemeUtil.getThemeColor(getContext(), R.color.color_10)));
        } else {
            // Resource 0 clears the image, so getDrawable can return null here, and the null check
            // below guards that case.
            setImageResource(0);
            gradientDrawable.setStroke(Utils.dip2px(getContext(), 2.0F), ThemeUtil.getThemeColor(getContext(), R.color.color_7));
            gradientDrawable.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_10));
            // Passing null removes the tint that the checked branch applied to the background.
            DrawableCompat.setTintList(DrawableCompat.wrap(gradientDrawable), null);
            Drawable srcDrawable = getDrawable();
            if (srcDrawable != null) {
                DrawableCompat.setTintList(DrawableCompat.wrap(srcDrawable), null);
            }
        }
    }
}
