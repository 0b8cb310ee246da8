/*
 * A check-box drawable that switches between two course-setting icons tinted with theme colours:
 * color_11 when checked and color_6 otherwise.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class CoursePlanSeetingCheckBoxDrawable extends StateListDrawable {

	public CoursePlanSeetingCheckBoxDrawable(Context context) {
		super();
		Drawable drawableCheck = context.getResources().getDrawable(R.drawable.icon_course_setting_checked);
		drawableCheck.setColorFilter(ThemeUtil.getThemeColor(context, R.color.color_11), PorterDuff.Mode.SRC_ATOP);
		
		Drawable drawableUncheck = context.getResources().getDrawable(R.drawable.icon_course_setting_unchecked);
		drawableUncheck.setColorFilter(ThemeUtil.getThemeColor(context, R.color.color_6), PorterDuff.Mode.SRC_ATOP);
		
		// SRC_ATOP keeps each icon's shape and replaces its colour with the tint. The checked
		// state is added first because a StateListDrawable uses the first entry that matches.
		addState(new int[]{android.R.attr.state_checked},drawableCheck);
		addState(new int[]{-android.R.attr.state_checked},drawableUncheck);
		
	}

}
