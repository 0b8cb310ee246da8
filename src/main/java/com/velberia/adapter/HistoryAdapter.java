/*
 * Expandable-list adapter that shows history grouped under marks: each HistoryData is a group
 * titled by its mark, and its HistoryBean list supplies child rows of word and meaning. The
 * adapter keeps the ExpandableListView it serves, so every refresh through notifyDataSetChanged
 * opens all groups first, and each group row switches its arrow image to match that expanded
 * state. The data list is held by reference and can be swapped with setList.
 */
package com.velberia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.data.HistoryBean;
import com.velberia.data.HistoryData;

import java.util.ArrayList;

public class HistoryAdapter extends BaseExpandableListAdapter {

	private ArrayList<HistoryData> list;
	private MainOld main;
	private ExpandableListView listView;
	
	public HistoryAdapter(MainOld main, ArrayList<HistoryData> list, ExpandableListView listView) {
		this.main = main;
		this.list = list;
		this.listView = listView;
	}
	
	@Override
	public int getGroupCount() {
		// A null list counts as zero groups.
		return list==null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getList().size();
	}

	@Override
	public HistoryData getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public HistoryBean getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null)
			convertView = LayoutInflater.from(main).inflate(R.layout.history_group_item, null);
		ImageView ivLogo = (ImageView)convertView.findViewById(R.id.logo);
		// The icon follows the expanded state the list passes in, so it flips with each expand or
		// collapse.
		if(isExpanded){
			ivLogo.setImageResource(R.drawable.open);
		}else{
			ivLogo.setImageResource(R.drawable.close);
		}
		
		TextView text = (TextView)convertView.findViewById(R.id.text);
		text.setText(list.get(groupPosition).getMark());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if(convertView==null)
			convertView = LayoutInflater.from(main).inflate(R.layout.history_child_item, null);
		
		// Visibility 8 is View.GONE and 0 is View.VISIBLE: the separator is hidden under a group's
		// last child and shown otherwise, and it is set both ways because rows are recycled.
		if(isLastChild)
			convertView.findViewById(R.id.item_line).setVisibility(8);
		else
			convertView.findViewById(R.id.item_line).setVisibility(0);
		
		TextView tvWord = (TextView)convertView.findViewById(R.id.hci_word);
		TextView tvMean = (TextView)convertView.findViewById(R.id.hci_mean1);
		
		tvWord.setText(list.get(groupPosition).getList().get(childPosition).getWord());
		tvMean.setText(list.get(groupPosition).getList().get(childPosition).getMean());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Swapping the list does not redraw anything; call notifyDataSetChanged afterwards.
	 */
	public void setList(ArrayList<HistoryData> list) {
		this.list = list;
	}

	public ArrayList<HistoryData> getList() {
		return list;
	}

	@Override
	public void notifyDataSetChanged() {
		// Expands every group before the base refresh, so after any data change all groups appear
		// open; three groups, for example, give expandGroup(0), expandGroup(1) and expandGroup(2).
		for(int i=0; i<list.size(); i++){
			listView.expandGroup(i);
		}
		super.notifyDataSetChanged();
	}

}
