package com.eltanix.media;

import com.eltanix.common.Common;

/**
 * Tells voice from background in one frame by its mean absolute amplitude: a frame is voice when
 * it is well above the background energy measured before the speaker started
 * ({@link Common#bgEnergy}), or above a fixed floor while that is not known yet.
 */
public class VoiceFrameDetector {
	private static final int MIN_VOICE_ENERGY = 300;
	private static final int BACKGROUND_FACTOR = 3;

	public boolean isVoice(int[] samples) {
		if (samples == null || samples.length == 0) {
			return false;
		}
		long energy = energy(samples);
		long threshold = MIN_VOICE_ENERGY;
		// Zero or below means the background is not measured yet. Example: bgEnergy 150 gives a
		// threshold of max(300, 450) = 450; bgEnergy 50 gives 300.
		if (Common.bgEnergy > 0) {
			threshold = Math.max(threshold, Common.bgEnergy * BACKGROUND_FACTOR);
		}
		return energy > threshold;
	}

	/**
	 * Mean absolute amplitude of the samples.
	 */
	public static long energy(int[] samples) {
		long sum = 0;
		for (int sample : samples) {
			sum += Math.abs(sample);
		}
		// An empty array gives 0 instead of dividing by zero.
		return samples.length == 0 ? 0 : sum / samples.length;
	}
}
