package com.velberia.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velberia.bean.BookBean;

public class AddWordItemFace {

	public AddWordItemFace() {
	}

	/**
	 * 如果背景可换或文字颜色可换 则重写
	 * @param context
	 * @param convertView
	 */
	public void checkConvertViewFace(Context context, View convertView,BookBean bookBean) {
	}

	/**
	 * 如果book名称可换 则重写
	 * @param context
	 * @param textView
	 */
	public void checkTvNameFace(Context context, TextView textView,BookBean bookBean) {
		
	}
}
