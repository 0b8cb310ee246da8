/*
 * Backs a list of local lookup results, where each row shows the entry's word and, when present,
 * its meaning. getCount and getView read whatever Vector setList last supplied. A final row whose
 * word equals the more_history string is centered, so it stands apart from the results.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.data.LocalResultBean;

import java.util.Vector;

public class FloatingLocalResultAdapter extends BaseAdapter {

	private Vector<LocalResultBean> list;
	private Context context;
	private String searchWord;

	public FloatingLocalResultAdapter(Context context,
			Vector<LocalResultBean> list, String word) {

		this.list = list;
		this.context = context;
		this.searchWord = word;
	}

	public void setList(Vector<LocalResultBean> list) {
		this.list = list;
	}

	@Override
	public int getCount() {

		// A null list counts as empty, so the list can be drawn before any data arrives.
		return list == null ? 0 : list.size();
	}

	@Override
	public LocalResultBean getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.floating_result_list_item, null);
		}
		TextView reli_word = (TextView) convertView
				.findViewById(R.id.lrli_word);
		reli_word.setText(list.get(position).getWord());

		TextView lrli_mean = (TextView) convertView
				.findViewById(R.id.lrli_mean);

		// A null meaning hides the second line; otherwise visibility is reset to VISIBLE because a
		// recycled row may have been hidden.
		if (list.get(position).getMean() == null) {
			lrli_mean.setVisibility(View.GONE);
		} else {
			lrli_mean.setText(list.get(position).getMean());
			lrli_mean.setVisibility(View.VISIBLE);
		}

		// Only the last position is checked against the more_history text; every other row is
		// reset to left alignment, since rows are recycled.
		if (position == list.size() - 1
				&& list.get(position).getWord()
						.equals(context.getResources().getString(R.string.more_history))) {
			reli_word.setGravity(Gravity.CENTER);
		} else {
			reli_word.setGravity(Gravity.LEFT);
		}

		return convertView;
	}

	public void setWord(String word) {

		searchWord = word;
	}

}
