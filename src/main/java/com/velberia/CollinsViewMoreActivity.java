/*
 * Shows the full entry list of one dictionary for a word. It reads an "id" and a "word" from the
 * launching intent, looks up the dictionary bean by that id, and lets it, as a Collins, fill the
 * list view using this activity's handler. The application-wide hyperLinkIsColor flag is on while
 * this screen is in front and off once it pauses.
 */
package com.velberia;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.velberia.Application.KApp;
import com.velberia.bean.dict.BeanFactory;
import com.velberia.bean.dict.Collins;
import com.velberia.bean.dict.DictFatherBean;

public class CollinsViewMoreActivity extends BaseActivity {

	private static final String TAG = "TalkViewMoreActivity";
	private static final int MAX_SIZE = 100;
	private Handler mHandler = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		KApp.getApplication().hyperLinkIsColor = true;
		setContentView(R.layout.collins_view_more);
		int id = getIntent().getIntExtra("id", 0);
		String word = getIntent().getStringExtra("word");
		Log.d(TAG, "id:" + id + ", word:" + word);
		mHandler = new Handler();
		ListView lv = (ListView) findViewById(R.id.collins_view_more_list);
		// The cast on the next line assumes the bean for this id is a Collins; any other type
		// throws ClassCastException.
		DictFatherBean bean = BeanFactory.getTheBeanById(id);
		((Collins) bean).getListView(this, mHandler, lv, word);
		super.setTitle(bean.getName());
		this.setTitleName("查看详细词典");
	}

	@Override
	protected void onResume() {
		KApp.getApplication().hyperLinkIsColor = true;
		super.onResume();
	}

	@Override
	protected void onPause() {
		KApp.getApplication().hyperLinkIsColor = false;
		super.onPause();
	}
	@Override
	public void onBackPressed() {
		// While a hyperlink view is open, back only dismisses it, and a second press leaves the
		// screen.
		if (KApp.getApplication().getHyperLinkTextView() != null) {
			KApp.getApplication().getHyperLinkTextView().removeView(null);
		} else {
			super.onBackPressed();
		}
	}
}
