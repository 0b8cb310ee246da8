package com.velberia.speechrecognize;

/**
 * The speech module's service type in the router; its contract is the api's ISpeechApplication.
 */
public interface ISpeechApplication extends com.velberia.api.recognize.ISpeechApplication {
}
