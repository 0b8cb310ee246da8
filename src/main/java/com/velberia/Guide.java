package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.velberia.comui.Workspace;
import com.velberia.util.Utils;

/**
 * 首次启动帮助页: the help screen shown once before the main screen (the activity form of
 * page.StartPage). The start button goes on to Main with the extras this screen was started
 * with.
 */
public class Guide extends Activity {
	private Workspace mWorkspace;
	private ImageButton btnGo;
	private RelativeLayout bottom1;
	private RelativeLayout bottom2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_page);
		mWorkspace = (Workspace) findViewById(R.id.hp_workspace);
		mWorkspace.MAX_SCREEN_COUNT = 1;
		btnGo = (ImageButton) findViewById(R.id.start_button);
		bottom1 = (RelativeLayout) findViewById(R.id.hp_bottom6);
		// Both bottom bars get the same fixed 70dp height, converted to pixels for this screen's
		// density.
		bottom1.getLayoutParams().height = Utils.dip2px(this, 70);
		bottom2 = (RelativeLayout) findViewById(R.id.hp_bottom7);
		bottom2.getLayoutParams().height = Utils.dip2px(this, 70);
		btnGo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goNext();
			}
		});
	}

	private void goNext() {
		Intent intent = new Intent(Guide.this, Main.class);
		// Every extra this screen was started with is carried over, so Main receives what it would
		// have had without the guide.
		intent.putExtras(getIntent());
		startActivity(intent);
		// Finishing keeps Back on Main from returning to the guide.
		finish();
	}
}
