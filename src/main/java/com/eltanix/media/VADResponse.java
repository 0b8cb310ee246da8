package com.eltanix.media;

/**
 * What voice activity detection found in a block of samples.
 */
public class VADResponse {
	public static final int silence = 0;
	public static final int speech = 1;
	public static final int speechEnd = 2;

	/**
	 * One of silence, speech or speechEnd.
	 */
	private final int state;

	public VADResponse(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}
}
