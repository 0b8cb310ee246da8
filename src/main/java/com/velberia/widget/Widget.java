/*
 * Activity whose only work is to inflate the widget layout as its screen content.
 */
package com.velberia.widget;

import android.app.Activity;
import android.os.Bundle;

import com.velberia.R;

public class Widget extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.widget);
	}
}
