/*
 * Status overlay for speech input that shows a wave line while recording, a recognizing indicator
 * while translating, and a prompt text chosen by mode. A stop hint fades in five seconds after the
 * overlay becomes visible. It is reset whenever visibility changes or recording stops. Clicks on
 * the wave and on the empty area are routed through one onClick to the OnClickWaveLineListener.
 * Hosts forward lifecycle calls to the wave view and end with cancelAll, which stops both
 * animations and hides the overlay.
 */
package com.velberia.speechrecognize.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velberia.R;
import com.velberia.speechrecognize.widget.SpeechRecognizingView;
import com.velberia.speechrecognize.widget.WaveLineView;
import com.velberia.util.Utils;

public class RecognizingLayout extends FrameLayout implements View.OnClickListener {
    private TextView tv_stauts;
    private WaveLineView waveLineView;
    private SpeechRecognizingView recognizingView;
    private OnClickWaveLineListener lineListener;
    private ObjectAnimator objectAnimator;
    private View view_speech_pop_empty;
    private View tv_stop_hint;


    public RecognizingLayout(Context context) {
        this(context, null);
    }

    public RecognizingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecognizingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change first hides the hint. Becoming visible restarts its delayed
        // fade-in, and any other state cancels a running fade.
        super.setVisibility(visibility);

        tv_stop_hint.setAlpha(0);
        if (visibility == View.VISIBLE) {
            startHintAnimation();
            return;
        }

        if (tv_stop_hint != null && objectAnimator != null && objectAnimator.isRunning()) {
            objectAnimator.cancel();
        }
    }

    public void startHintAnimation() {
        if (objectAnimator != null) {
            // Cancelling first lets a repeated call restart the 5000 ms delay instead of leaving
            // an earlier run going. The hint then appears 5 s after the latest call and fades in
            // over 200 ms.
            if (objectAnimator.isStarted()) objectAnimator.cancel();
            objectAnimator.setStartDelay(5000);
            objectAnimator.start();
        }
    }



    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.speech_stauts_pop_layout, this);
        tv_stauts = (TextView) view.findViewById(R.id.tv_speech_pop_status);
        tv_stop_hint = view.findViewById(R.id.tv_speech_stop_hint);
        waveLineView = (WaveLineView) view.findViewById(R.id.wave_line_view);
        recognizingView = (SpeechRecognizingView) view.findViewById(R.id.translating_view);
        view_speech_pop_empty = view.findViewById(R.id.view_speech_pop_empty);

        waveLineView.setOnClickListener(this);
        view_speech_pop_empty.setOnClickListener(this);
        // Animates the hint's alpha from 0 to 1 over 200 ms; the start delay is set on each start
        // in startHintAnimation.
        objectAnimator = ObjectAnimator.ofFloat(tv_stop_hint, "alpha", 0, 1).setDuration(200);
    }

    public void changeText(int appMode) {
        // Mode 1 asks the user to speak English and mode 8 asks for Chinese; every other value
        // shows the recognizing message.
        if (appMode == 1) {
            tv_stauts.setText("聆听中，请说英文...");
        } else if (appMode == 8){
            tv_stauts.setText("聆听中，请说中文...");
        } else {
            tv_stauts.setText("小词正在努力识别...");
        }
    }

    public void volumnChanged(int voice) {
        waveLineView.setVolume(voice);
    }

    public void startRecording() {
        // 动画未运行时才启动
        if (!waveLineView.isRunning()) {
            waveLineView.setVisibility(VISIBLE);
            waveLineView.startAnim();
        }
    }

    public void stopRecording() {
        waveLineView.stopAnim();
        waveLineView.setVisibility(GONE);
        // Also drops the stop hint, since the hint only applies while recording.
        if (objectAnimator != null && objectAnimator.isStarted()) objectAnimator.cancel();
        tv_stop_hint.setAlpha(0);
    }

    public void startTranslating(){
        recognizingView.start();
    }

    public void stopTranslating(){
        recognizingView.stop();
        // Hiding the overlay here also cancels the hint fade through the setVisibility override.
        setVisibility(GONE);
    }

    public void cancelAll() {
        // stopTranslating already hides the overlay, so the final setVisibility only repeats that
        // state.
        stopRecording();
        stopTranslating();
        setVisibility(GONE);
    }

    public void onResume(){
        waveLineView.onResume();
    }
    public void onPause(){
        waveLineView.onPause();
    }

    public void onDestroy(){
        waveLineView.release();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wave_line_view) {
            // 点击停止录音
            if (lineListener != null) {
                lineListener.onClickWaveLine();
                Utils.addIntegerTimesAsync(getContext(), "voice_wave_stop_click", 1);
            }
        } else if (v.getId() == R.id.view_speech_pop_empty) {
            if (lineListener != null) {
                lineListener.onClickEmptyView();
            }
        }
    }

    public void setOnClickWaveLineListener(OnClickWaveLineListener lineListener) {
        this.lineListener = lineListener;
    }

    public interface OnClickWaveLineListener {
        void onClickWaveLine();

        void onClickEmptyView();
    }
}
