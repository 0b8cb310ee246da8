/*
 * Supplies the dark-theme colours for ad items through IColorState. Each getter reads a fixed
 * darktheme colour resource from the stored Context's resources on every call, so nothing is
 * cached. The close icon, stroke and split colours share one resource, as do tag text and tag
 * stroke.
 */
package com.velberia.adstream;

import android.content.Context;

import com.velberia.R;
import com.velberia.adstream.interfaces.IColorState;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

public class NightColorStateImpl extends ColorStateParent  implements IColorState {

	public NightColorStateImpl(Context context) {
		super(context);
	}
	
	@Override
	public int getTextColor()
	{
		return mContext.getResources().getColor(R.color.darktheme_color_7);
	}
	
	@Override
	public int getBackgroundColor()
	{
		return mContext.getResources().getColor(R.color.darktheme_color_1);
	}
	
	@Override
	public int getCloseIconColor()
	{
		return mContext.getResources().getColor(R.color.darktheme_color_19);
	}
	
	@Override
	public int getDownloadIconColor()
	{
		return mContext.getResources().getColor(R.color.darktheme_color_9);
	}
	
	@Override
	public int getStrokeColor()
	{
		return mContext.getResources().getColor(R.color.darktheme_color_19);
	}
	
	@Override
	public int getTagTextColor()
	{
		return mContext.getResources().getColor(R.color.darktheme_color_8);
	}

	@Override
	public int getTagStrokeColor()
	{
		return mContext.getResources().getColor(R.color.darktheme_color_8);
	}
	
	@Override
	public int getSplitColor() {
		return mContext.getResources().getColor(R.color.darktheme_color_19);
	}

	@Override
	public int getTitleTextColor()
	{
		return mContext.getResources().getColor(R.color.darktheme_color_18);
	}
	@Override
	public int getSinglePicTagStrokeColor() {
		return mContext.getResources().getColor(R.color.darktheme_color_15);
	}

	@Override
	public int getTextColorForNormalStyle() {
		// Unlike the other getters here, this resolves colour_6 through ThemeUtil, the same lookup
		// NormalColorStateImpl uses for this method.
		return ThemeUtil.getThemeColor(mContext, R.color.color_6);
	}
}
