/*
 * Contract for initializing an application with an Android context and speech module.
 */
package com.velberia.api.recognize;

import android.content.Context;

import com.velberia.speechrecognize.ISpeechModuleBoundary;

public interface ISpeechApplication {
	public void onInit(Context context, ISpeechModuleBoundary speechModule);
}
