/*
 * Declares the data-access operations for word books and their words. Reads return word lists or
 * counts filtered by learning state or by a time bound. Writes change per-word state, time, exam
 * result and recite count, and per-book progress, streak, clock-in, completion and reset. Each
 * method identifies a book by a title or name string together with a numeric book id, and
 * word-level writes add the word text. Writes return nothing, so callers get no signal of whether
 * any row matched.
 */
package com.velberia.reciteword.dao;

import com.velberia.reciteword.model.ReciteWordBookModel;
import com.velberia.reciteword.model.ReciteWordModel;

import java.util.List;

/**
 * Implemented by SpecialReciteWordDaoImpl, which forwards each call to the ReciteDataBase object.
 */
public interface IReciteWordDao {
    //获取过去已学单词
    public List<ReciteWordModel> getPastWordsListByBookNameAndState(String bookName, int bookId, int state, long startTime);

    //获取过去已学单词数量
    public int getPastReciteWordsCount(String bookName, int bookId, int state, long startTime);

    //获取背词信息
    public ReciteWordBookModel getReciteBook(String title, int categoryId, long type);

    //获取当前背单词列表
    public List<ReciteWordModel> getReciteWordsListByState(String title, int bookId, int state);

    //获取未背单词列表并随机
    public List<ReciteWordModel> getUnshownWordsListWithLimit(String title, int bookId, int limitCount);

    //获取今天背过的单词列表
    public List<ReciteWordModel> getTodayLearnedWordsList(String title, int bookId, long startTime);

    //获取全部背单词
    public List<ReciteWordModel> getAllWordsListByBookName(String title, int bookId);

    //获取单词数量
    public int getReciteWordsCount(String title, int bookId, int state);

    //更新背单词状态
    public void updateReciteWordState(String title, String word, int bookId, int state);

    //更新背单词最近时间
    public void updateReciteWordLatestTime(String title, String word, int bookId, long time);

    //更新背词学习进度
    public void updateReciteBookLearningProgress(String title, int bookId, int progress);

    //更新连续打卡天数
    public void updateReciteBookInsistDays(String title, int bookId, int insistDays);

    //更新打卡信息
    public void updateReciteBookClockIn(String title, int bookId, long latestTime, int clockInNum);

    //更新背词本最近更新时间
    public void updateReciteWordBookLatestTime(String title, int bookId, long latestDate);

    //更新考试结果
    public void updateReciteWordExamResult(String title, String word, int bookId, boolean result);

    //更新背词本是否完成
    public void updateReciteBookIsComplete(String title, int bookId, boolean isComplete);

    //重置背词本
    public void resetWordBook(String title, int bookId);

    //更新背词次数
    public void updateReciteWordReciteCount(String title, String word, int bookId, int reciteCount);
}
