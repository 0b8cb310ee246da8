/*
 * Reads and updates the words of one word book and group in the reciting database, by state, for a
 * word display. Every public method re-fetches the ReciteDataBase singleton when the field is null
 * before using it, so the calls need no setup order. Counts and lists by state map the type
 * argument straight to a stored state from 0 to 3. The paraphrase lookup instead goes to the
 * separate DBManage store. A state change is followed by an incremental sync upload of the same
 * book and group.
 */
package com.velberia.mvpfornewlearnword.model;

import com.velberia.Application.KApp;
import com.velberia.bean.BaseInfoBean;
import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordModel;
import com.velberia.reciteword.sync.ReciteSyncManager;
import com.velberia.sqlite.DBManage;

import java.util.List;

public class WordShowModelData {

    /**
     * Singleton handle that is filled in the constructor and refilled lazily by each method when
     * null.
     */
    ReciteDataBase dbManage = null;

    public WordShowModelData() {
        dbManage = ReciteDataBase.getInstance();
    }
    /**
     * type  0-------------新单词,1-------------旧单词,2-------------忽略单词,3-------------简单单词
     *
     * @return
     */
    public int choiceWordTitleCount(String bookName, int groupId, int type) {
        if(dbManage == null){
            dbManage = ReciteDataBase.getInstance();
        }
        int wordNum = 0;
        // type equals the stored state; values outside 0 to 3 match no case and return 0.
        switch (type) {
            case 0:
                wordNum = dbManage.getReciteWordsCountByState(bookName, groupId, 0);
                break;
            case 1:
                wordNum = dbManage.getReciteWordsCountByState(bookName, groupId, 1);
                break;
            case 2:
                wordNum = dbManage.getReciteWordsCountByState(bookName, groupId, 2);
                break;
            case 3:
                wordNum = dbManage.getReciteWordsCountByState(bookName, groupId, 3);
                break;
        }
        return wordNum;
    }

    public List<ReciteWordModel> choiceWordForTitleList(String bookName, int groupId, int type) {
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        List<ReciteWordModel> mWords = null;
        // Uses the same mapping as choiceWordTitleCount, but an unknown type returns null rather
        // than an empty list, so callers must check for null.
        switch (type){
            case 0:
                mWords = dbManage.getReciteWordsByState(bookName, groupId, 0);
                break;
            case 1:
                mWords = dbManage.getReciteWordsByState(bookName, groupId, 1);
                break;
            case 2:
                mWords = dbManage.getReciteWordsByState(bookName, groupId, 2);
                break;
            case 3:
                mWords = dbManage.getReciteWordsByState(bookName, groupId, 3);
                break;
            default:
                break;
        }
        return mWords;
    }

    /**
     * 查询所有的单词 包括新单词和旧单词
     *
     * @param bookName
     * @param groupId
     * @return
     */
    public List<ReciteWordModel> choiceALLWord(String bookName, int groupId) {
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        return dbManage.getReciteTotalWords(bookName, groupId);
    }

    public int choiceALLWordSize(String bookName, int groupId) {
        int wordTotalTitleSize = 0;
        // Counts by loading the whole word list; a null list from the database gives 0.
        List<ReciteWordModel> mWordAllList = choiceALLWord(bookName, groupId);
        if (mWordAllList != null) {
            wordTotalTitleSize = mWordAllList.size();
        }
        return wordTotalTitleSize;
    }

    /**
     * 查询"在背单词"的size
     *
     * @param bookName
     * @param groupId
     * @return
     */

    public int chiceMemorizingWordsSize(String bookName, int groupId) {
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        // Uses a dedicated count query from ReciteDataBase instead of loading the memorizing words
        // and taking their size.
        return dbManage.getReciteBookMemorizingWordsCount(bookName, groupId);
    }

    /**
     *
     * @param bookName
     * @param groupId
     * @return
     */
    public List<ReciteWordModel> chiceMemorizingWords(String bookName, int groupId){
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        return dbManage.getReciteMemorizingWords(bookName, groupId);
    }

    /**
     * Always returns 0 and reads nothing from either database.
     */
    public int word() {

        return 0;
    }

    /**
     * 在释义数据库中查询出单词的音标、拼写、例句
     *
     * @param bookName
     * @param groupId
     * @param word
     * @return
     */
    public BaseInfoBean chiceWordParaphraseForDB(String bookName, int groupId, String word) {
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        // The dbManage refresh above does not feed this lookup, which reads DBManage with the
        // application context instead of ReciteDataBase.
        return DBManage.getInstance(KApp.getApplication()).chiceParaphrase(bookName, groupId, word);
    }

    /**
     * 更新单词部分内容
     * @param bookName
     * @param tempType
     * @param yinBiao
     * @param spell
     * @param liju
     * @param groupId
     * @param word
     */
    public void updateWordParaphrase(String bookName, String tempType, String yinBiao, String spell, String liju, int groupId, String word){
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        dbManage.updateWordParaphrase( bookName, tempType, yinBiao, spell, liju, groupId, word);
    }

    /**
     * 更改单词状态
     * @param state
     * @param bookName
     * @param groupId
     * @param word
     */
    public void upWordState(int state, String bookName, int groupId, String word){
        if (dbManage == null) {
            dbManage = ReciteDataBase.getInstance();
        }
        // The local write comes first, so the incremental upload that follows for the same book
        // and group already includes the new state.
        dbManage.updateWordStateByBookName(bookName, groupId, word, state);

        ReciteSyncManager.getInstance().uploadIncrementalDataByBookName(bookName, groupId);
    }


    public interface ResultData {
        public void getResultData(String s);
        public void getErrorResultData(Object errorMsg);
    }

}
