package com.velberia;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/**
 * 特殊日期页: shows the picture of a special date (the "img" extra, a drawable id) over the whole
 * screen; a touch closes it.
 */
public class ShowActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// -1 marks a missing extra: the view then stays empty but still fills the screen, and a
		// tap still closes it.
		int img = getIntent().getIntExtra("img", -1);
		if (img != -1) {
			imageView.setImageResource(img);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(imageView);
	}
}
