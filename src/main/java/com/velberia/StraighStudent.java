package com.velberia;

/**
 * One entry of the follow-read challenge rank list.
 */
public class StraighStudent {
    /**
     * The fields are public as well as behind getters and setters, and both reach the same value.
     * Until set, the counts and the score are 0 and the strings null.
     */
    public String uid;
    public int praiseCount;
    public String nickName;
    public String avatar;
    public int exercisesCount;
    /**
     * Held as a whole number, so any fraction is lost before it is stored.
     */
    public int averageScore;
    /**
     * Action word shown on the row: "挑战", "合作" or "查看".
     */
    public String changeOrlook;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getExercisesCount() {
        return exercisesCount;
    }

    public void setExercisesCount(int exercisesCount) {
        this.exercisesCount = exercisesCount;
    }

    public int getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(int averageScore) {
        this.averageScore = averageScore;
    }

    public String getChangeOrlook() {
        return changeOrlook;
    }

    public void setChangeOrlook(String changeOrlook) {
        this.changeOrlook = changeOrlook;
    }
}
