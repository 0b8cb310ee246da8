/*
 * Shows the recording and recognizing animations for the follow-read screen. A wave line reacts to
 * volume while recording, and a recognizing indicator runs while translating. The host calls
 * startRecording or startWaveView, feeds volumnChanged, then calls stopRecording and
 * startTranslating/stopTranslating, and finally cancelAll to hide everything. Clicking the wave
 * reports a stop request to the registered listener. The host must also forward onResume, onPause
 * and onDestroy so the wave view can pause and release its resources.
 */
package com.velberia.speechrecognize.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.speechrecognize.widget.SpeechRecognizingView;
import com.velberia.speechrecognize.widget.WaveLineView;
import com.velberia.util.Utils;

/**
 * 跟读界面的录音和翻译时候的动画view
 */

public class FollowReadRecognizingLayout extends FrameLayout {

    private Handler handler;
    private TextView tv_stauts;
    private WaveLineView waveLineView;
    private SpeechRecognizingView recognizingView;
    private OnStopListener mOnStopListener;


    public FollowReadRecognizingLayout(Context context) {
        this(context, null);
    }

    public FollowReadRecognizingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowReadRecognizingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Created on the thread that builds the view, so the delayed starts below run on that
        // thread's looper, normally the UI thread.
        handler = new Handler();
        View view = LayoutInflater.from(context).inflate(R.layout.follow_reading_stauts_pop_layout, this);
        tv_stauts = (TextView) view.findViewById(R.id.tv_speech_pop_status);
        waveLineView = (WaveLineView) view.findViewById(R.id.wave_line_view);
        recognizingView = (SpeechRecognizingView) view.findViewById(R.id.translating_view);
        waveLineView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the click does nothing, and the click counter is only
                // incremented after a listener has been told to stop.
                if(mOnStopListener != null) {
                    mOnStopListener.onStopReviews();
                    Utils.addIntegerTimes(KApp.getApplication(), "voice_followspeak_wave_stop_click", 1);
                }
            }
        });
    }

    public void startWaveView(){
        // 延迟0.5s启动动画
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waveLineView.startAnim();
            }
        }, 500);
    }

    public void volumnChanged(int voice) {
        waveLineView.setVolume(voice);
    }

    public void startRecording() {
        // The view is shown at once, but its animation starts 100 ms later.
        waveLineView.setVisibility(VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                waveLineView.startAnim();
            }
        }, 100);
    }

    public void stopRecording() {
        waveLineView.stopAnim();
        waveLineView.setVisibility(GONE);
    }

    public void startTranslating(){
        recognizingView.setVisibility(View.VISIBLE);
        recognizingView.start();
    }

    public void stopTranslating(){
        recognizingView.stop();
    }

    public void cancelAll() {
        // Each part is stopped only if it is currently visible, so calling this when nothing runs
        // just hides the layout.
        if (waveLineView != null && waveLineView.getVisibility() == VISIBLE) {
            stopRecording();
        }

        if (recognizingView != null && recognizingView.getVisibility() == VISIBLE) {
            stopTranslating();
        }

        this.setVisibility(GONE);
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

    public void setOnStopListener(OnStopListener listener) {
        this.mOnStopListener = listener;
    }

    public interface OnStopListener {
        void onStopReviews();
    }

}
