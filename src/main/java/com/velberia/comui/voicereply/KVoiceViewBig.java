/*
 * Shows a larger voice clip with its length, play icon and an optional score. Every length setter
 * ends in the three-argument override, which passes straight to the parent. Only the two-argument
 * form, which the one-argument form also uses, adds a dark tint when touming is set or dark mode
 * is on. The long-plus-int form skips the tint. setScore hides the score area for negative values.
 */
package com.velberia.comui.voicereply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.comui.theme.StylableLinearLayoutVoice;
import com.velberia.util.Utils;

public class KVoiceViewBig extends KVoiceView {
	private static final String TAG = KVoiceViewBig.class.getSimpleName();
	private View mView;
	private Context mContext;

	public KVoiceViewBig(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.voice_view_big, null);
		addView(mView);

		super.setVoiceText((TextView)mView.findViewById(R.id.voice_current_length));
		super.setVoicePlayView((ImageView) mView.findViewById(R.id.voice_view_voice), true);
	}

	public void setVoiceLength(long alllength) {
		setVoiceLength(alllength, false);
	}
	
	public void setVoiceLength(long allLength, boolean touming) {
		setVoiceLength(allLength, touming, -1);
		// The tint only applies when the inflated root is a StylableLinearLayoutVoice; otherwise
		// nothing changes. Alpha 0x33 is 51 of 255, about 20 percent opacity.
		if (touming || Utils.isDarkMode()){
			if (mView instanceof StylableLinearLayoutVoice) {
				((StylableLinearLayoutVoice)mView).setColorRes(R.color.darktheme_color_27);
				mView.getBackground().setAlpha(0x33);
			}
		}
	}

	public void setVoiceLength(long alllength, int currentLength) {
		// Does not go through the two-argument form, so no tint is applied here even in dark mode.
		setVoiceLength(alllength, false, currentLength);
	}

	@Override
	public void setVoiceLength(long alllength, boolean touming, int currentLength) {
		super.setVoiceLength(alllength, touming, currentLength);
	}

	@Override
	public void setPlaySpeed(float speed) {
		super.setPlaySpeed(speed);
	}

	public void setScore(double score){
		((TextView)mView.findViewById(R.id.voice_score)).setText(score < 0 ? "" : String.valueOf((int)score));
		mView.findViewById(R.id.score_layout).setVisibility(score < 0 ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	protected boolean needSetDownloadingColor() {
		return false;
	}
}
