/*
 * Holds one word book's settings and learning progress: size, daily limits, clock-in streak,
 * today's new and review counts, category, display and download details, and a lifecycle state.
 * Besides plain getters and setters, its only behaviour is cloneFieldFromReciteModel, which copies
 * the fields meant for synchronisation into a new ReciteBookSyncBean. For a book in the learning
 * state, that method also reads from the ReciteDataBase singleton on whatever thread calls it.
 * Some fields are never copied there and stay on this object only: today's counts, the completion
 * and clock-in flags, category, dirty and leftProgress.
 */
package com.velberia.reciteword.model;

import com.velberia.reciteword.database.ReciteDataBase;
import com.velberia.reciteword.sync.bean.ReciteBookSyncBean;

public class ReciteWordBookModel {
    private boolean isComplete = false; // 是否完成
    /**
     * Starts as an empty string rather than null, and only setBookName can make it null. Together
     * with bookId it keys the word-list lookup in cloneFieldFromReciteModel.
     */
    private String bookName = "";  // 词库名称
    private int bookId; // 词库id
    private int wordCount; // 词库总单词量
    private int maxLearningCount; // 单日最多学词量
    private int expectedCycle; // 预计完成循环数（轮）
    private int insistDays; // 已经坚持天数
    /**
     * Copied into the sync bean unchanged; no code here links it to maxLearningCount.
     */
    private int everydayLearningCount;
    /**
     * Never set by this class itself, so it stays 0 until setLatestDate is called, and is copied
     * to the sync bean as is.
     */
    private long latestDate;
    private int clockInNum; // 打卡次数
    private boolean isTodayClockedIn = false; // 今日是否打卡
    private long latestClockInTime; // 最近一次打卡日期
    /**
     * Only compared against the STATE_ constants declared further down. Any other value is stored
     * and synced, but never attaches a word list.
     */
    private int state = 0; // 默认是添加状态(0，添加；1，学习中；2:删除)
    private int reviewWordsCount = 0; // 今日复习单词量
    private int newWordsCount = 0; // 今日新单词量
    private String bgUrl; // 词库背景的图片地址
    private int type;  // 词库的类型
    private int categoryId; // 分类id
    private String categoryName; // 分类name
    private boolean isTodayMissionComplete = false; // 字段来标识本地的今日任务是否已经完成了。

    private int joinCount; // 加入人数

    /**
     * source and downloadUrl are null by default and passed to the sync bean unchanged.
     */
    private String source;

    private String downloadUrl;

    /**
     * Kept only locally: set through setDirty and not copied by cloneFieldFromReciteModel.
     */
    private boolean dirty;
    private int leftProgress;  // 剩余学习进度百分数

    private long lastResetTime; // 词典上次重置时间

    public long getLastResetTime() {
        return lastResetTime;
    }

    public void setLastResetTime(long lastResetTime) {
        this.lastResetTime = lastResetTime;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getLeftProgress() {
        return leftProgress;
    }

    public void setLeftProgress(int leftProgress) {
        this.leftProgress = leftProgress;
    }

    public boolean isTodayMissionComplete() {
        return isTodayMissionComplete;
    }

    public void setTodayMissionComplete(boolean todayMissionComplete) {
        isTodayMissionComplete = todayMissionComplete;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public int getReviewWordsCount() {
        return reviewWordsCount;
    }

    public void setReviewWordsCount(int reviewWordsCount) {
        this.reviewWordsCount = reviewWordsCount;
    }

    public int getNewWordsCount() {
        return newWordsCount;
    }

    public void setNewWordsCount(int newWordsCount) {
        this.newWordsCount = newWordsCount;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Every field keeps its declared default: empty name, state STATE_ADD, zero counts, false
     * flags and null strings.
     */
    public ReciteWordBookModel() {
    }

    public boolean isTodayClockedIn() {
        return isTodayClockedIn;
    }

    public void setTodayClockedIn(boolean todayClockedIn) {
        isTodayClockedIn = todayClockedIn;
    }

    public long getLatestClockInTime() {
        return latestClockInTime;
    }

    public void setLatestClockInTime(long latestClockInTime) {
        this.latestClockInTime = latestClockInTime;
    }

    public int getClockInNum() {
        return clockInNum;
    }

    public void setClockInNum(int clockInNum) {
        this.clockInNum = clockInNum;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getWordCount() {
        return wordCount;
    }

    public void setWordCount(int wordCount) {
        this.wordCount = wordCount;
    }

    public int getMaxLearningCount() {
        return maxLearningCount;
    }

    public void setMaxLearningCount(int maxLearningCount) {
        this.maxLearningCount = maxLearningCount;
    }

    public int getExpectedCycle() {
        return expectedCycle;
    }

    public void setExpectedCycle(int expectedCycle) {
        this.expectedCycle = expectedCycle;
    }

    public int getInsistDays() {
        return insistDays;
    }

    public void setInsistDays(int insistDays) {
        this.insistDays = insistDays;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getEverydayLearningCount() {
        return everydayLearningCount;
    }

    public void setEverydayLearningCount(int everydayLearningCount) {
        this.everydayLearningCount = everydayLearningCount;
    }

    public long getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(long latestDate) {
        this.latestDate = latestDate;
    }

    /**
     * Values for state. cloneFieldFromReciteModel treats only STATE_LEARNING specially, so books
     * in STATE_ADD or STATE_DELETE sync without a word list.
     */
    public static final int STATE_ADD = 0;
    public static final int STATE_LEARNING = 1;
    public static final int STATE_DELETE = 2;


    /**
     * Builds a fresh sync bean on each call by copying fields, and leaves this model unchanged.
     * Example: a book in state 1 with id 7 gets its reciteWordList from ReciteDataBase for its
     * name and id 7, while the same book in state 0 or 2 sends only the scalar fields.
     */
    public ReciteBookSyncBean cloneFieldFromReciteModel() {
        ReciteBookSyncBean bean = new ReciteBookSyncBean();
        bean.bookId = this.getBookId();
        bean.bookName = this.getBookName();
        bean.clockInNum = this.getClockInNum();
        bean.everydayLearningCount = this.getEverydayLearningCount();
        bean.expectedCycle = this.getExpectedCycle();
        bean.insistDays = this.getInsistDays();
        bean.latestDate = this.getLatestDate();
        // The bean names this field latestTimeClockIn; it carries latestClockInTime.
        bean.latestTimeClockIn = this.getLatestClockInTime();
        bean.maxLearningCount = this.getMaxLearningCount();
        bean.state = this.getState();
        bean.type = this.getType();
        bean.joinCount = this.getJoinCount();
        bean.wordCount = this.getWordCount();
        bean.bgUrl = this.getBgUrl();
        bean.source = this.getSource();
        bean.downloadUrl = this.getDownloadUrl();
        bean.lastResetTime = this.getLastResetTime();


        // The word list is fetched from the database singleton inside this call, so the query runs
        // on the calling thread; in other states reciteWordList is left unassigned on the bean.
        if (this.getState() == STATE_LEARNING) {
            bean.reciteWordList = ReciteDataBase.getInstance().getDirtyWordListByBookNameForSync(this.getBookName(), this.getBookId());
        }

        return bean;
    }
}
