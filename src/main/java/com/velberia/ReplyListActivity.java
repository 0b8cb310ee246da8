/*
 * Shows a reply list whose title depends on the screen it was opened from.
 */
package com.velberia;

import android.os.Bundle;
import android.util.Log;

import com.velberia.ciba.base.BaseActivity;

public class ReplyListActivity extends BaseActivity {

	public static final String FROM_PAGE  = "from_page";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reply_list);

		String fromPage = getIntent().getStringExtra(FROM_PAGE);
		Log.d("ReplyListActivity","mType:"+fromPage);
		// The "from_page" extra is matched exactly against two fixed strings; any other value, or
		// none, keeps the default title.
		if("每日一句".equals(fromPage)){
			setTitle(R.string.daily_reply_list);
		}else if("悦读".equals(fromPage)){
			setTitle(R.string.bilingualist_reply_list);
		}
	}
}
