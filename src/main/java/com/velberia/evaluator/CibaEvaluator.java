/*
 * Records audio through the shared KAudioRecord instance and converts its JSON scoring output into
 * the iflytek Result model. startRecording hands the listener and config to the recorder;
 * stopRecording ends it, and stopEvaluating cancels it only while it is recording.
 * loadSentenceResult reads the sentence text back from the recorder's config, so it must run after
 * startRecording.
 */
package com.velberia.evaluator;

import android.content.Context;

import com.iflytek.result.Result;
import com.iflytek.result.entity.Sentence;
import com.iflytek.result.entity.Word;
import com.velberia.interfaces.KAudioRecordingListener;
import com.velberia.util.KAudioRecord;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CibaEvaluator extends AbsEvaluator<KAudioRecordingListener> {

    /**
     * Set on each startRecording and null until then, which the stop methods check for.
     */
    private KAudioRecord mKAudioRecord;

    public CibaEvaluator(Context context, KAudioRecordingListener listener) {
        super(context, listener);
    }

    @Override
    public void init() {

    }

    @Override
    public void setParams(KAudioRecord.Config config) {
    }

    @Override
    public void setListener(KAudioRecordingListener listener) {
        this.mListener = listener;
    }

    @Override
    public int startRecording(KAudioRecord.Config config) {
        int code = -1;

        mKAudioRecord = KAudioRecord.getInstance();
        mKAudioRecord.setAudioRecordingListener(mListener);
        mKAudioRecord.setConfig(config);
        mKAudioRecord.startRecording();
        code = 0;

        return code;
    }

    @Override
    public void stopRecording() {
        if (mKAudioRecord != null) {
            mKAudioRecord.stopRecording();
        }
    }

    @Override
    public void stopEvaluating() {
        if (mKAudioRecord != null && mKAudioRecord.isRecording()) {
            mKAudioRecord.cancel();
        }
    }

    @Override
    public EvaluatorResultBean loadSentenceResult(String source) {
        EvaluatorResultBean bean = new EvaluatorResultBean();
        try {
            JSONObject jsonSource = new JSONObject(source);
            JSONArray words = jsonSource.optJSONArray("json_result");
            // A missing or empty word array means nothing was recognised, and is reported as
            // STATE_PARDON.
            if (words == null || words.length() == 0) {
                bean.state = EvaluatorResultBean.STATE_PARDON;
                return bean;
            }
            JSONObject results = jsonSource.optJSONObject("score_result");
            Result result = new Result();
            // Divides the average by 20, so 80 becomes 4.0; a total at or below zero is also
            // treated as PARDON.
            result.total_score = (float) results.optInt("average_score") / 20;
            if (result.total_score <= 0) {
                bean.state = EvaluatorResultBean.STATE_PARDON;
                return bean;
            }
            result.beg_pos = 0;
            // Converts audio_time to hundredths for end_pos, so 2.5 becomes 250.
            result.end_pos = (int) (jsonSource.optDouble("audio_time") * 100);
            ArrayList<Sentence> sentenceList = new ArrayList<>();
            Sentence sentence = new Sentence();
            sentenceList.add(sentence);
            // Only one sentence is built, and its text comes from the recorder's config.
            sentence.content = mKAudioRecord.getConfig().sentence;
            sentence.words = new ArrayList<>();
            sentence.word_count = words.length();
            for (int i = 0; i < words.length(); i++) {
                JSONObject wordObj = words.optJSONObject(i);
                Word word = new Word();
                word.content = wordObj.optString("word");
                word.dp_message = 0;
                // Multiplies each word score by 5, so 0.8 becomes 4.0.
                word.total_score = (float) (wordObj.optDouble("score") * 5);
                sentence.words.add(word);
            }
            result.sentences = sentenceList;
            bean.state = EvaluatorResultBean.STATE_SUCCESS;
            bean.result = result;
        } catch (Exception e) {
            // Any failure here, including a missing score_result or a recorder not yet started,
            // ends as STATE_REJECT.
            bean.state = EvaluatorResultBean.STATE_REJECT;
            e.printStackTrace();
        }
        return bean;
    }
}
