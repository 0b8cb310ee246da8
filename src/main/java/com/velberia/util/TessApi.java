/*
 * Lazily creates one shared TessBaseAPI, initialised with "eng" data under the powerword folder of
 * Const.SDCard, and returns that same instance on every later call.
 */
package com.velberia.util;

import com.googlecode.tesseract.android.TessBaseAPI;

public class TessApi {
	private static final String DEFAULT_LANGUAGE = "eng";
    private static final String TESSBASE_PATH = Const.SDCard + "/powerword/";
    private static TessBaseAPI baseApi = null;
    
    public static TessBaseAPI getTessApi()
    {
    	if(baseApi == null)
    	{
    		baseApi = new TessBaseAPI();
    		baseApi.setDebug(false);
    		baseApi.init(TESSBASE_PATH, DEFAULT_LANGUAGE);
    	}
    	
    	return baseApi;
    } 
}
