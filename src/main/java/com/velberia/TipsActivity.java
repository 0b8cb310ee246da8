/*
 * Shows a full-screen tips image chosen by screen height, and closes when the image is tapped.
 */
package com.velberia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class TipsActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_layout);

		ImageView iv = (ImageView) findViewById(R.id.ta_iv);
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// pick the tips image that matches the screen height
		float screenH = getWindowManager().getDefaultDisplay().getHeight();
		Bitmap bmp = null;
		try {
			// Thresholds are checked in ascending order. For example, a 720-pixel-high screen
			// fails the 480 test, passes the 800 test and gets tt800.jpg. Anything above 854 gets
			// tt1280.jpg.
			if (screenH <= 480)
				bmp = BitmapFactory.decodeStream(getAssets().open("cache/tt480.jpg"));
			else if (screenH <= 800)
				bmp = BitmapFactory.decodeStream(getAssets().open("cache/tt800.jpg"));
			else if (screenH <= 854)
				bmp = BitmapFactory.decodeStream(getAssets().open("cache/tt854.jpg"));
			else
				bmp = BitmapFactory
						.decodeStream(getAssets().open("cache/tt1280.jpg"));
		} catch (Exception e) {
			// If opening the asset throws, bmp stays null and the image view is set with no
			// bitmap.
			e.printStackTrace();
		}
		iv.setImageBitmap(bmp);
	}
}
