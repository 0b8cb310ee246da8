/*
 * List adapter for local search results: each LocalResultBean row shows its word, colored from the
 * app's color factory, and its meaning when there is one, and a last row holding the more-history
 * text is centered. The list is held by reference and may be null.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.data.LocalResultBean;

import java.util.ArrayList;

public class LocalResultAdapter extends BaseAdapter {

	private String searchWord;
	private ArrayList<LocalResultBean> list;
	private Context context;
	public LocalResultAdapter(Context context, ArrayList<LocalResultBean> list,String word){
		this.list = list;
		this.context = context;
		searchWord = word;
	}
	public void setList(ArrayList<LocalResultBean> list) {
		this.list = list;
	}
	public int getCount() {
		// A null list shows as empty.
		return list==null ? 0 : list.size();
	}

	public LocalResultBean getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.local_result_list_item, null);
		}
		
		TextView tvResult = (TextView)convertView.findViewById(R.id.lrli_word);
		KApp kapp = (KApp) context.getApplicationContext();
		// The color is read on every bind, so a change in the factory's color shows on the next
		// redraw.
		tvResult.setTextColor(kapp.colorFactory.getColor());
		
		String word = list.get(position).getWord();
		tvResult.setText(word);
		
		TextView tvMean = (TextView)convertView.findViewById(R.id.lrli_mean);
		// A null meaning hides the line; otherwise the meaning is set and shown again, since a
		// recycled row may have had the line hidden.
		if(list.get(position).getMean() == null){
			tvMean.setVisibility(View.GONE);
		} else{
			tvMean.setText(list.get(position).getMean());
			tvMean.setVisibility(View.VISIBLE);
		}
		
		// the trailing "more history" entry is centered
		if(position==list.size()-1 && list.get(position).getWord().equals(context.getResources().getString(R.string.more_history))){
			tvResult.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		} else{
			tvResult.setGravity(Gravity.LEFT);
		}
		return convertView;
	}
	
	public void setWord(String word){
		searchWord = word;
	}

}
