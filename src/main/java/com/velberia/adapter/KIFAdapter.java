package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.data.FavoriteBean;
import com.velberia.data.FavoriteGroupBean;

import java.util.ArrayList;

/**
 * The saved favourites, one group a kind of content (daily sentence, bilingual news, VOA, ...),
 * each favourite shown by its title.
 */
public class KIFAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater mInflater;
	private final ArrayList<FavoriteGroupBean> groups;

	public KIFAdapter(Context context, ArrayList<FavoriteGroupBean> groups) {
		mInflater = LayoutInflater.from(context);
		this.groups = groups;
	}

	@Override
	public int getGroupCount() {
		// groups must not be null; there is no null guard here.
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A groupPosition outside groups throws instead of returning 0.
		return groups.get(groupPosition).ItemSize();
	}

	@Override
	public FavoriteGroupBean getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public FavoriteBean getChild(int groupPosition, int childPosition) {
		return groups.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in each group, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, not item keys, so they do not follow an item when the data changes.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled view must come from listitem_dic_group, or the R.id.text lookup below finds
		// nothing.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listitem_dic_group, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.text);
		title.setText(getGroup(groupPosition).getTitle());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The platform one-line row, whose text view has the id android.R.id.text1.
			convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(android.R.id.text1);
		title.setText(getChild(groupPosition, childPosition).getTitle());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets clicks on a favourite be reported.
		return true;
	}
}
