/*
 * Draws a thin outlined circle that fills the view's width, with a short string centred inside it,
 * both in the theme's color_6. init builds both paints once from the constructor. setText stores
 * the string, shrinks the text size until it fits, and invalidates so onDraw repaints.
 */
package com.velberia;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.util.Utils;

public class TFycCircleNumberView extends View {
	private Paint paint;
	private String text;
	private Paint textPaint;

	public TFycCircleNumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		paint = new Paint();
		paint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
		paint.setAntiAlias(true);// 消除锯齿
		paint.setStyle(Paint.Style.STROKE); // 绘制空心圆
		paint.setStrokeWidth(Utils.dip2pxFloat(getContext(),0.3f));// 线宽
		textPaint = new Paint();
		textPaint.setTextSize(Utils.dip2pxFloat(getContext(), 11));
		textPaint.setColor(ThemeUtil.getThemeColor(getContext(), R.color.color_6));
		textPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (paint != null) {
			// The radius is half the width minus the stroke width, so the half of the stroke that
			// lies outside the circle is not clipped at the view's edge.
			canvas.drawCircle(getWidth() / 2f, getHeight() / 2f,getWidth()/2 - 
					Utils.dip2pxFloat(getContext(),0.3f), paint); // 画圆圈
		}
		if (!Utils.isNull2(text) && textPaint != null) {
			Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
			float top = fontMetrics.top;//为基线到字体上边框的距离
			float bottom = fontMetrics.bottom;//为基线到字体下边框的距离
			// top is negative and bottom positive, so this moves the baseline below the middle.
			// Example: height 40, top -12 and bottom 3 give 20 + 6 - 1.5 = 24.5, truncated to 24.
			int baseLineY = (int) (getMeasuredHeight() / 2 - top/2 - bottom/2);//基线中间点的y轴计算公式
			canvas.drawText(text, getMeasuredWidth() / 2, baseLineY, textPaint);
		}
	}

	public void setText(String text) {
		this.text = text;
		if (textPaint != null) {
			float scaledDensity = Utils.getScreenMetrics(getContext()).density;
			// Each pass lowers the size by one dp in pixels until the width fits the dimension
			// resource minus 5dp. The size is never restored, so a later, shorter text keeps the
			// reduced size.
			while (textPaint.measureText(text) > getContext().getResources()
					.getDimensionPixelOffset(R.dimen.circle_number_view_width) - Utils.dip2pxFloat(getContext(), 5)) {
				textPaint.setTextSize(textPaint.getTextSize() - scaledDensity);
			}
		}
		invalidate();
	}
}
