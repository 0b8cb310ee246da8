/*
 * Briefly shows a drawing: the image extra is loaded as a file path, or the gallery drawable is
 * shown when it is empty or missing. The activity closes itself 500 ms after creation.
 */
package com.velberia.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.velberia.R;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.databinding.ActivityViewDrawingDisplayBinding;
import com.velberia.util.Utils;

import java.io.File;

public class ViewDrawingDisplayActivity extends Activity {

	private ActivityViewDrawingDisplayBinding binding;

	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.clearActivityAnimation(this);
		Utils.applyTransparentStatusbar(this);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_view_drawing_display);

		String image = getIntent().getStringExtra("image");

		if (TextUtils.isEmpty(image)) {
			binding.imageView.setImageResource(R.drawable.gallery);
		} else {
			ImageLoaderUtils.loadImage(binding.imageView, new File(image));
        }

		handler.postDelayed(this::finish, 500L);
	}

	@Override
	public void finish() {
		super.finish();
		// anim_null is used for both the closing screen and the one revealed beneath it.
		overridePendingTransition(R.anim.anim_null, R.anim.anim_null);
	}
}
