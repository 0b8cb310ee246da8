package com.velberia.speechrecognize;

import android.content.Context;

/**
 * Entry of the speech module, found through the router's service loader: it keeps the boundary
 * the app hands over at startup.
 */
public class SpeechApplicationImpl implements ISpeechApplication {

    private static ISpeechModuleBoundary sSpeechModule;

    @Override
    public void onInit(Context context, ISpeechModuleBoundary speechModule) {
        sSpeechModule = speechModule;
    }

    /**
     * Null until onInit has run, so callers that reach the module before app startup get null.
     */
    public static ISpeechModuleBoundary getSpeechModule() {
        return sSpeechModule;
    }
}
