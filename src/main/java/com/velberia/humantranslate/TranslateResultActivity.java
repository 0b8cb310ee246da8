/*
 * Hosts the finished-translation fragment under the title 翻译详情, setting both extras before
 * super.onCreate so they are in place when the base activity runs.
 */
package com.velberia.humantranslate;

import android.os.Bundle;

import com.velberia.FCActivity;

public class TranslateResultActivity extends FCActivity {

    private static final String TAG = "TranslateResultActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("fmname", "com.velberia.humantranslate.TranslateFinishedFragment");
		getIntent().putExtra("title", "翻译详情");
		super.onCreate(savedInstanceState);
	}
	
}
