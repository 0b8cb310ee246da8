package com.velberia.bean;

import java.io.Serializable;

public class StudyPopup implements Serializable {

    /**
     * Public fields and their accessors reach the same values; setting either way is equivalent.
     */
    public String userName;
    public int score;
    public String myName;
    public String myAvator;
    public String avator;
    /**
     * averageScore and exercisesCount are private, so only their setters or deserialization change
     * them.
     */
    private int averageScore;
    private int exercisesCount;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public int getExercisesCount() {
        return exercisesCount;
    }

    public void setExercisesCount(int exercisesCount) {
        this.exercisesCount = exercisesCount;
    }

    public String getMyAvator() {
        return myAvator;
    }

    public void setMyAvator(String myAvator) {
        this.myAvator = myAvator;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
