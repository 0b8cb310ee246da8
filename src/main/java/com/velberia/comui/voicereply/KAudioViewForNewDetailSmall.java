/*
 * Same setup as the larger new-detail view, but with the small layout. The background is made
 * invisible and the length text and play icon are handed to KVoiceView. setVoiceLength forwards
 * with touming false and current -1.
 */
package com.velberia.comui.voicereply;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;

public class KAudioViewForNewDetailSmall extends KVoiceView {
	private static final String TAG = KVoiceViewBig.class.getSimpleName();
	private View mView;
	private Context mContext;

	public KAudioViewForNewDetailSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.main_audio_view_layout_for_new_detail_small, null);
		// The root needs a background or this throws; mutate() keeps the zero alpha (octal 000)
		// from reaching other users of the same drawable.
		Drawable mDrawable = mView.getBackground().mutate();
		mDrawable.setAlpha(000);
		mView.setBackgroundDrawable(mDrawable);
		addView(mView);

		super.setVoiceText((TextView)mView.findViewById(R.id.voice_current_length));
		super.setVoicePlayView((ImageView) mView.findViewById(R.id.voice_view_voice), true);
	}

	public void setVoiceLength(long alllength) {
		// Convenience form: touming false and current length -1.
		super.setVoiceLength(alllength, false, -1);
	}

	@Override
	protected boolean needSetDownloadingColor() {
		return false;
	}
}
