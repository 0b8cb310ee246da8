/*
 * Plain data holder for one word book in a recite sync. It carries book-level settings and
 * counters, plus the book's words as nested entries, each with the word's own state, last date,
 * exam result and recite count.
 */
package com.velberia.reciteword.sync.bean;

import java.util.List;

public class ReciteBookSyncBean {

    public int bookId;
    public String bookName;
    public int state;
    public int type;
    public int expectedCycle;
    public int maxLearningCount;
    public boolean isComplete;
    public int joinCount;
    public int insistDays;
    public int clockInNum;
    public long latestTimeClockIn;
    public long lastResetTime;
    public int wordCount;
    public long latestDate;
    public String downloadUrl;
    public String source;
    public String bgUrl;
    public int everydayLearningCount;
    public List<ReciteBookSyncBean.ReciteWordListBean> reciteWordList;

    public static class ReciteWordListBean {
        public String word;
        public int state;
        public long latestDate;
        public boolean examCorrect;
        public int reciteCount;
    }

}
