/*
 * Holds the Context through which the colour-state subclasses read colours.
 */
package com.velberia.adstream;

import android.content.Context;

public class ColorStateParent {

	Context mContext = null;
	
	public ColorStateParent(Context context)
	{
		mContext = context;
	}
}
