package com.velberia.reciteword.model;

import java.util.List;

/**
 * One exam question of a recited word: its type (the server's subjectId; 4 asks for the word
 * from its meaning), the paraphrases shown as the question, the options, the answer, and the
 * word's symbols and audio.
 */
public class ExamDataModel {
    /**
     * The server's subjectId. The class comment names 4 as asking for the word from its meaning.
     */
    private int type;
    private String word;
    private String answer;
    /**
     * The paraphrases shown as the question. Null until set.
     */
    private ExamItemData titleSubject;
    /**
     * Stored as given, not copied, so changes made by the caller show here. Null until set.
     */
    private List<ExamItemData> options;
    /**
     * count and chance stay 0 until set.
     */
    private int count;
    private int chance;
    private String symbolA;
    private String symbolE;
    private String audioA;
    private String audioE;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public ExamItemData getTitleSubject() {
        return titleSubject;
    }

    public void setTitleSubject(ExamItemData titleSubject) {
        this.titleSubject = titleSubject;
    }

    public List<ExamItemData> getOptions() {
        return options;
    }

    public void setOptions(List<ExamItemData> options) {
        this.options = options;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getChance() {
        return chance;
    }

    public void setChance(int chance) {
        this.chance = chance;
    }

    public String getSymbolA() {
        return symbolA;
    }

    public void setSymbolA(String symbolA) {
        this.symbolA = symbolA;
    }

    public String getSymbolE() {
        return symbolE;
    }

    public void setSymbolE(String symbolE) {
        this.symbolE = symbolE;
    }

    public String getAudioA() {
        return audioA;
    }

    public void setAudioA(String audioA) {
        this.audioA = audioA;
    }

    public String getAudioE() {
        return audioE;
    }

    public void setAudioE(String audioE) {
        this.audioE = audioE;
    }
}
