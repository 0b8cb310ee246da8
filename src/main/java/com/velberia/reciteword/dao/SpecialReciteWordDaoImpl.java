/*
 * Implements the word-book data access by forwarding calls to the ReciteDataBase object obtained
 * once in the constructor. Most methods pass their arguments straight through. The word-level
 * updates reorder them, because the database methods take the book id before the word while the
 * interface takes the word first. No caching or validation happens here, so results and failures
 * come straight from the database layer.
 */
package com.velberia.reciteword.dao;

import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.model.ReciteWordModel;

import java.util.List;

public class SpecialReciteWordDaoImpl implements IReciteWordDao {
    /**
     * Set once from ReciteDataBase.getInstance() and used by every delegating method in this
     * class.
     */
    private ReciteDataBase dbManage;

    public SpecialReciteWordDaoImpl() {
        dbManage = ReciteDataBase.getInstance();
    }

    //获取过去单词
    @Override
    public List<ReciteWordModel> getPastWordsListByBookNameAndState(String title, int bookId, int state, long endTime) {
        // The last parameter is named endTime here but startTime in the interface; it is the same
        // long value, passed on unchanged as the time bound.
        return dbManage.getPastReciteWordsByState(title, bookId, state, endTime);
    }

    //获取过去单词数量
    @Override
    public int getPastReciteWordsCount(String bookName, int bookId, int state, long startTime) {
        return dbManage.getPastReciteWordsCount(bookName, bookId, state, startTime);
    }

    //获取全部单词
    @Override
    public List<ReciteWordModel> getAllWordsListByBookName(String bookName, int bookId) {
        return null;
    }

    //获取背词信息
    @Override
    public ReciteWordBookModel getReciteBook(String title, int categoryId, long type) {
        // Passes the title, category id and type through, and adds two fixed true flags that
        // callers of the interface cannot choose.
        return dbManage.getReciteBook(title, categoryId, type, true, true);
    }

    //获取当前状态的单词
    @Override
    public List<ReciteWordModel> getReciteWordsListByState(String title, int bookId, int state) {
        return dbManage.getReciteWordsByState(title, bookId, state);
    }

    //获取未背单词列表并随机
    @Override
    public List<ReciteWordModel> getUnshownWordsListWithLimit(String title, int bookId, int limitCount) {
        return dbManage.getReciteUnShownWordsWithLimit(title, bookId, limitCount);
    }

    //获取今天单词
    @Override
    public List<ReciteWordModel> getTodayLearnedWordsList(String title, int bookId, long startTime) {
        return dbManage.getReciteTodayLearnedWords(title, bookId, startTime);
    }

    //更新单词状态
    @Override
    public void updateReciteWordState(String title, String word, int bookId, int state) {
        // Argument order changes here: the interface gives title, word, bookId, but the database
        // call takes title, bookId, word, so keep this swap when editing.
        dbManage.updateWordStateByBookName(title, bookId, word, state);
    }

    //更新单词时间
    @Override
    public void updateReciteWordLatestTime(String title, String word, int bookId, long time) {
        // Same title, bookId, word reordering as the state update above.
        dbManage.updateWordLatestTimeByBookName(title, bookId, word, time);
    }

    //更新背词本学习进度
    @Override
    public void updateReciteBookLearningProgress(String title, int bookId, int progress) {
        dbManage.updateReciteBookLearningProgress(title, bookId, progress);
    }

    //更新连续打卡天数
    @Override
    public void updateReciteBookInsistDays(String title, int bookId, int insistDays) {
        dbManage.updateReciteBookInsistDays(title, bookId, insistDays);
    }

    //更新打卡信息
    @Override
    public void updateReciteBookClockIn(String title, int bookId, long latestTime, int clockInNum) {
        dbManage.updateReciteBookClockIn(title, bookId, latestTime, clockInNum);
    }

    //更新背词本最近时间
    @Override
    public void updateReciteWordBookLatestTime(String title, int bookId, long latestDate) {
        dbManage.updateReciteWordBookLatestTimeByBookName(title, bookId, latestDate);
    }

    //更新考试结果
    @Override
    public void updateReciteWordExamResult(String title, String word, int bookId, boolean result) {
        // Same reordering of word and bookId as the other word-level updates; the boolean result
        // is passed on unchanged.
        dbManage.updateWordExamResultByBookName(title, bookId, word, result);
    }

    //获取当前单词数量
    @Override
    public int getReciteWordsCount(String title, int bookId, int state) {
        int result = dbManage.getReciteWordsCountByState(title, bookId, state);

        return result;
    }

    //更新单词背诵次数
    @Override
    public void updateReciteWordReciteCount(String title, String word, int bookId, int reciteCount) {
        // Same title, bookId, word reordering as the other word-level updates.
        dbManage.updateWordReciteCountByBookName(title, bookId, word, reciteCount);
    }

    //更新背诵是否完成
    @Override
    public void updateReciteBookIsComplete(String title, int bookId, boolean isComplete) {
        dbManage.updateReciteBookComplete(title, bookId, isComplete);
    }

    //重置背诵本
    @Override
    public void resetWordBook(String title, int bookId) {
        // The whole reset is delegated, so which rows and columns get cleared is decided by the
        // database layer.
        dbManage.resetReciteBook(title, bookId);
    }
}
