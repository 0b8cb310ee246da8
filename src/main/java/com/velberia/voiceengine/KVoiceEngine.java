/*
 * Maps numeric ids to voice pack paths and looks up a key's audio in the mapped pack, copying it
 * into one 20000-byte buffer that every lookup reuses.
 */
package com.velberia.voiceengine;

import java.util.Hashtable;
import java.util.Map;

public class KVoiceEngine
{
	private int IDX_LEVEL = 3;
	private static final int BUFFER_LENGTH = 20000;
	private byte[] voice = new byte[BUFFER_LENGTH];

	private Map<Integer, String> VoiceDicList = new Hashtable<Integer, String>();
	private VoiceEngine voiceEngine;
	private VoiceData voiceData;

	public KVoiceEngine()
	{
		voiceData = new VoiceData();
		voiceEngine = new VoiceEngine();
		// Every getVoiceData call returns this same VoiceData over the same buffer, so each lookup
		// overwrites the previous result.
		voiceData.voiceData = voice;
	}

	public int AddVoiceDicFile(int id, String path)
	{
		VoiceDicList.put(id, path);
		return 1;
	}

	public int delVoiceDicFile(int id, String path)
	{
		VoiceDicList.remove(id);
		return 1;
	}

	public VoiceData getVoiceData(int id, String key)
	{
		String paths = VoiceDicList.get(id);
		int ret = 0;
		// An unregistered id gives a null path, which PWM_PickVoiceData turns into 0; otherwise
		// ret is the byte count copied, 0 when nothing is found, or -1 when the audio exceeds the
		// buffer.
		ret = voiceEngine.PWM_PickVoiceData(paths, key, voice, BUFFER_LENGTH, IDX_LEVEL);
		
		voiceData.nVoiceLen = ret;
		return voiceData;			
	}
}
