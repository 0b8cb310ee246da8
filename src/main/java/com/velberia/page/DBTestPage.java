/*
 * Lists history rows in a ListView and toggles a pop-up menu bar. onLoad reads every row from
 * fetchAllHistoryOrderDate into beans once, so the list stays unchanged until the page loads
 * again.
 */
package com.velberia.page;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.adapter.DbTestAdapter;
import com.velberia.data.DbTestBean;
import com.velberia.event.BackPageEvent;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;

import java.util.ArrayList;

public class DBTestPage extends AbsPage {
	public DBTestPage(MainOld main) {
		super(main);
		super.addView(R.layout.note_page);
	}

	private ArrayList<DbTestBean> list;

	private DbTestAdapter adapter;

	private ListView listView; // listview

	private Button btnMenu; // 菜单按钮

	private LinearLayout popBar; // 弹出菜单布局

	@Override
	public void onLoad() {
		listView = (ListView) findViewById(R.id.np_history_list);
		list = new ArrayList<DbTestBean>();
		adapter = new DbTestAdapter(main, list);
		listView.setAdapter(adapter);		
		DBManage.getInstance(main).open();
		// Each row's _time becomes the bean id, and its text is the word and meaning joined by two
		// spaces, e.g. "apple  a fruit".
		Cursor cursor=DBManage.getInstance(main).fetchAllHistoryOrderDate();
		while (cursor.moveToNext()){
			DbTestBean bean=new DbTestBean();
			bean.setId(cursor.getLong(cursor.getColumnIndex("_time")));
			bean.setText(cursor.getString(cursor.getColumnIndex("_word"))+"  "+cursor.getString(cursor.getColumnIndex("_meaning")));
			list.add(bean);
		}
		DBManage.getInstance(main).close();
		// The adapter received the list while it was still empty, so this refresh makes the loaded
		// rows appear.
		adapter.notifyDataSetChanged();
		
		

		btnMenu = (Button) findViewById(R.id.mb_menu);

		
		popBar = (LinearLayout) findViewById(R.id.np_pop_bar_history);

		btnMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bar switches between VISIBLE and INVISIBLE, so it keeps its layout space
				// while hidden.
				if (popBar.getVisibility() == View.VISIBLE) {
					popBar.setVisibility(View.INVISIBLE);
				} else {
					popBar.setVisibility(View.VISIBLE);
				}
			}
		});
		
		
	}

	@Override
	public void onExit() {

	}

	@Override
	public boolean onBackKey() {
		// Back first closes an open menu bar; only a second press leaves the page.
		if (popBar.getVisibility() == View.VISIBLE) {
			popBar.setVisibility(View.INVISIBLE);
		} else {
			SysEng.getInstance().runEvent(new BackPageEvent(main));
		}
		return false;
	}

	@Override
	public void onReload() {

	}

}
