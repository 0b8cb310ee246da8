package com.velberia.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Holds the theme colour of the home page, shared through the Application, and whether it has
 * changed since the screens last painted it.
 */
public class ColorFactory {

	// Fallback colours used when the home list gives none.
	private int color = -16736261;
	private int pressColor = -16743473;
	/**
	 * setColor and setPressColor never set this; callers set and clear it themselves.
	 */
	private boolean change;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public int getPressColor() {
		return pressColor;
	}

	public void setPressColor(int pressColor) {
		this.pressColor = pressColor;
	}

	public boolean isChange() {
		return change;
	}

	public void setChange(boolean change) {
		this.change = change;
	}

	/**
	 * A w by h bitmap holding a bar with round ends in the theme colour.
	 */
	public Bitmap createCirclecBitmap(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A radius of half the shorter side gives fully round ends, e.g. 200x40 gives radius 20.
		float radius = Math.min(w, h) / 2f;
		new Canvas(bitmap).drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint());
		return bitmap;
	}

	/**
	 * A w by h bitmap holding a filled oval in the theme colour.
	 */
	public Bitmap createArcBitmap(int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A full 360-degree sweep through the centre fills the whole oval inside w by h.
		new Canvas(bitmap).drawArc(new RectF(0, 0, w, h), 0, 360, true, paint());
		return bitmap;
	}

	/**
	 * A new Paint on every call, so the colour current at draw time is used.
	 */
	private Paint paint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(color);
		return paint;
	}
}
