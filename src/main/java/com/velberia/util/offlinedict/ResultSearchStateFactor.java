/*
 * Supplies the search-result variant of the list screen: the result_collins content layout and a
 * footer inflated with no parent view.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.velberia.R;

public class ResultSearchStateFactor extends SearchStateFactor {

	public ResultSearchStateFactor(Context context) {
		super(context);
	}

	@Override
	public View getFooterView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.result_collins_foot_view, null);
		// Top padding is four times oxford_basic_dp_5 in pixels, and the other sides get zero.
		view.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.oxford_basic_dp_5) * 4, 0, 0);
		return view;
	}

	@Override
	public int getListLayout() {
		return R.layout.result_collins_layout_content;
	}

}
