/*
 * Activity that only inflates the dialog_choose_touxiang layout as its screen content, keeping no
 * state.
 */
package com.velberia.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.velberia.R;

public class DialogChangeFragment extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_choose_touxiang);
	}
}
