/*
 * Contract for an anchor point: state, stop-point radius, fixed flag and position percentages.
 */
package com.velberia.interfaces;

public interface AnchorModel{
	void setState(int state);
	int getState();
	float getStopPointRadius();
	void setStopPointRadius(float stopPointWidth);
	void setIsFix(boolean isFix);
	boolean isFix();
	float getLeftPosPercent();
	float getTopPosPercent();
}
