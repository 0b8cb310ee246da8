/*
 * Lists suggestions from a TreeMap of word to explanation, each row showing the word, four spaces,
 * then its explanation. The keys are copied into a list once in the constructor, in the map's key
 * order, so keys added to or removed from the map later do not change the rows.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class SuggestAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private TreeMap<String, String> mSuggestMap;
	private ArrayList<String> mSuggestWordList;

	public SuggestAdapter(TreeMap<String, String> _map, Context mContext) {
		this.mContext = mContext;
		mSuggestMap = _map;
		// Position i maps to the i-th key in the map's order; with natural ordering, keys "apple"
		// and "ant" give rows ant, then apple.
		mSuggestWordList=new ArrayList<>(mSuggestMap.keySet());
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mSuggestWordList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSuggestWordList;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.suggest_item, null, true);
		}
		TextView suggest_explain = (TextView) convertView.findViewById(R.id.suggest_explain);
		suggest_explain.setText(mSuggestWordList.get(position) + "    ");
		// The explanation is looked up by word at bind time, so a value changed in the map after
		// construction shows on the next bind.
		suggest_explain.append(mSuggestMap.get(mSuggestWordList.get(position)));
		return convertView;
	}

}
