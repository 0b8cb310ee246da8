package com.velberia.util;

/**
 * Holds the theme colour of the home page, shared through the Application, and whether it has
 * changed since the screens last painted it.
 */
public class ColorFactory {

	// Fallback colours used when the home list gives none.
	private int color = -16736261;
	private int pressColor = -16743473;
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
}
