/*
 * Shows a queue of guide popups one after another, each anchored below its bean's view. show()
 * displays the entry at mIndex. Dismissing it, through the i_know button or an outside tap, calls
 * onDismiss, which advances mIndex and shows the next entry. Once the list is exhausted, mIsFinish
 * is set so later show() calls do nothing.
 */
package com.velberia.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velberia.R;
import com.velberia.bean.LittleBlackFrameBean;

import java.util.List;

/**
 * 透明蒙版管理类，便于主界面新手推出多组小黑框的实现
 */
public class LittleBlackFrameManager implements PopupWindow.OnDismissListener
{
	//当前展示的透明蒙版
	private PopupWindow mPopupWindow;
	//上下文
	private Context mContext;
	//透明蒙版队列
	private List<LittleBlackFrameBean> mList;
	//当前展示的透明蒙版序号
	private int mIndex = 0;
	//全部透明蒙版是否展示完毕
	private boolean mIsFinish = false;
	public LittleBlackFrameManager(Context context, List<LittleBlackFrameBean> list)
	{
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * 展示小黑框的方法
	 */
	public void show()
	{
		if (mIsFinish) {
			return;
		}
		if (mList.size() <= 0) {
			return;
		}
		LittleBlackFrameBean bean = mList.get(mIndex);
		// 利用layoutInflater获得View
		View inflate = LayoutInflater.from(mContext).inflate(bean.layout, null);
		mPopupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 需要设置一下此参数，点击外边可消失
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));
		// With no anchor view the popup is built but never shown, so no dismiss arrives and the
		// sequence stops at this entry.
		if (bean.v == null) {
			return;
		}
		// 设置popupwindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		mPopupWindow.showAsDropDown(bean.v, bean.offsetX, bean.offsetY);
		mPopupWindow.setOnDismissListener(this);
		inflate.findViewById(R.id.i_know).setOnClickListener(v -> {

			mPopupWindow.dismiss();
		});
	}

	@Override
	public void onDismiss()
	{
		mIndex++;
		if (mIndex < mList.size()) {
			show();
		} else {
			mIsFinish = true;
		}
	}


}
