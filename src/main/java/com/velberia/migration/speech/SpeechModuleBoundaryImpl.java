/*
 * Connects the speech recognition module to the host app. It opens app activities with intent
 * extras, shows the add-to-word-book dialog, checks whether a word is in a word book through
 * Utils, and posts audio text through HttpHelper. It also exposes one SpeechDataStoreImpl for
 * history storage. The methods only forward their arguments and keep no state beyond that store.
 */
package com.velberia.migration.speech;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.velberia.WordDetailActivity;
import com.velberia.ciba.base.net.BaseHttpCb;
import com.velberia.ciba.base.net.BaseResult;
import com.velberia.glossary.widget.WordAddToBookDialog;
import com.velberia.net.HttpHelper;
import com.velberia.speechrecognize.ISpeechDataStore;
import com.velberia.speechrecognize.ISpeechModuleBoundary;
import com.velberia.speechrecognize.SpeechRecognitionPictureActivity;
import com.velberia.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpeechModuleBoundaryImpl implements ISpeechModuleBoundary {
    /**
     * Created once per boundary, so every getSpeechDataStoreImpl call returns the same store.
     */
    private final SpeechDataStoreImpl speechDataStore = new SpeechDataStoreImpl();

    @Override
    public ISpeechDataStore getSpeechDataStoreImpl() {
        return speechDataStore;
    }

    @Override
    public void toSpeechRecognitionPictureActivity(Context context, String path, String json) {
        Intent intent = new Intent(context, SpeechRecognitionPictureActivity.class);
        // The picture screen receives its image path and recognition JSON under the extras path
        // and json.
        intent.putExtra("path", path);
        intent.putExtra("json", json);
        context.startActivity(intent);
    }

    @Override
    public void checkWordInWordBook(Context context, String word, final ImageView imageView, int wordId, int fcHard) {
        // Passes null as the third argument and true as the last, with the caller's word, view, id
        // and fcHard in between.
        Utils.realCheckWordInWordbook(context, word, null, imageView, wordId, fcHard, true);
    }

    @Override
    public void showAddWordDialog(FragmentManager fragmentManager, String word) {
        List<String> selectedWordList = new ArrayList<>(1);
        selectedWordList.add(word);
        // The dialog takes a list, so the single word is wrapped in a one-item list, and its
        // result listener does nothing.
        WordAddToBookDialog addWordDialog = new WordAddToBookDialog(selectedWordList, false, ok -> {});
        addWordDialog.show(fragmentManager);
    }

    @Override
    public void toWordDetail(Context context, String word) {
        Intent i = new Intent(context, WordDetailActivity.class);
        i.putExtra("word", word);
        context.startActivity(i);
    }

    @Override
    public void postAudioText(boolean isFinish, BaseHttpCb<BaseResult<String>> honeyCallback) {
        // Adapts the app's callback type to the module's. The result is handed to honeyCallback
        // unchanged, and null is returned because the lambda has to return a value.
        HttpHelper.getInstance().postAudioTextV1(isFinish, baseResult -> {
            honeyCallback.invoke(baseResult);
            return null;
        });
    }
}
