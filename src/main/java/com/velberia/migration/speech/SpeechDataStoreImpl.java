/*
 * Backs the speech module's history storage by forwarding each ISpeechDataStore call unchanged to
 * the app's DBManage singleton and returning its result.
 */
package com.velberia.migration.speech;

import com.velberia.Application.KApp;
import com.velberia.speechrecognize.ISpeechDataStore;
import com.velberia.speechrecognize.model.SpeechResultModel;
import com.velberia.sqlite.DBManage;

import java.util.List;

public class SpeechDataStoreImpl implements ISpeechDataStore {

    @Override
    public long getTranslateHistoryTableCount() {
        // Each call fetches the singleton with the application context, so callers need no Context
        // of their own.
        return DBManage.getInstance(KApp.getApplication()).getTranslateHistoryTableCount();
    }

    @Override
    public List<SpeechResultModel> queryTranslateHistoryResultByLimit(int from, int size) {
        // from and size pass through unchanged, so the paging rules are whatever DBManage applies.
        return DBManage.getInstance(KApp.getApplication()).queryTranslateHistoryResultByLimit(from, size);
    }

    @Override
    public long addOneTranslateResult2Local(SpeechResultModel speechModel) {
        return DBManage.getInstance(KApp.getApplication()).addOneTranslateResult2Local(speechModel);
    }

    @Override
    public int deleteOneSpeechHistory(String sessionId) {
        return DBManage.getInstance(KApp.getApplication()).deleteOneSpeechHistory(sessionId);
    }

    @Override
    public int updateSpeechModelResultTextBySessionId(String sessionId, String resultText, boolean speechFinished, int recordFileLength) {
        // The session id selects the row. The text, finished flag and recording length are written
        // as given, and the int result comes straight from DBManage.
        return DBManage.getInstance(KApp.getApplication()).updateSpeechModelResultTextBySessionId(sessionId,
                resultText,
                speechFinished,
                recordFileLength);
    }

    @Override
    public void clearSpeechHistory() {
        // Unlike the other methods, this one uses the no-argument getInstance and passes no
        // application context.
        DBManage.getInstance().clearSpeechHistory();
    }
}
