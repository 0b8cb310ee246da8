/*
 * A relative layout from the theme library that, after every drawable-state change such as a
 * press, sets its background drawable's alpha to 51 of 255, about 20% opacity.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.velberia.ciba.ui.library.theme.widget.layout.StylableRelativeLayout;

public class DailyItemTeacherCommentLayout extends StylableRelativeLayout {

    public DailyItemTeacherCommentLayout(Context context) {
        super(context);
    }

    public DailyItemTeacherCommentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DailyItemTeacherCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DailyItemTeacherCommentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = getBackground();
        // The alpha is applied after super so it follows the state update; a layout with no
        // background is left alone.
        if (background != null) {
            background.setAlpha(51);
        }
    }
}
