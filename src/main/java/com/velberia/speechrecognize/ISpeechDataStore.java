package com.velberia.speechrecognize;

import com.velberia.speechrecognize.model.SpeechResultModel;

import java.util.List;

/**
 * Storage of the speech translation history, given to the speech module by the app.
 */
public interface ISpeechDataStore {

    long getTranslateHistoryTableCount();

    List<SpeechResultModel> queryTranslateHistoryResultByLimit(int from, int size);

    long addOneTranslateResult2Local(SpeechResultModel speechModel);

    /**
     * History rows are keyed by session id; delete and update both select by it.
     */
    int deleteOneSpeechHistory(String sessionId);

    int updateSpeechModelResultTextBySessionId(String sessionId, String resultText, boolean speechFinished, int recordFileLength);

    void clearSpeechHistory();
}
