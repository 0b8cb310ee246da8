/*
 * Shows word groups (NewwordData), each with its NewwordBean children, in an ExpandableListView.
 * The caller's list is kept as the source in bList. The view reads list, a deep copy of bList made
 * by serialization. notifyDataSetChanged rebuilds that copy, removes children whose word does not
 * start with filter, then removes groups left empty. Checked children are recorded in listDelete
 * as "word;wordId" keys, and isDelete decides whether the checkboxes show.
 */
package com.velberia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.data.NewwordBean;
import com.velberia.data.NewwordData;
import com.velberia.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class NewWordAdapter extends BaseExpandableListAdapter {

	private MainOld main;
	/**
	 * Filtered deep copy that every getter and view reads from; positions refer to this list, not
	 * to bList.
	 */
	private ArrayList<NewwordData> list;
	/**
	 * Source list from the caller; setList and getList work on it, and the adapter only removes
	 * items from it when the copy fails in notifyDataSetChanged.
	 */
	private ArrayList<NewwordData> bList;
	private ExpandableListView listView;
	private boolean isDelete = false;
	/**
	 * Prefix that child words must start with to stay visible; an empty string turns filtering
	 * off. It only takes effect on the next notifyDataSetChanged.
	 */
	public String filter = "";
	/**
	 * Keys of checked children in the form word + ";" + wordId, e.g. "apple;12"; add and remove
	 * build the same string, so the format must stay identical in both places.
	 */
	public ArrayList<String> listDelete;

	public NewWordAdapter(MainOld main, ArrayList<NewwordData> list,
			ExpandableListView listView) {
		this.main = main;
		// Starts as an empty list, so if the serialization copy below throws, the adapter still
		// has a non-null list and shows zero groups.
		this.list = new ArrayList<NewwordData>();
		this.listView = listView;
		bList = list;
		try {
			this.list = copyBySerialize(bList);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		listDelete = new ArrayList<String>();
	}

	@Override
	public int getGroupCount() {
		return this.list == null ? 0 : list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes every group's child list is non-null.
		return list.get(groupPosition).getList().size();
	}

	@Override
	public NewwordData getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public NewwordBean getChild(int groupPosition, int childPosition) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(main).inflate(
					R.layout.newword_group_item, null);
		}
		ImageView ivLogo = (ImageView) convertView.findViewById(R.id.logo);
		// The arrow icon follows the expanded state each time the row is bound.
		if (isExpanded) {
			ivLogo.setImageResource(R.drawable.open);
		} else {
			ivLogo.setImageResource(R.drawable.close);
		}
		TextView text = (TextView) convertView.findViewById(R.id.text);
		text.setText(list.get(groupPosition).getMark());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(main).inflate(
					R.layout.newword_child_item, null);
		}
		// The divider is hidden under the last child of a group.
		if (isLastChild) {
			convertView.findViewById(R.id.item_line).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.item_line)
					.setVisibility(View.VISIBLE);
		}
		final NewwordBean bean = list.get(groupPosition).getList()
				.get(childPosition);
		final TextView tvWord = (TextView) convertView
				.findViewById(R.id.nci_word);
		final TextView tvMean = (TextView) convertView
				.findViewById(R.id.nci_mean);
		tvWord.setText(bean.getWord());
		final Button btnRemember = (Button) convertView
				.findViewById(R.id.nci_show_mean);
		// A remembered word hides its meaning behind the button; isMuti picks multi-line (true) or
		// single-line, and only the collapsed case is ellipsized at the end.
		if (bean.isRemember()) {
			tvMean.setVisibility(View.GONE);
			btnRemember.setVisibility(View.VISIBLE);
			tvMean.setSingleLine(bean.isMuti() == true ? false : true);
			tvMean.setEllipsize(null);
		} else {
			tvMean.setVisibility(View.VISIBLE);
			btnRemember.setVisibility(View.GONE);
			tvMean.setSingleLine(bean.isMuti() == true ? false : true);
			tvMean.setEllipsize(TextUtils.TruncateAt.END);
		}
		tvMean.setText(bean.getMean());
		final CheckBox cb = (CheckBox) convertView
				.findViewById(R.id.nci_delete1);
		// The checkbox state is restored from listDelete on each bind because convertView may be a
		// recycled row that belonged to another word.
		if (listDelete.contains(new StringBuilder().append(bean.getWord())
				.append(";").append(bean.getWordId()).toString())) {
			cb.setChecked(true);
		} else {
			cb.setChecked(false);
		}
		// The listener is set again on every bind so that a recycled checkbox updates the key of
		// the current bean, not the key of a previous one.
		cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cb.isChecked()) {
					listDelete.add(new StringBuilder().append(bean.getWord())
							.append(";").append(bean.getWordId()).toString());
				} else {
					listDelete.remove(new StringBuilder().append(bean.getWord())
							.append(";").append(bean.getWordId()).toString());
				}
			}
		});
		// In delete mode the word and meaning are indented by 25dp to leave room for the checkbox;
		// otherwise the indent is reset to 0.
		if (isDelete) {
			tvWord.setPadding(Utils.dip2px(main, 25), 0, 0, 0);
			tvMean.setPadding(Utils.dip2px(main, 25), 0, 0, 0);
			cb.setVisibility(View.VISIBLE);
		} else {
			cb.setVisibility(View.GONE);
			tvWord.setPadding(Utils.dip2px(main, 0), 0, 0, 0);
			tvMean.setPadding(Utils.dip2px(main, 0), 0, 0, 0);
		}
		// Tapping reveals the meaning in full and clears the remember flag on the bean. That bean
		// belongs to the copy, so the next notifyDataSetChanged, which recopies bList, brings back
		// the source's flags.
		btnRemember.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				btnRemember.setVisibility(View.GONE);
				tvMean.setVisibility(View.VISIBLE);
				bean.setRemember(false);
				tvMean.setSingleLine(false);
				bean.setMuti(true);
				tvMean.setEllipsize(null);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Only the source is replaced; the displayed copy changes when notifyDataSetChanged is next
	 * called.
	 */
	public void setList(ArrayList<NewwordData> list) {
		this.bList = list;
	}

	public ArrayList<NewwordData> getList() {
		return bList;
	}

	public ArrayList<NewwordData> getFilterList() {
		return list;
	}

	@Override
	public void notifyDataSetChanged() {
		// On IOException or ClassNotFoundException the previous copy is kept. Any other exception
		// makes list share bList, and the removals below then change the caller's data.
		try {
			list = copyBySerialize(bList);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (Exception e) {
			list = bList;
		}
		// groupDeleteSize counts the groups removed so far, and deleteSize counts the children
		// removed from the current group. These offsets map bList indexes i and j onto the
		// shrinking copy. For example, with filter "ab" and words [abc, xy, abd], xy is removed at
		// index 1 and abd, at j=2, is checked at index 1.
		int groupDeleteSize = 0;
		for (int i = 0; i < bList.size(); i++) {
			// Expands the view group at the position that bList group i occupies in the copy,
			// before any removal for that group.
			listView.expandGroup(i - groupDeleteSize);
			int deleteSize = 0;
			for (int j = 0; j < bList.get(i).getList().size(); j++) {
				if (filter.length() != 0
						&& !bList.get(i).getList().get(j).getWord()
								.startsWith(filter)) {
					list.get(i - groupDeleteSize).getList()
							.remove(j - deleteSize);
					deleteSize++;
				}
			}
			// A group with no remaining children is removed whatever the filter is, including a
			// group that was already empty in bList.
			if (list.get(i - groupDeleteSize).getList().size() == 0) {
				list.remove(i - groupDeleteSize);
				groupDeleteSize++;
			}
		}
		// The observers are notified only after the copy has been rebuilt and filtered.
		super.notifyDataSetChanged();
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public boolean getDelete() {
		return this.isDelete;
	}

	/**
	 * Makes a deep copy by writing src to a byte array and reading it back, so removals on the
	 * result never reach src. NewwordData and everything it holds must be Serializable, or
	 * writeObject throws an IOException.
	 */
	@SuppressWarnings("unchecked")
	public ArrayList<NewwordData> copyBySerialize(ArrayList<NewwordData> src)
			throws IOException, ClassNotFoundException {
		// 序列化
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);

		// 反序列化
		ByteArrayInputStream byteIn = new ByteArrayInputStream(
				byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		return (ArrayList<NewwordData>) in.readObject();
	}
}
