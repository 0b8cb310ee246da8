/*
 * Binds a list of BookBean entries to rows built from the wordbook_item layout, with one book per
 * row. For each row, getView fills in the name and the new-word count, and hides the delete button
 * for the default book. It also picks a background colour for the icon and stores it if the book
 * has none yet. Tapping the row's left area opens GlossaryDetailActivity with that book. The del
 * and clear buttons only show a short toast.
 */
package com.velberia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.GlossaryDetailActivity;
import com.velberia.R;
import com.velberia.bean.BookBean;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.SlideDeleteHorizontalScrollView;
import com.velberia.sqlite.DBManage;
import com.velberia.util.TriangleBitmapFactory;
import com.velberia.util.Utils;

import java.util.ArrayList;

public class WordBookAdapter extends BaseAdapter{
	private TriangleBitmapFactory factory;
	private ArrayList<BookBean> list;
	private Context context;

	/**
	 * Six icon backgrounds indexed by a book's colour position; a newly assigned position is taken
	 * modulo 6, so it always falls in 0–5, while a stored position is used as read.
	 */
	public static final int[] WORDBOOK_BGS = new int[]{R.drawable.add_card_cycle_text_view_h,
		R.drawable.add_card_cycle_text_view_k, R.drawable.add_card_cycle_text_view_l,
		R.drawable.add_card_cycle_text_view_g,R.drawable.add_card_cycle_text_view_i,R.drawable.add_card_cycle_text_view_j};
	/**
	 * The list is kept by reference, not copied. The application context must be a KApp, or the
	 * cast throws a ClassCastException.
	 */
	public WordBookAdapter(Context context, ArrayList<BookBean> list) {
		this.context = context;
		this.list = list;
		factory = ((KApp) context.getApplicationContext()).getTbFactory();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when the list changes order.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so every listener and every visibility setting below is
		// reapplied on each bind to replace the values left from the book it showed before.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wordbook_item, parent, false);
		Button del = (Button) convertView.findViewById(R.id.del);

		del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				KToast.show(context,"del!!");
				
			}
		});
		
		Button clear = (Button) convertView.findViewById(R.id.clear);
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KToast.show(context,"clear!!");
				
			}
		});
		// The cast assumes the root view of wordbook_item is a SlideDeleteHorizontalScrollView.
		SlideDeleteHorizontalScrollView scrollView = (SlideDeleteHorizontalScrollView) convertView;
			
		((TextView) 
		convertView.findViewById(R.id.wi_name))
				.setText( list.get(position).getBookName());
		
		String str = list.get(position).getBookName();
		
		// the default book has no delete button, so only half the slide distance is needed
		if (str.equals(context.getString(R.string.wordactivity_mybook))){
			// 8 is the value of View.GONE, so the button takes no space.
			del.setVisibility(8);
			scrollView.setMaxMove(scrollView.getMaxMove()/2);
		}else{
			del.setVisibility(View.VISIBLE);
			scrollView.setMaxMove(scrollView.getMaxMove());
		}
		
		int ic = list.get(position).getBookNewwordCount();
		((TextView) convertView.findViewById(R.id.ic_check)).setText("" + ic);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.wi_icon);
		// Depends on the list size, not the position: with 4 books, (4 + 1) % 6 = 5, so every
		// uncoloured book bound in that pass gets index 5.
		int colorPosition = (list.size() + 1) % 6;
		// books without a stored color get one assigned and saved
		if (list.get(position).getColorPosition() == -1) {
			int bookId = list.get(position).getBookId();
			// Only the database row is updated. The bean in memory still holds -1, so this write
			// repeats each time the row is bound.
			DBManage.getInstance(context).updateBookColorById(bookId, colorPosition);
		} else {
			colorPosition = list.get(position).getColorPosition();
		}

		iconView.setBackgroundResource(WORDBOOK_BGS[colorPosition]);
		((SlideDeleteHorizontalScrollView) convertView).measure(0, 0);
		convertView.findViewById(R.id.item_glossary_lv_left)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								GlossaryDetailActivity.class);
						// NEW_TASK lets startActivity work when the context passed in is not an
						// Activity.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// The position is captured per bind, so the click sends the book this row
						// currently shows.
						intent.putExtra("bookbean", (BookBean) getItem(position));
						context.startActivity(intent);
						
					}
			
				});
		ImageView bg=(ImageView) convertView.findViewById(R.id.default_bg);
		Utils.getString(context, "DEFAULT_NEWWORD_BOOK_NAME",
						"");
		
		return convertView;
	}

}
