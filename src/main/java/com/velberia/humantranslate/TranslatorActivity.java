/*
 * Hosts TranslateOperationFragment under the title 订单详情, setting both extras before super.onCreate
 * so they are in place when the base activity runs.
 */
package com.velberia.humantranslate;

import android.os.Bundle;

import com.velberia.FCActivity;

public class TranslatorActivity extends FCActivity {

    private static final String TAG = "TranslatorActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getIntent().putExtra("fmname", "com.velberia.humantranslate.TranslateOperationFragment");
		getIntent().putExtra("title", "订单详情");
		super.onCreate(savedInstanceState);
	}

}
