/*
 * Turns the layout into a tap-to-toggle dictation button: a tap starts listening when the
 * recognizer is idle and stops it while it is listening. Each start reapplies the recognizer
 * parameters, including the audio path from setFilePath. When speech begins, the icon animates,
 * the label becomes a stop prompt and a popup appears under the view. Ending, the final result and
 * errors all restore the label and icon, dismiss the popup and call onEnd. Partial results are
 * joined in a buffer and delivered whole through onFinish when the final one arrives.
 */
package com.velberia.oraltraining.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.result.Iflytek;
import com.velberia.R;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.VoiceUploadTool;
import com.velberia.util.IFlySpeechParser;
import com.velberia.util.Utils;

public class VideoRecordLinearLayout extends LinearLayout {

    private static final String TAG = VideoRecordLinearLayout.class.getSimpleName();
    private TextView tvText;
    private ImageView ivIcon;

    /**
     * Label text saved when speech begins, so afterStopRecord can put it back; it stays empty
     * until the first session starts.
     */
    private String tvLastShowText = "";
    private int mRepeatTime = 0;
    private boolean mIsEnable = true;
    private PopupWindow mPopupWindow;
    private SpeechRecognizer recognizer;

    private OnRecordingListener mOnRecordingListener;
    private String mFilePath = "";
    /**
     * Collects text across the partial results of one session; it is cleared after the final
     * result and on error, so each session starts empty.
     */
    private StringBuffer gStringBuffer;

    public VideoRecordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvText = findViewById(R.id.tv_to_follow);
        ivIcon = findViewById(R.id.iv_to_record);
    }

    public interface OnRecordingListener {
        void onStart();

        void onFinish(String resultText);

        void onEnd();
    }

    public OnRecordingListener getOnRecordingListener() {
        return mOnRecordingListener;
    }

    public void setOnRecordingListener(OnRecordingListener listener) {
        this.mOnRecordingListener = listener;
    }

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        this.mFilePath = filePath;
    }

    public boolean isEnable() {
        return this.mIsEnable;
    }

    public void setEnable(boolean isEnable) {
        this.mIsEnable = isEnable;
    }

    public VideoRecordLinearLayout(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        gStringBuffer = new StringBuffer();
        initEvaluator(context);
        // The toggle reads the recognizer's own listening state, so there is no separate flag to
        // keep in step with it.
        setOnClickListener(v -> {
            if (recognizer.isListening()) {
                stopRecording();
            } else {
                startRecording("");
            }
        });
    }

    private void initEvaluator(Context context) {
        Iflytek.init(context);
        // An initialization failure is only logged with its code, and the same instance is still
        // used by later taps.
        recognizer = SpeechRecognizer.createRecognizer(getContext(), new InitListener() {
            @Override
            public void onInit(int code) {
                Log.d(TAG, "SpeechRecognizer init() code = " + code);
                if (code != ErrorCode.SUCCESS) {
                    Log.i(TAG, "初始化失败，错误码：" + code);
                }
            }
        });
    }

    /**
     * A new popup as wide as the view is built on each start and shown as a drop-down raised by
     * 8dp, overlapping the view's bottom edge; only the latest one is kept for dismissal.
     */
    private void showPopupWindow() {
        int[] xy = new int[2];
        getLocationOnScreen(xy);
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.popup_video_training_recording, null);
        TextView contentText = convertView.findViewById(R.id.tv_content);
        contentText.setBackgroundDrawable(getResources().getDrawable(R.drawable.library_img_bg_oral_all_tips_turn));
        mPopupWindow = new PopupWindow();
        mPopupWindow.setContentView(convertView);
        mPopupWindow.setWidth(getWidth());
        mPopupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.showAsDropDown(this, 0, -Utils.dip2px(getContext(), 8));
    }

    private void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 开始录制
     */
    private void startRecording(String evaText) {

        // Parameters are cleared and set again on every start, so a path changed through
        // setFilePath takes effect on the next recording.
        setParams();
        if (recognizer.isListening()) {
            return;
        }

        int ret = recognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int i, byte[] bytes) {

            }

            @Override
            public void onBeginOfSpeech() {
                // The animation and the popup appear only once speech begins, not when the start
                // call returns.
                AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.animation_video_training_recording);
                animationDrawable.start();
                ivIcon.setImageDrawable(animationDrawable);
                tvLastShowText = tvText.getText().toString();
                tvText.setText("点击结束");
                if (mOnRecordingListener != null) {
                    mOnRecordingListener.onStart();
                }
                showPopupWindow();
            }

            @Override
            public void onEndOfSpeech() {
                // Both end of speech and the final result run afterStopRecord, so listeners can
                // receive onEnd more than once per session.
                afterStopRecord();
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                Log.i(TAG, "onResult = " + recognizerResult.getResultString() + " ==>> ");
                printResult(recognizerResult, b);
            }

            @Override
            public void onError(SpeechError error) {
                Log.i(TAG, "onError = " + error.getPlainDescription(true));
                afterStopRecord();
                // Partial text from the failed session is dropped so it is not prefixed to the
                // next result.
                gStringBuffer.delete(0, gStringBuffer.length());
                String errorMsg = error.toString();
                // An error whose text contains this code opens a dialog that either cancels active
                // voice uploads and finishes the host, which requires the context to be an
                // Activity, or opens the app settings; any other error shows a retry toast.
                if (errorMsg.contains("20006")) {
                    KCommonDialog.showDialog(getContext(), null, "词霸录音权限被禁用，请开启后再尝试",
                            () -> {
                                if (VoiceUploadTool.getInstance().isActive()) {
                                    VoiceUploadTool.getInstance().cancelAll();
                                }
                                ((Activity) getContext()).finish();
                            }, () -> Utils.jumpAppSetting(getContext()),"退出", "去设置", true, true, false, true,
                            true, true);
                } else {
                    showToast( "我没听清，请靠近麦克风重试");
                }
                recognizer.cancel();
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {

            }
        });

        // The return code only says whether the start request was accepted and is just logged; the
        // UI is unchanged here because it only changes in onBeginOfSpeech.
        if (ret != ErrorCode.SUCCESS) {
            Log.i(TAG, "听写失败 错误码：" + ret);
        } else {
            Log.i(TAG, "听写成功 返回码：" + ret);
        }
    }

    private void printResult(RecognizerResult results, boolean isLast) {
        // Each chunk is parsed from the recognizer's JSON result, matching result_type set in
        // setParams, and appended in arrival order.
        String text = IFlySpeechParser.parseIatResult(results.getResultString());
        gStringBuffer.append(text);
        // Example: chunks "hello " and then "world" marked last deliver "hello world" to onFinish,
        // after which the buffer is emptied.
        if (isLast) {
            afterStopRecord();
            if (mOnRecordingListener != null) {
                mOnRecordingListener.onFinish(gStringBuffer.toString());
            }
            gStringBuffer.delete(0, gStringBuffer.length());
        }
    }

    private void showToast(String msg) {
        KToast.show(getContext(), msg);
    }

    /**
     * 参数设置
     */
    private void setParams() {

        // 清空参数
        recognizer.setParameter("params", null);
        //设置引擎类型，默认自动，此处为在线
        recognizer.setParameter("engine_type", "cloud");
        //设置返回结果格式
        recognizer.setParameter("result_type", "json");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "5000");
        //设置语音后端点
        recognizer.setParameter("vad_eos", "1500");
        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点;
        recognizer.setParameter("asr_ptt", "0");
        //设置最长录音时间
        recognizer.setParameter("speech_timeout", "20000");
        // 设置音频保存路径
        recognizer.setParameter("audio_format", "wav");
        // mFilePath is read on every start, so the default empty path is passed as it stands
        // unless setFilePath was called first.
        recognizer.setParameter("asr_audio_path", mFilePath);
        recognizer.setParameter("language", "en_us");
    }


    /**
     * 停止录音
     */
    private void stopRecording() {
        if (recognizer != null) {
            if (recognizer.isListening()) {
                recognizer.stopListening();
            }
        }
    }

    /**
     * 取消录音
     */
    private void cancelRecording() {
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    /**
     * 在所有功能结束后一定要release
     */
    private void release() {
        if (recognizer == null) {
            return;
        }
        cancelRecording();
        recognizer.destroy();

    }

    /**
     * Restores the label saved at speech start and the idle microphone icon, calls onEnd, and then
     * dismisses the popup; it also works when no popup was ever shown, because dismissPopupWindow
     * checks for null.
     */
    private void afterStopRecord() {
        tvText.setText(tvLastShowText);
        ivIcon.setImageResource(R.drawable.library_icon_medium_voice);
        if (mOnRecordingListener != null) {
            mOnRecordingListener.onEnd();
        }
        dismissPopupWindow();
    }

}
