/*
 * List adapter that shows DbTestBean rows from a list held by reference, putting each bean's id
 * and text into an inflated row and reusing recycled rows.
 */
package com.velberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.data.DbTestBean;

import java.util.ArrayList;

public class DbTestAdapter extends BaseAdapter {
	private ArrayList<DbTestBean> list;
	private MainOld main;
	
	public DbTestAdapter(MainOld main, ArrayList<DbTestBean> list) {
		this.main = main;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public DbTestBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null)
		convertView = LayoutInflater.from(main).inflate(R.layout.dbtest_item, null);
		TextView tvID = (TextView)convertView.findViewById(R.id.dbi_id);
		// Concatenating with an empty string turns the id into text before setText.
		tvID.setText(list.get(position).getId()+"");
		
		TextView tvText = (TextView)convertView.findViewById(R.id.dbi_text);
		tvText.setText(list.get(position).getText());
		
		return convertView;
	}
	
}
