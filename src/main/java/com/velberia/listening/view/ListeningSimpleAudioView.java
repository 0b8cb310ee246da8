/*
 * Inflates a layout holding a play button and two wave views, one animated Lottie view and one
 * static image, into this frame. play() and pause() swap the button icon and show one wave view
 * while hiding the other. isPlaying() reads the Lottie animation state instead of tracking the
 * calls.
 */
package com.velberia.listening.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.R;

public class ListeningSimpleAudioView extends FrameLayout {

    private ImageView ivPlay;
    private LottieAnimationView ivWaveDynamic;
    private ImageView ivWaveStatic;

    public ListeningSimpleAudioView(Context context) {
        super(context);
        init(context);
    }

    public ListeningSimpleAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ListeningSimpleAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here; inflating with attachToRoot true adds the layout's children to
     * this frame, which is why findViewById can find them right afterwards.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.simple_listening_audio_view_layout, this, true);
        ivPlay = findViewById(R.id.iv_simple_audio_wave_play);
        ivWaveDynamic = findViewById(R.id.iv_simple_audio_wave_dynamic);
        ivWaveStatic = findViewById(R.id.iv_simple_audio_wave_static);
    }

    public void play() {
        ivPlay.setImageResource(R.drawable.library_icon_small_listen_v11_pause);
        ivWaveDynamic.setVisibility(VISIBLE);
        ivWaveStatic.setVisibility(GONE);
    }

    /**
     * Reports whether the Lottie view is running its animation, which play() and pause() do not
     * start or stop; they only change visibility.
     */
    public boolean isPlaying() {
        return ivWaveDynamic.isAnimating();
    }

    public void pause() {
        ivPlay.setImageResource(R.drawable.library_icon_30_player_play);
        ivWaveDynamic.setVisibility(GONE);
        ivWaveStatic.setVisibility(VISIBLE);
    }
}
