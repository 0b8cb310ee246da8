/*
 * Adapts a list of BookBean rows into labelled book entries. The label is built from the book
 * name, the page and the word count. A row is marked as the default book or page using the
 * app-wide Config, and config is reset and saved when the default page no longer fits the count of
 * the default book. In delete mode, only page-1 rows of books other than the default book id get a
 * checkbox. Checked rows are collected in deleteList.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.data.BookBean;
import com.velberia.util.Config;
import com.velberia.util.Log;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class NewwordBookAdapter extends BaseAdapter {

	public boolean isDelete;
	/**
	 * Beans the user checked for deletion; contains and remove rely on BookBean's equals.
	 */
	public ArrayList<BookBean> deleteList = new ArrayList<BookBean>();
	private Context context;
	private ArrayList<BookBean> list;
	private Config config;

	public NewwordBookAdapter(Context context, ArrayList<BookBean> list) {
		this.context = context;
		this.list = list;
		KApp app = (KApp) context.getApplicationContext();
		this.config = app.config;
	}

	@Override
	public int getCount() {
		return (this.list == null ? 0 : list.size());
	}

	@Override
	public BookBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.newword_book_item, null);
		}
		final BookBean bean = list.get(position);
		TextView tvBookName = (TextView) convertView
				.findViewById(R.id.nbi_book_name);
		final CheckBox cbIsDelete = (CheckBox) convertView
				.findViewById(R.id.nbi_is_delete);
		final ImageView ivIsDefault = (ImageView) convertView
				.findViewById(R.id.nbi_is_defalut);
		Log.e("chenjg", "bean.getcount is " + bean.getNewwordCount());
		// Resets the default page to "1" and saves config when the default book's page-1 row has
		// too few words to reach the configured page, at 500 per page. Example: with page "3" and
		// a count of 900, 900 <= (3-1)*500 = 1000, so the reset happens. A non-numeric page value
		// makes Integer.valueOf throw.
		if (bean.getBookNewwordCount() <= (Integer
				.valueOf(config.DEFAULT_NEWWORD_PAGE_ID) - 1) * 500
				&& bean.getBookName().equals(config.DEFAULT_NEWWORD_BOOK_NAME)
				&& Integer.valueOf(config.DEFAULT_NEWWORD_PAGE_ID) > 1
				&& bean.getPageId() == 1) {
			config.DEFAULT_NEWWORD_PAGE_ID = "1";
			config.writeConfig(this.context);
		}
		String bookName = "";

		// Example labels: a new page-1 book gives "Name-最近(12)", another page-1 book gives
		// "Name(12)", and page 2 gives "Name-2(12)".
		if (bean.getPageId() == 1) {
			if (bean.isNew()) {
				bookName = bean.getBookName() + "-最近" + "(" + bean.getNewwordCount() + ")";
			} else {
				bookName = bean.getBookName() + "(" + bean.getNewwordCount() + ")";
			}
		} else {
			bookName = bean.getBookName() + "-" + bean.getPageId() + "("
					+ bean.getNewwordCount() + ")";
		}

		tvBookName.setText(bookName);

		cbIsDelete.setChecked(bean.isDelete());
		if (config.DEFAULT_NEWWORD_PAGE_ID.equals(-1)) {
			if (bean.getBookName().equals(config.DEFAULT_NEWWORD_BOOK_NAME)) {
				ivIsDefault.setVisibility(View.VISIBLE);
			} else {
				ivIsDefault.setVisibility(View.INVISIBLE);
			}
		} else {
			// The default icon is shown only when both the book name and the page id, compared as
			// a string, match config.
			if (bean.getBookName()
					.equals(config.DEFAULT_NEWWORD_BOOK_NAME)
					&& String.valueOf(bean.getPageId()).equals(
							config.DEFAULT_NEWWORD_PAGE_ID)) {
				ivIsDefault.setVisibility(View.VISIBLE);
			} else {
				ivIsDefault.setVisibility(View.INVISIBLE);
			}
		}

		// Membership in deleteList decides the checkbox state and replaces the bean.isDelete value
		// set just above.
		if (deleteList.contains(bean)) {
			cbIsDelete.setChecked(true);
		} else {
			cbIsDelete.setChecked(false);
		}
		cbIsDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cbIsDelete.isChecked()) {
					deleteList.add(bean);
				} else {
					deleteList.remove(bean);
				}
			}
		});

		// In delete mode the checkbox appears only on page-1 rows whose book id is not the
		// default; every row keeps a 35dp right padding, and rows with a visible checkbox also get
		// a 25dp left padding.
		if (isDelete
				&& !String.valueOf(bean.getBookId()).equals(
						config.DEFAULT_NEWWORD_BOOK_ID)) {
			if (bean.getPageId() == 1) {
				cbIsDelete.setVisibility(View.VISIBLE);
				tvBookName.setPadding(Utils.dip2px(context, 25), 0,
						Utils.dip2px(context, 35), 0);
			} else {
				cbIsDelete.setVisibility(View.GONE);
				tvBookName.setPadding(0, 0, Utils.dip2px(context, 35), 0);
			}
		} else {
			cbIsDelete.setVisibility(View.GONE);
			tvBookName.setPadding(0, 0, Utils.dip2px(context, 35), 0);
		}

		return convertView;
	}

	public void setList(ArrayList<BookBean> list) {
		this.list = list;
	}
}
