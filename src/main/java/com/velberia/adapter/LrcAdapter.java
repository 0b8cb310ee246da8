/*
 * Shows the lines of a listening text, each an English line over a translation, and highlights the
 * line at index. The caller moves the highlight with setIndex and toggles the translation with
 * setCurrentState. Both changes only show up on the next getView, so the list has to be redrawn
 * afterwards, for example with notifyDataSetChanged.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.LrcItemBean;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.comui.HyperLinkTextView;

import java.util.ArrayList;

public class LrcAdapter extends BaseAdapter {
	private ArrayList<LrcItemBean> lrclist;
	private Context context;
	private ViewHolder viewHolder = null;
	LayoutInflater mLayoutInflater;
	//default line index
	private int index = -1;

	/**
	 * 1 hides the translation line; any other value shows it.
	 */
	private int mCurrentState = 0;

	public LrcAdapter(ArrayList<LrcItemBean> lrcList, Context context) {
		super();
		this.lrclist = lrcList;
		this.context = context;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCount() {
		return this.lrclist.size();
	}

	public Object getItem(int position) {
		return this.lrclist.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setCurrentState(int mCurrentState) {
		this.mCurrentState = mCurrentState;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.lrclist_item, null);
			// A new holder is stored as the row's tag and recycled rows read it back, yet its
			// views are still looked up again on every call below.
			viewHolder = new ViewHolder();
			convertView.setTag(viewHolder);
		}else {
			//reuse view
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//find views

		viewHolder.tv_en = (HyperLinkTextView) convertView.findViewById(R.id.tv_voa_listitem_head);
		viewHolder.tv_cn = (TextView) convertView.findViewById(R.id.tv_voa_listitem_context);

		//set views
		LrcItemBean lrcItemBean = this.lrclist.get(position);
		// Curly right single quotes become ASCII apostrophes before display, so don’t is shown as
		// don't.
		String en = lrcItemBean.getEn().replace("’", "'");
		viewHolder.tv_en.setText(en, TextView.BufferType.SPANNABLE);
		// State 1 hides tv_cn; other states show it again, since views are recycled.
		if (mCurrentState == 1) {
			viewHolder.tv_cn.setVisibility(View.GONE);
		} else {
			viewHolder.tv_cn.setVisibility(View.VISIBLE);
			if (lrcItemBean.getCn() != null){
				viewHolder.tv_cn.setText(lrcItemBean.getCn());
			}
		}
		// Both lines are recolored on every bind, using theme color_11 for the row at index and
		// color_5 otherwise; with index -1, no row is highlighted.
		if (position == index) {
			viewHolder.tv_en.setTextColor(context.getResources().getColor(ThemeUtil.getThemeResourceId(context,R.color.color_11)));
			viewHolder.tv_cn.setTextColor(context.getResources().getColor(ThemeUtil.getThemeResourceId(context,R.color.color_11)));
		} else {
			viewHolder.tv_en.setTextColor(context.getResources().getColor(ThemeUtil.getThemeResourceId(context,R.color.color_5)));
			viewHolder.tv_cn.setTextColor(context.getResources().getColor(ThemeUtil.getThemeResourceId(context,R.color.color_5)));
		}
		viewHolder.tv_en.hyperLinkInit();
		viewHolder.tv_en.setmVoaState(true);
		// The last row gets the larger bottom padding and every other row the regular one, so a
		// recycled former last row loses the extra space.
		if (position == getCount() - 1) {
			convertView.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.voa_content_last_child_padding_bottom));
		} else {
			convertView.setPadding(0, 0, 0, context.getResources().getDimensionPixelOffset(R.dimen.voa_list_child_padding));
		}

		return convertView;
	}

	class ViewHolder {
		HyperLinkTextView tv_en;
		TextView tv_cn;
	}

}
