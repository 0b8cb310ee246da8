/*
 * Draws children as RelativeLayout does, but catches an exception from drawing a child. If its
 * message contains "recycled", it logs the exception, skips it and reports the child as drawn; any
 * other exception is rethrown after being logged.
 */
package com.velberia.comui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SafeRelativeLayout extends RelativeLayout {

	public SafeRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SafeRelativeLayout(Context context) {
		super(context);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		try {
			return super.drawChild(canvas, child, drawingTime);
		} catch (Exception e) {
      e.printStackTrace();
			// The null check comes first because many exceptions carry no message; the match is a
			// plain substring test.
			if (e.getMessage() != null && e.getMessage().contains("recycled")) {
			// 如果是bitmap被回收的异常，则不破坏；其它异常继续抛出
				return true;
			} else {
				// Only unchecked exceptions can reach here, since super.drawChild declares none,
				// so the rethrow needs no throws clause.
				throw e;
			}
		}
	}

}
