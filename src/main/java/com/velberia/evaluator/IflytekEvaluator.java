/*
 * Wraps the iflytek SpeechEvaluator for reading a sentence aloud. init prepares the SDK and
 * creates the evaluator, setParams pushes the language, category, VAD, timeout and audio-path
 * settings, and startRecording starts evaluation with the stored listener. Results arrive as XML
 * through that listener, and loadSentenceResult turns them into an EvaluatorResultBean.
 * startRecording can rebuild the evaluator on failure, so the instance it holds may change between
 * calls.
 */
package com.velberia.evaluator;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.cloud.EvaluatorListener;
import com.iflytek.cloud.SpeechEvaluator;
import com.iflytek.result.Iflytek;
import com.iflytek.result.Result;
import com.iflytek.result.xml.XmlResultParser;
import com.velberia.util.KAudioRecord;

public class IflytekEvaluator extends AbsEvaluator<EvaluatorListener> {

    private SpeechEvaluator mSpeechEvaluator;

    /**
     * Counts the evaluator rebuilds made by startRecording and caps them at three over the
     * lifetime of this instance.
     */
    private int mRepeatTime = 0;

    public IflytekEvaluator(Context context, EvaluatorListener listener) {
        super(context, listener);
    }

    @Override
    public void init() {
        Iflytek.init(mContext);
        mSpeechEvaluator = SpeechEvaluator.createEvaluator(mContext, null);
    }

    @Override
    public void setParams(KAudioRecord.Config config) {

        //设置测评语种
        String strLanguage = "en_us";
        // The config's numeric VAD limits and duration are passed to setParameter as strings.
        String vad_bos = String.valueOf(config.vadBos);
        String vad_eos = String.valueOf(config.vadEos);
        // 设置最长录音时间
        String speech_timeout = String.valueOf(config.duration);

        mSpeechEvaluator.setParameter("language", strLanguage);
        //设置评测题型
        mSpeechEvaluator.setParameter("category", "read_sentence");
        mSpeechEvaluator.setParameter("text_encoding", "utf-8");

        // 设置参数
        mSpeechEvaluator.setParameter("vad_bos", vad_bos);
        mSpeechEvaluator.setParameter("vad_eos", vad_eos);
        mSpeechEvaluator.setParameter("speech_timeout", speech_timeout);
        //设置结果等级
        mSpeechEvaluator.setParameter("result_level", "complete");
        //设置音频保存路径
        mSpeechEvaluator.setParameter("audio_format", "wav");
        // The recorded wav file is written to config.path.
        mSpeechEvaluator.setParameter("ise_audio_path", config.path);
    }

    @Override
    public void setListener(EvaluatorListener listener) {
        this.mListener = listener;
    }

    @Override
    public int startRecording(KAudioRecord.Config config) {
        int code = -1;
        // Covers callers that skipped init, because setParams needs a live evaluator.
        if (mSpeechEvaluator == null) {
            mSpeechEvaluator = SpeechEvaluator.createEvaluator(mContext, null);
        }
        setParams(config);
        code = mSpeechEvaluator.startEvaluating(config.sentence, null, mListener);
        if (code != 0) {
            // On a non-zero start code, each retry destroys the evaluator, reinitialises the SDK,
            // recreates it, reapplies the params and starts again, returning at the first 0.
            while (mRepeatTime < 3) {
                mRepeatTime++;
                if (mSpeechEvaluator != null) {
                    mSpeechEvaluator.stopEvaluating();
                    mSpeechEvaluator.destroy();
                    mSpeechEvaluator = null;
                }
                Iflytek.init(mContext);
                mSpeechEvaluator = SpeechEvaluator.createEvaluator(mContext, null);
                setParams(config);
                code = mSpeechEvaluator.startEvaluating(config.sentence, null, mListener);
                if (code == 0) {
                    return code;
                }
            }
            // When the retries fail, a fresh evaluator is left in place and stopped, so later
            // calls find a non-null instance, and -1 is returned.
            if (mSpeechEvaluator != null) {
                mSpeechEvaluator.stopEvaluating();
                mSpeechEvaluator.destroy();
                mSpeechEvaluator = null;
            }
            Iflytek.init(mContext);
            mSpeechEvaluator = SpeechEvaluator.createEvaluator(mContext, null);
            mSpeechEvaluator.stopEvaluating();
            code = -1;
        }
        return code;
    }

    @Override
    public void stopRecording() {
        if (mSpeechEvaluator != null) {
            mSpeechEvaluator.stopEvaluating();
        }
    }

    @Override
    public void stopEvaluating() {
        if (mSpeechEvaluator != null && mSpeechEvaluator.isEvaluating()) {
            mSpeechEvaluator.cancel();
        }
    }

    @Override
    public EvaluatorResultBean loadSentenceResult(String source) {
        EvaluatorResultBean bean = new EvaluatorResultBean();
        // A null or empty result string is reported as PARDON before any parsing.
        if (source == null || TextUtils.isEmpty(source)) {
            bean.state = EvaluatorResultBean.STATE_PARDON;
            return bean;
        }
        XmlResultParser mXmlParser = new XmlResultParser();
        Result result = mXmlParser.parse(source);
        // A rejected parse yields STATE_REJECT with no result attached.
        if (result.is_rejected) {
            bean.state = EvaluatorResultBean.STATE_REJECT;
        } else {
            bean.result = result;
            bean.state = EvaluatorResultBean.STATE_SUCCESS;
        }
        return bean;
    }
}
