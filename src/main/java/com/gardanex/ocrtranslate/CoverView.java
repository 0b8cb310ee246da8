/*
 * Paints filled rectangles over the layout in one color taken from resources. The caller supplies
 * the list of rectangles, and each draw pass fills every one of them.
 */
package com.gardanex.ocrtranslate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velberia.R;

import java.util.ArrayList;

public class CoverView extends RelativeLayout {
	Paint backgroudPaint = new Paint();
	RectF rect = new RectF();
	private ArrayList<Rect> arrayListRects;
	
	public CoverView(Context context,AttributeSet attrs) {
		super(context,attrs);
		backgroudPaint.setColor(getResources().getColor(R.color.camera_cover_bg));
	}
	
	/*
	 * Sets the rectangles to be covered with the background color.
	 */
	public void setProgress(ArrayList<Rect> listRects) {
		// Keeps the caller's list itself rather than a copy, so later changes to it show up on the
		// next draw.
		this.arrayListRects = listRects;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (arrayListRects==null) {
			// With no list set, a zero-size rectangle is drawn, so nothing visible is painted.
			rect.set(0, 0, 0, 0);
			canvas.drawRect(rect, backgroudPaint);
			return;
		}
		for (Rect ri:arrayListRects) {
			// Each integer Rect is copied into the one reused RectF, so drawing allocates nothing
			// per rectangle.
			rect.set(ri.left, ri.top, ri.right, ri.bottom);
			canvas.drawRect(rect, backgroudPaint);
		}
	}
}
