package com.velberia.voiceengine;

/**
 * A pronunciation read from a local voice dictionary: the bytes in voiceData, of which the first
 * nVoiceLen are valid (0 when the word was not found).
 */
public class VoiceData {
	public byte[] voiceData;
	/**
	 * Read only the first nVoiceLen bytes; the array may be longer.
	 */
	public int nVoiceLen;
}
