package com.eltanix.common;

/**
 * All UIs have to implement this.
 */
public interface QianyuInterface {			
	/*
	 * Set state machine.
	 * @param s: state
	 */
	public void setState(int s);	
		
	/**
	 * Shows a message to the user, typically one of the strings in Common.
	 */
	public void showError(String s);
			
	public void showProgress();
	public void showAnimation();
	public void showFinishBtn();
	public void showRecordUI();
	public void showSRResult(Response response, boolean debugInfo);
}
