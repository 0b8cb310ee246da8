/*
 * Abstract RecyclerView view holder for speech result rows: subclasses receive a presenter through
 * bindPresenter, then fill their views from a SpeechResultModel and its list position in onBind.
 */
package com.velberia.speechrecognize.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.mvpsupport.BasePresenter;
import com.velberia.speechrecognize.SpeechRecognizePresenter;
import com.velberia.speechrecognize.model.SpeechResultModel;

public abstract class SpeechBaseHolder<T extends BasePresenter> extends RecyclerView.ViewHolder {

    private String TAG = SpeechBaseHolder.class.getSimpleName();

    protected SpeechRecognizePresenter presenter;

    public SpeechBaseHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(int pos, SpeechResultModel speechResultModel);

    public abstract void bindPresenter(T presenter);

}
