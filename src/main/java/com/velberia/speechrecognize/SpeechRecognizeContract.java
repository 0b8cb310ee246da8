/*
 * MVP contract for speech recognition. View declares the callbacks for recording and translating
 * states, volume, result items, playback animation, history and toasts. The outer methods are the
 * requests made to the presenter: start recording, translate, load local data and audio, save
 * results, and cancel, stop or release work.
 */
package com.velberia.speechrecognize;

import android.content.Context;

import com.velberia.mvpsupport.BaseView;
import com.velberia.speechrecognize.model.SpeechResultModel;

import java.util.List;

public interface SpeechRecognizeContract {

    /**
     * checkSessionIdIsLatestHistory, notifyHistoryItemDelete and getRecyclerViewHeight appear on
     * both sides, so an implementation can pass these calls between presenter and view.
     */
    interface View extends BaseView {
        void onVolumnChanged(int i);

        int getPositionById(String id);

        void stopRecording();

        void startTranslating();

        void startRecording();

        void finishRefresh();

        int getHistoryCount();

        void stopItemPlayAnim(int position, String id);

        void startItemPlayAnim(int position, String id);

        void updateTranslate(final int position, String oriWord, String translation, Object result, int type, int mPreMainType, boolean isFromHistory, boolean updateTag, int from, String url);

        void scrollToLastIndex();

        void insertModelToList(SpeechResultModel model, int position);

        void cancelAll();

        void checkSessionIdIsLatestHistory(String sessionId);

        void notifyHistoryItemDelete(String sessionId);

        int getRecyclerViewHeight();

        SpeechResultModel getRecentModel();

        int getMainTypePosition();

        void changeRecognizingText(int textId);

        void getMoreHistory(List<SpeechResultModel> list);

        void stopTranslating();

        void showToast(String msg);
    }

    void startRecord(int type);

    void translate(int type, String source, int ExamType, int position, boolean fromHistory, boolean updateTag, String url, int speakType, String voiceId);

    void loadLocalData();

    void insertPrevResult2Local(SpeechResultModel model, boolean callFromHand);

    void scrollToLastPosition();

    void loadAudioPath(final String id, final String url, final Context context, final int position, final int speakType, String type);

    void cancelRecognizing();

    void stopRecognizing();

    void checkSessionIdIsLatestHistory(String sessionId);

    void notifyHistoryItemDelete(String lastSessionId);

    int getRecyclerViewHeight();

    void release();
}
