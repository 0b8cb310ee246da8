/*
 * Supplies the normal-theme colours for ad items through IColorState, resolving each one with
 * ThemeUtil.getThemeColor and the stored Context on every call. Close icon, stroke and split share
 * colour_7. Tag text, tag stroke and normal-style text share colour_6. Background and
 * single-picture tag stroke share colour_10.
 */
package com.velberia.adstream;

import android.content.Context;

import com.velberia.R;
import com.velberia.adstream.interfaces.IColorState;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class NormalColorStateImpl extends ColorStateParent  implements IColorState {

	public NormalColorStateImpl(Context context) {
		super(context);
	}
	
	@Override
	public int getTextColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_5);
	}

	@Override
	public int getBackgroundColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_10);
	}

	@Override
	public int getCloseIconColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_7);
	}

	@Override
	public int getDownloadIconColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_11);
	}

	@Override
	public int getStrokeColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_7);
	}
	@Override
	public int getTagTextColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_6);
	}

	@Override
	public int getTagStrokeColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_6);
	}

	@Override
	public int getSplitColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_7);
	}

	@Override
	public int getTitleTextColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_3);
	}
	@Override
	public int getSinglePicTagStrokeColor() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_10);
	}
	@Override
	public int getTextColorForNormalStyle() {
		return ThemeUtil.getThemeColor(mContext, R.color.color_6);
	}
}
