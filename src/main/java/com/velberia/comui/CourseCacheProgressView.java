/*
 * Draws a rounded, theme-coloured bar across the left part of the layout; its width follows the
 * percentage passed to setProgress.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;

//课程列表缓存进度条
public class CourseCacheProgressView extends RelativeLayout{
	
	private int progress = 0; //进度
	private int percentage = 0; //百分比

	private int radius = 6;

	
	public CourseCacheProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		radius = context.getResources().getDimensionPixelSize(R.dimen.offline_dict_bg_radius);
		
		// -1 means the theme has no override, so offline_download_bg is used. backgroudPaint
		// already exists here because field initializers run before the constructor body.
		int nColorTheme = ThemeUtil.getThemeResourceId(context, R.color.color_17);
		if(nColorTheme!=-1){
			backgroudPaint.setColor(getResources().getColor(nColorTheme));
		} else {
			backgroudPaint.setColor(getResources().getColor(R.color.offline_download_bg));
		}
		
		ThemeUtil.applySingleStateTheme(this,context,attrs);
		
	}
	
	/**
	 * Only stores the value; the bar shows it on the next onDraw.
	 */
	public void setProgress(int nPercentage){
		 percentage = nPercentage;
	}
	
	public int getProgress(){
		return Math.abs((getRight() - getLeft()) * percentage) / 100;
	}
	
	Paint backgroudPaint = new Paint();
	
	RectF rect = new RectF();
	
	@Override
	protected void onDraw(Canvas canvas){
		super.onDraw(canvas);
		// Integer maths: width 300 and percentage 45 give 135 pixels, and 0 skips drawing. The
		// rect leaves one pixel free at the top and bottom.
		progress = Math.abs((getRight() - getLeft()) * percentage) / 100;
		if(progress==0){
			return;
		}
		rect.set(0, 1, progress, getBottom() - 1 - getTop());
		canvas.drawRoundRect(rect, radius, radius, backgroudPaint);
        
	}
	
}
