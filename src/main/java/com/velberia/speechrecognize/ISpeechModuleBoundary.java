package com.velberia.speechrecognize;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.velberia.ciba.base.net.BaseHttpCb;
import com.velberia.ciba.base.net.BaseResult;

/**
 * What the speech module needs from the app: storage, app screens and word book actions.
 */
public interface ISpeechModuleBoundary {

    /**
     * The speech module reaches its history storage only through the store returned here.
     */
    ISpeechDataStore getSpeechDataStoreImpl();

    void toSpeechRecognitionPictureActivity(Context context, String path, String json);

    void checkWordInWordBook(Context context, String word, ImageView imageView, int wordId, int fcHard);

    void showAddWordDialog(FragmentManager fragmentManager, String word);

    void toWordDetail(Context context, String word);

    /**
     * The outcome comes back through honeyCallback as a BaseResult<String>, not as a return value.
     */
    void postAudioText(boolean isFinish, BaseHttpCb<BaseResult<String>> honeyCallback);
}
