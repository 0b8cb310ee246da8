/*
 * Lists BilinguallistBean entries, each row showing an image loaded from the bean's URL and the
 * bean's title beneath it. Rows are reused through a Holder stored as the view's tag, so the child
 * views are looked up only when a row is first inflated.
 */
package com.velberia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.bean.BilinguallistBean;
import com.velberia.comui.FadeImageView;
import com.velberia.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SpecialFragmentAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Kept by reference from the constructor; its size is the row count, so it must not be null.
	 */
	private List<BilinguallistBean> mBilinguallistBeanList;

	public SpecialFragmentAdapter(ArrayList<BilinguallistBean> bilinguallistBeanList, Context context){
		this.mBilinguallistBeanList = bilinguallistBeanList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mBilinguallistBeanList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BilinguallistBean bilinguallistBean = mBilinguallistBeanList.get(position);
		Holder holder;
		if (convertView == null){
			holder = new Holder();
			convertView = android.view.View.inflate(context, R.layout.special_fragment_item_layput, null);
			holder.mFadeImageView = (FadeImageView) convertView.findViewById(R.id.special_item_image);
			holder.mDesTextView = (TextView) convertView.findViewById(R.id.special_item_des);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The image view is handed this item's URL on every bind, including reused rows, so it is
		// not left with the previous item's address.
		ImageLoader.getInstances().displayImage(bilinguallistBean.getImgUrl(), holder.mFadeImageView);
		holder.mDesTextView.setText(bilinguallistBean.getTitle());
		return convertView;
	}

	/**
	 * Caches the two child views of one inflated row; one Holder is created per inflated row and
	 * then read back from the tag.
	 */
	class Holder {
		FadeImageView mFadeImageView;
		TextView mDesTextView;
	}
}
