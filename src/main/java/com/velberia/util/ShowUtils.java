/*
 * Opens ShowActivity with a drawable when today matches one of the fixed entries built by
 * initShowInfo. getShowInfo compares the current year, month and day with each entry and returns
 * the first matching image resource or -1, and startShowActivity starts the activity only on a
 * match.
 */
package com.velberia.util;

import android.content.Context;
import android.content.Intent;

import com.velberia.R;
import com.velberia.ShowActivity;
import com.velberia.bean.ShowBean;

import java.util.ArrayList;
import java.util.Calendar;

public class ShowUtils {

	private ArrayList<ShowBean> initShowInfo() {
		ArrayList<ShowBean> showList = new ArrayList<ShowBean>();

		ShowBean show = new ShowBean();
		show.setYear(2014);
		show.setDay(25);
		show.setMonth(12);
		show.setImg(R.drawable.snow);
		showList.add(show);

		show = new ShowBean();
		show.setYear(2014);
		show.setDay(24);
		show.setMonth(12);
		show.setImg(R.drawable.snow);
		showList.add(show);

		return showList;
	}

	/**
	 * 得到特殊
	 * 
	 * @return res图像id,如果不存在则为-1
	 */
	private int getShowInfo() {
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so adding 1 matches the 1 to 12 months stored in the
		// entries.
		int month = cal.get(Calendar.MONTH) + 1;
		int day = cal.get(Calendar.DAY_OF_MONTH);

		for (ShowBean sb : initShowInfo()) {
			if (year == sb.getYear() && month == sb.getMonth() && day == sb.getDay()) {
				return sb.getImg();
			}
		}
		return -1;
	}

	/**
	 * 打开特殊activity.
	 * 
	 * @param context
	 */
	public void startShowActivity(Context context) {
		int res = getShowInfo();
		if (res != -1) {
			Intent intent = new Intent(context, ShowActivity.class);
			intent.putExtra("img", res);
			context.startActivity(intent);
		}
	}
}
