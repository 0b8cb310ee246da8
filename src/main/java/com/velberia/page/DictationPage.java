/*
 * Plays a speaker frame animation on the dictation page and stops it when the back key leaves.
 */
package com.velberia.page;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.velberia.MainOld;
import com.velberia.R;
import com.velberia.event.BackPageEvent;
import com.velberia.struct.AbsPage;
import com.velberia.syseng.SysEng;

public class DictationPage extends AbsPage {

	private ImageView ivLaba; // 喇叭图片
	private AnimationDrawable frameAnimation; // 帧动画

	public DictationPage(MainOld main) {
		super(main);
		addView(R.layout.dictation_page);
	}

	@Override
	public void onLoad() {
		ivLaba = (ImageView) findViewById(R.id.dp_laba);
		ivLaba.setBackgroundResource(R.anim.laba_animation);
		// The background inflated from R.anim.laba_animation is the AnimationDrawable that start()
		// runs.
		frameAnimation = (AnimationDrawable) ivLaba.getBackground();
		ivLaba.setBackgroundDrawable(frameAnimation);
		frameAnimation.start();

	}

	@Override
	public void onReload() {

	}

	@Override
	public void onExit() {

	}

	@Override
	public boolean onBackKey() {
		// The animation is stopped here because onExit does nothing.
		frameAnimation.stop();
		SysEng.getInstance().runEvent(new BackPageEvent(main));
		return false;
	}

}
