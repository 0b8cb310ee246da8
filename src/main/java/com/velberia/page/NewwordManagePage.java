/*
 * Lists the new-word books and lets the user choose the default book, create books and delete
 * them. Tapping a row copies that book's name, id and page id into the shared Config and writes it
 * out. The delete button enters a selection mode on its first press; on the next press it removes
 * the books in adapter.deleteList together with their words, asking for confirmation only when
 * something is selected. The page passes itself to ShowCreateNewwordEvent, and
 * NotifyDataSetChanged with what equal to 2031 reloads the list on MainOld.handler.
 */
package com.velberia.page;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.Interface.INotifyDataSetChanged;
import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.adapter.NewwordBookAdapter;
import com.velberia.data.BookBean;
import com.velberia.data.DialogData;
import com.velberia.event.BackPageEvent;
import com.velberia.event.DoNothingEvent;
import com.velberia.event.ShowCreateNewwordEvent;
import com.velberia.event.ShowDialogEvent;
import com.velberia.sqlite.DBManage;
import com.velberia.struct.AbsEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;
import com.velberia.util.Config;

import java.util.ArrayList;

public class NewwordManagePage extends AbsPage  implements INotifyDataSetChanged{
	private NewwordBookAdapter adapter;
	private Button btnBack;
	private Button btnNew;
	private Button btnDelete;
	private ArrayList<BookBean> list;
	private ListView lvList;
	private Config config;
	
	public NewwordManagePage(MainOld main) {
		super(main);
		super.addNoCatchView(R.layout.newword_manage_page);
		KApp app = (KApp) main.getApplicationContext();
		config = app.config;
	}

	@Override
	public void onLoad() {
		DBManage.getInstance(main).open();
		// The adapter shares this list, and row positions index into it; deleteBook and the reload
		// replace both together with setList.
		list = DBManage.getInstance(main).fetchNewwordBookInfo();
		DBManage.getInstance(main).closeDB();
		adapter = new NewwordBookAdapter(main.getApplicationContext(), list);
		btnBack = (Button) findViewById(R.id.nmp_back); // 返回
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {
				SysEng.getInstance().runEvent(new BackPageEvent(main));
			}
		});
		lvList = (ListView) findViewById(R.id.nmp_list);
		lvList.setAdapter(adapter);
		lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row position; notifyDataSetChanged then redraws the rows
				// against the new default.
				config.DEFAULT_NEWWORD_BOOK_NAME = list.get(arg2)
						.getBookName();
				config.DEFAULT_NEWWORD_BOOK_ID = String.valueOf(list.get(arg2)
						.getBookId());
				config.DEFAULT_NEWWORD_PAGE_ID = String.valueOf(list.get(arg2).getPageId());
				config.writeConfig(main);
				adapter.notifyDataSetChanged();
			}
		});
		btnNew = (Button) findViewById(R.id.nmp_new);
		btnNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SysEng.getInstance().runEvent(new ShowCreateNewwordEvent(main,NewwordManagePage.this));

			}
		});
		btnDelete = (Button) findViewById(R.id.nmp_delete);
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first press only switches the adapter into delete mode and swaps the button
				// background; the actual deletion waits for the next press.
				if (adapter.isDelete == false) {
					adapter.isDelete = true;
					adapter.notifyDataSetChanged();
					btnDelete.setBackgroundResource(R.drawable.delete_bg);
					Toast.makeText(main, "当前使用的生词本不允许删除",
							1000).show();
				} else {
					// Confirming posts deleteBook to MainOld.handler; the cancel side does nothing
					// and leaves delete mode on.
					AbsEvent leftEvent = new AbsEvent(main) {
						@Override
						public void ok() {
							MainOld.handler.post(new Runnable() {

								@Override
								public void run() {
									deleteBook();
								}
							});

						}
					};
					String title = main.getString(R.string.app_name);
					String content = main
							.getString(R.string.confirm_delete_newword_book);
					String leftText = main.getString(R.string.ok);
					String RightText = main.getString(R.string.cancel);
					DialogData data = new DialogData(title, content, leftText,
							RightText, leftEvent, new DoNothingEvent(main));
					data.tyte = 4;
					// With nothing selected, deleteBook runs directly and simply leaves delete
					// mode after reloading.
					if (adapter.deleteList.size() != 0) {
						SysEng.getInstance().runEvent(
								new ShowDialogEvent(main, data));
					}else{
						deleteBook();
					}
					
				}
			}
		});

	}

	/**
	 * For each selected book, its words are deleted before the book row, then the list is reloaded
	 * from the database and the adapter leaves delete mode.
	 */
	private void deleteBook() {
		btnDelete.setBackgroundResource(R.drawable.delete_bg_1);
		DBManage.getInstance(main).open();
		for (BookBean deleteBean : adapter.deleteList) {
			DBManage.getInstance(main).deleteNewWordByBookId(
					String.valueOf(deleteBean.getBookId()));
			DBManage.getInstance(main).deleteNewWordBookByBookId(
					String.valueOf(deleteBean.getBookId()));
		}
		list = DBManage.getInstance(main).fetchNewwordBookInfo();
		adapter.setList(list);
		DBManage.getInstance(main).closeDB();
		adapter.isDelete = false;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onReload() {

	}

	@Override
	public void onExit() {

	}

	@Override
	public boolean onBackKey() {
		// Returns false after posting the back event, the same as the back button.
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}

	@Override
	public void NotifyDataSetChanged(int what, Object value, int arg1, int arg2) {
		// 生词本列表有变化时重新加载
		if (what == 2031) {
			MainOld.handler.post(new Runnable() {

				@Override
				public void run() {
					DBManage.getInstance(main).open();
					list = DBManage.getInstance(main).fetchNewwordBookInfo();
					DBManage.getInstance(main).closeDB();
					adapter.setList(list);
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

}
