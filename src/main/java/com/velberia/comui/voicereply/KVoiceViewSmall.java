/*
 * Small voice clip view that gives its length text and play icon to KVoiceView. Here the tint sits
 * in the three-argument override, so every length setter applies it when touming is set or dark
 * mode is on. The two-argument form applies it once more when touming is true. setSolidColorRes
 * recolors the main layout directly.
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

public class KVoiceViewSmall extends KVoiceView {
	private static final String TAG = KVoiceViewSmall.class.getSimpleName();
	private View mView;
	private Context mContext;

	public KVoiceViewSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mView = LayoutInflater.from(context).inflate(R.layout.voice_view_small, null);
		mView.getBackground();
		addView(mView);

		super.setVoiceText((TextView) mView.findViewById(R.id.voice_current_length));
		super.setVoicePlayView((ImageView) mView.findViewById(R.id.voice_view_voice), true);
	}
	
	public void setVoiceLength(long alllength) {
		setVoiceLength(alllength, false);
	}
	
	public void setVoiceLength(long alllength, boolean touming) {
		setVoiceLength(alllength, touming, -1);
		// The three-argument call has already tinted for touming; this sets the same color and
		// alpha again, so the result is unchanged.
		if (touming) {
			if (mView instanceof StylableLinearLayoutVoice) {
				((StylableLinearLayoutVoice)mView).setColorRes(R.color.darktheme_color_27);
				mView.getBackground().setAlpha(0x33);
			}
		}
	}
	
	public void setVoiceLength(long alllength,int current) {
		// Passes touming false, so the tint still applies when Utils.isDarkMode() is true.
		setVoiceLength(alllength, false, current);
	}
	
	@Override
	public void setVoiceLength(long alllength,boolean touming,int current) {
		super.setVoiceLength(alllength, touming, current);

		// Each overload ends here, so each length update reapplies the tint after the parent call.
		// The root must be a StylableLinearLayoutVoice for anything to change.
		if (touming  || Utils.isDarkMode()){
			if (mView instanceof StylableLinearLayoutVoice) {
				((StylableLinearLayoutVoice)mView).setColorRes(R.color.darktheme_color_27);
				mView.getBackground().setAlpha(0x33);
			}
		}
	}
	
	public void setSolidColorRes(int res) {
        // The layout must contain voice_view_main as a StylableLinearLayoutVoice; otherwise this
        // gets null or throws ClassCastException.
        StylableLinearLayoutVoice layout = (StylableLinearLayoutVoice) mView.findViewById(R.id.voice_view_main);
        layout.setColorRes(res);
    }
	
	@Override
	protected boolean needSetDownloadingColor() {
		return false;
	}
}
