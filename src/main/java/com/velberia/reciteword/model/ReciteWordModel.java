/*
 * Represents one word in a recite session: spelling, meaning, phonetic symbol, audio, the owning
 * book's name and id, exam outcome, review count and a familiarity state, plus an attached
 * exam-data wrapper. It implements IGlossaryBrowser so glossary code can read the word, meaning
 * and symbol through that interface. setMean also derives a display form of the meaning, kept in
 * meaningNosSymbol.
 */
package com.velberia.reciteword.model;

import com.velberia.bean.ReciteSaveWordBean;
import com.velberia.glossary.bean.IGlossaryBrowser;

import java.io.Serializable;

public class ReciteWordModel implements Serializable, IGlossaryBrowser {
    /**
     * Starts empty instead of null, so getWord on a fresh model returns a string.
     */
    private String word = ""; // 单词
    private String mean;  // 这个是单词的释意
    private String audioSrc; // 音频信息
    private String symbol; // 这个是音标
    private String bookName = ""; // 词典的名称
    private int bookId; // 表示的是词典的id编号
    private boolean examCorrect = false; // 测试是否正确
    private int reciteCount; // 复习的次数
    private ExamDataModelWrapper examDataModelWrapper;
    public boolean isShow = false;
    private long browsingData;
    private boolean dirty;

    /**
     * Holds one of the four word constants below and starts at UNSHOWN_WORD.
     */
    private int state = 0;

    public static final int UNSHOWN_WORD = 0; // 单词没弹出过
    public static final int ALREADYKNOWN_WORD = 1;// 单词已经认识,单词简单
    public static final int UNSURE_WORD = 2; // 单词不确定，单词有点忘记了
    public static final int UNKNOWN_WORD = 3; // 单词不认识

    /**
     * A derived copy of mean that setMean keeps in step. setMeaningNosSymbol overwrites it
     * directly, so after that call the two can differ.
     */
    private String meaningNosSymbol;

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public long getBrowsingData() {
        return browsingData;
    }

    public void setBrowsingData(long browsingData) {
        this.browsingData = browsingData;
    }

    public ExamDataModelWrapper getExamDataModelWrapper() {
        return examDataModelWrapper;
    }

    public void setExamDataModelWrapper(ExamDataModelWrapper examDataModelWrapper) {
        this.examDataModelWrapper = examDataModelWrapper;
    }

    public int getReciteCount() {
        return reciteCount;
    }

    public void setReciteCount(int reciteCount) {
        this.reciteCount = reciteCount;
    }

    public boolean isExamCorrect() {
        return examCorrect;
    }

    public void setExamCorrect(boolean isCorrect) {
        this.examCorrect = isCorrect;
    }

    public String getAudioSrc() {
        return audioSrc;
    }

    public void setAudioSrc(String audioSrc) {
        this.audioSrc = audioSrc;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public String getMeaningNosSymbol() {
        return meaningNosSymbol;
    }

    public void setMeaningNosSymbol(String meaningNosSymbol) {
        this.meaningNosSymbol = meaningNosSymbol;
    }

    @Override
    public String getMean() {
        return mean;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }

    @Override
    public String getWord() {
        return word;
    }

    /**
     * Stores the raw meaning, then rebuilds meaningNosSymbol in three ordered passes: every |
     * becomes a space, every <=> a newline, every <-> two spaces. Example: "n.a|b<=>v.c<->d" gives
     * "n.a b", a newline, then "v.c  d". A null mean makes replaceAll throw NullPointerException
     * after mean has already been assigned.
     */
    @Override
    public void setMean(String mean) {
        this.mean = mean;
        this.meaningNosSymbol = mean.replaceAll("\\|", " ")
                .replaceAll("<=>", "\n")
                .replaceAll("<->", "  ");
    }

    @Override
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public void setWord(String word) {
        this.word = word;
    }

    private long latestDate;

    public long getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(long latestDate) {
        this.latestDate = latestDate;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean isShow() {
        return false;
    }

    @Override
    public boolean isEbbinghaus() {
        return false;
    }

    @Override
    public int getCurrentTimes() {
        return 0;
    }

    @Override
    public void deleteFromDatabase(int bookId) {

    }

    @Override
    public void updateDatabase(int bookId, ReciteSaveWordBean reciteSaveWordBean) {

    }

    @Override
    public long getNextTime() {
        return 0;
    }

    @Override
    public void saveNextTime() {

    }
}
