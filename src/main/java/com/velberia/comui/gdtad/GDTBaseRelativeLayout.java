package com.velberia.comui.gdtad;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.velberia.util.Utils;

public class GDTBaseRelativeLayout extends RelativeLayout {
	protected double mRate;

	public double getRate() {
		return mRate;
	}

	public GDTBaseRelativeLayout(Context context) {
		super(context);
		init(context);
	}

	public GDTBaseRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * This constructor runs init too, so mRate is set for scaled sizes and margins in subclasses.
	 */
	public GDTBaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Ratio of usable screen height to screen height plus navigation bar, so it stays at or
		// below 1; e.g. 1920 / (1920 + 144) ≈ 0.93.
		mRate = (double) Utils.getScreenMetrics(context).heightPixels / (Utils.getScreenMetrics(context).heightPixels + Utils.getNavigationBarHeight(context));
		// Small screens shrink by a further 0.8, e.g. 0.93 becomes about 0.74.
		if (Utils.getScreenSize(context) <= 4) {
			mRate = mRate * 0.8;
		}
	}

	/**
	 * Converts dp to whole pixels for the current display density; the cast drops the fraction.
	 */
	protected int dp2px(Context context, int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * @param title           标题
	 * @param logoUrl         图标
	 * @param bigPicBitmap    广告图
	 * @param animation       动画
	 * @param isDownload      true 下载 false 查看详情
	 * @param bgBitmap        背景
	 */
	public void show(String title, String logoUrl, Bitmap bigPicBitmap, Animation animation, boolean isDownload, Bitmap bgBitmap) {
	}
}
