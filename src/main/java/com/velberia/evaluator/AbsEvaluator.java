/*
 * Defines the shared contract for speech evaluators. Each one keeps a context and a typed
 * listener, configures and starts recording from a KAudioRecord.Config, and turns a raw result
 * string into an EvaluatorResultBean.
 */
package com.velberia.evaluator;

import android.content.Context;

import com.velberia.util.KAudioRecord;

public abstract class AbsEvaluator<T> {

    protected Context mContext;

    protected T mListener;

    public AbsEvaluator(Context context, T listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    public abstract void init();

    public abstract void setParams(KAudioRecord.Config config);

    public abstract void setListener(T listener);

    public abstract int startRecording(KAudioRecord.Config config);

    public abstract void stopRecording();

    public abstract void stopEvaluating();

    public abstract EvaluatorResultBean loadSentenceResult(String source);
}
