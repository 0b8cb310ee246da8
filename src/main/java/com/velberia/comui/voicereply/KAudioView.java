/*
 * Wraps the audio layout in a KVoiceView subclass and hands its length text and play icon to the
 * parent, so the parent's voice display updates them. It also keeps a media source type that the
 * parent reads through getMediaSourceType. That type starts as MEDIA_SOURCE_DAKA_VOICE until
 * setAudioType replaces it.
 */
package com.velberia.comui.voicereply;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.ciba.base.media.KMediaPlayer;

public class KAudioView extends KVoiceView {
    private static final String TAG = KVoiceViewBig.class.getSimpleName();
    private View mView;
    private Context mContext;
    private KMediaPlayer.MediaSourceType mMediaSourceType = KMediaPlayer.MediaSourceType.MEDIA_SOURCE_DAKA_VOICE;

    public KAudioView(Context context,AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // The layout is inflated with a null parent, so layout params on the XML root are not
        // applied; addView then attaches it with default params.
        mView = LayoutInflater.from(context).inflate(R.layout.main_audio_view_layout, null);
        addView(mView);

        // Both calls need the inflated view, and the layout must contain voice_current_length and
        // voice_view_voice, or findViewById returns null.
        super.setVoiceText((TextView)mView.findViewById(R.id.voice_current_length));
        super.setVoicePlayView((ImageView) mView.findViewById(R.id.voice_view_voice), true);
    }

    @Override
    protected boolean needSetDownloadingColor() {
        return false;
    }

    @Override
    public void setVoiceSpecialLength(long alllength,boolean touming) {
        super.setVoiceSpecialLength(alllength,touming);
    }

    @Override
    public void resetVoiceView() {
        super.resetVoiceView();
    }

    public void setAudioType(KMediaPlayer.MediaSourceType mediaSourceType){
        this.mMediaSourceType = mediaSourceType;
    }

    @Override
    protected KMediaPlayer.MediaSourceType getMediaSourceType() {
        return mMediaSourceType;
    }

}
