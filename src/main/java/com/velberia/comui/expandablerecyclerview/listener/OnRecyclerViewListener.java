package com.velberia.comui.expandablerecyclerview.listener;

import android.view.View;

/**
 * Click callbacks that pass both the UI coordinates and the flat adapter position.
 */
public interface OnRecyclerViewListener {
	interface OnItemClickListener {
		/**
		 * 更新UI使用 groupPosition
		 * 具体如何定位item使用 position
		 * @param groupPosition
		 * @param position
		 * @param v
		 */
		void onGroupItemClick(int groupPosition,int position,View v,boolean isExpand);

		/**
		 * 更新UI使用 groupPosition,childPosition
		 * 具体如何定位item使用 position
		 * @param groupPosition
		 * @param childPosition
		 * @param position
		 * @param v
		 */
		void onChildItemClick(int groupPosition,int childPosition,int position,View v);
	}

	interface OnItemLongClickListener{
		/**
		 * 更新UI使用 groupPosition
		 * 具体如何定位item使用 position
		 * @param groupPosition
		 * @param position
		 * @param v
		 */
		void onGroupItemLongClick(int groupPosition,int position,View v);

		/**
		 * 更新UI使用 groupPosition,childPosition
		 * 具体如何定位item使用 position
		 * @param groupPosition
		 * @param childPosition
		 * @param position
		 * @param v
		 */
		void onChildItemLongClick(int groupPosition,int childPosition,int position,View v);
	}


}
