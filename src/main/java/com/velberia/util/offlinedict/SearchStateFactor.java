/*
 * Abstract provider of a footer view and a list layout id; subclasses inflate with the stored
 * Context.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.view.View;

public abstract class  SearchStateFactor {
	
	Context mContext;

	public SearchStateFactor(Context context) {
		mContext = context;
	}
	
	public abstract View getFooterView();
	public abstract int getListLayout();

}
