package com.velberia.exam.data;

/**
 * Score of a finished paper, part by part.
 */
public class ExamScoreBean {
    public int listenRightNum;
    public int listenWrongNum;
    public int listenScore;
    public int readRightNum;
    public int readWrongNum;
    public int readScore;
    public int writingScore;
    public int translationScore;
    public int totalScore;
    public int examTotalScore;
    public String summary;
}
