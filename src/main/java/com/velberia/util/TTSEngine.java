/*
 * Wraps Android text-to-speech for an activity and keeps config.IS_HAVE_TTS in step with whether
 * speech can be used. The steps run in order: init starts the engine data check, and
 * onActivityResult creates the TextToSpeech engine when that check passes. onInit then selects
 * English and clears the flag if that language is unavailable. After that, speak queues text and
 * shutdown releases the engine.
 */
package com.velberia.util;

import android.app.Activity;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.interfaces.IOnActivityResult;

import java.util.Locale;

public class  TTSEngine implements IOnActivityResult, TextToSpeech.OnInitListener
{
    public TextToSpeech ttsEngine;
    private Activity main;
    private Config config;
    public TTSEngine(Activity main)
    {
    	this.main = main;
    	KApp app = (KApp)main.getApplicationContext();
    	this.config = app.config;
    }
    
    public void init()
    {
    	Intent checkIntent = new Intent();
    	checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
    	// If no activity handles the check intent, TTS is marked unavailable and no result will
    	// arrive.
    	if(checkIntent.resolveActivity(this.main.getPackageManager()) == null)
    		this.config.IS_HAVE_TTS = false;
    	else
    	{
    		this.config.IS_HAVE_TTS = true;
    		this.main.startActivityForResult(checkIntent, 998);
    	}
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	// 998 must match the request code used in init.
    	if(requestCode == 998)
    	{
    		switch(resultCode)
			{
			// 1 is the value of TextToSpeech.Engine.CHECK_VOICE_DATA_PASS; any other code marks
			// TTS unavailable.
			case 1: 
				this.ttsEngine = new TextToSpeech(main.getBaseContext(), this);
				this.config.IS_HAVE_TTS = true;
				break;
			default:
				Log.v("trace", "Got a failure. TTS apparently not available");
				this.config.IS_HAVE_TTS = false;
				break;
			}
    	}
    }
    @Override
    public void onInit(int status) 
    {
    	Log.e("init", "init finish");
		if (status == TextToSpeech.SUCCESS)
		{
			int result = this.ttsEngine.setLanguage(Locale.ENGLISH);
			// 如果语音不存在
			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				this.config.IS_HAVE_TTS = false;
			}
		}
    }
    
    // 播放语音
	public void speak(String str)
	{
		try
		{
			KApp app = (KApp)this.main.getApplicationContext();
		    // Text for which GetLangFlag returns 1 is not spoken.
		    if (app._searchEngine.GetLangFlag(str) == 1)
		    {
		    }
		    else
		    {
		    	// Until onActivityResult has built the engine, ttsEngine is null and this call
		    	// throws into the catch block, so nothing is spoken; QUEUE_ADD plays after
		    	// anything already queued.
		    	this.ttsEngine.speak(str, TextToSpeech.QUEUE_ADD, null); 
		    }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	public void shutdown()
	{
		if(ttsEngine != null)
			ttsEngine.shutdown();
	}
}
