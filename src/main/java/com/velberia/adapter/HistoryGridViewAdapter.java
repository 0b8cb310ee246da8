/*
 * Lays out history strings as a three-column grid and toggles each cell's border pieces so that
 * neighbouring cells don't draw doubled lines. A cell hides its left edge when it starts a row and
 * hides its bottom edge when it sits in the last row.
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

public class HistoryGridViewAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList<String> list;

	public HistoryGridViewAdapter(Context context,ArrayList<String> list) {
		this.context = context;
		this.list = list;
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
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.history_gridview_item, null);
		}
		TextView hgi_text = (TextView) convertView.findViewById(R.id.hgi_text);
		hgi_text.setText(list.get(position));
		
		//让没有左边框的一列背景遮住左边框
		if(position%3 == 0){
			convertView.findViewById(R.id.hgi_left).setVisibility(View.INVISIBLE);
		}else{
			convertView.findViewById(R.id.hgi_left).setVisibility(View.VISIBLE);
		}
		
		// The last row index is size/3, or (size-1)/3 when size divides by 3. For example, size 6
		// gives row 1, which hides the bottoms at positions 3 to 5, and size 7 gives row 2, which
		// hides only position 6.
		if(list.size()%3 == 0){
			if((list.size()-1)/3 == (position/3)){
				convertView.findViewById(R.id.hgi_bottom).setVisibility(View.INVISIBLE);
			}else{
				convertView.findViewById(R.id.hgi_bottom).setVisibility(View.VISIBLE);
			}
		}else{
			if(list.size()/3 == position/3){
				convertView.findViewById(R.id.hgi_bottom).setVisibility(View.INVISIBLE);
			}else {
				convertView.findViewById(R.id.hgi_bottom).setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

}
