/*
 * A sentence row that plays its audio clip through a shared MediaEngine and keeps the bean's
 * isAudioPlaying flag in step. The flag is raised when playback starts and cleared when playback
 * completes, fails, or another bean replaces this one.
 */
package com.velberia.comui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velberia.R;
import com.velberia.ciba.base.media.MediaEngine;
import com.velberia.oraltraining.bean.VideoFollowContentBean;

public class VideoTrainingFollowAudioLinearLayout extends LinearLayout implements MediaEngine.OnMediaEngineListener {

	private VideoFollowContentBean mBean;
	private ImageView mIvPlay;

	public VideoTrainingFollowAudioLinearLayout(Context context) {
		this(context, null);
	}

	public VideoTrainingFollowAudioLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The play icon must exist in the inflated layout; the engine receives it together with
		// the play animation drawable.
		mIvPlay = (ImageView) findViewById(R.id.iv_sentence_voice);
	}

	/**
	 * Clears only the flag of the bean held now and keeps the field itself, so later callbacks
	 * clear the same bean again harmlessly.
	 */
	private void reset() {
		if (mBean != null) {
			mBean.isAudioPlaying.set(false);
		}

	}

	/**
	 * Clears the previous bean's flag first. Does nothing more when engine is null, although mBean
	 * is still replaced. The flag is set only after startPlaying returns without throwing.
	 */
	public void startPlay(MediaEngine engine, VideoFollowContentBean bean) {
		reset();
		mBean = bean;
		if (engine != null) {
			try {
				engine.startPlaying(bean.audioUrl, mIvPlay,
						R.drawable.animation_video_training_sentence_play);
				bean.isAudioPlaying.set(true);
			} catch (Exception e) {
				reset();
				e.printStackTrace();
			}
		}
	}

	
	@Override
	public void onComplete() {
		reset();
	}
	
	@Override
	public void onError() {
		reset();
	}
}
