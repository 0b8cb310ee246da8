package com.velberia.situationaldialogues;

/**
 * One entry of a dialogue's best-attempt ranking: the user and, for a dialogue made with a
 * partner, the partner; the score, the recording and the likes.
 */
public class BestRankBean {
    private int dialogueId;
    private String uid;
    private String name;
    private String iconUrl;
    private String composeUid;
    /**
     * composeUid, composeName and iconComposeUrl describe the partner, matching uid, name and
     * iconUrl for the user.
     */
    private String composeName;
    private String iconComposeUrl;
    /**
     * score is a String, so compare it as a number: as text, "9" sorts after "10".
     */
    private String score;
    private String voiceUrl;
    private int attemptTime;
    /**
     * setZan does not adjust zanNum, so a caller that toggles a like must update both.
     */
    private boolean zan;
    private int zanNum;

    public int getDialogueId() {
        return dialogueId;
    }

    public void setDialogueId(int dialogueId) {
        this.dialogueId = dialogueId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getComposeUid() {
        return composeUid;
    }

    public void setComposeUid(String composeUid) {
        this.composeUid = composeUid;
    }

    public String getComposeName() {
        return composeName;
    }

    public void setComposeName(String composeName) {
        this.composeName = composeName;
    }

    public String getIconComposeUrl() {
        return iconComposeUrl;
    }

    public void setIconComposeUrl(String iconComposeUrl) {
        this.iconComposeUrl = iconComposeUrl;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    public int getAttemptTime() {
        return attemptTime;
    }

    public void setAttemptTime(int attemptTime) {
        this.attemptTime = attemptTime;
    }

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public int getZanNum() {
        return zanNum;
    }

    public void setZanNum(int zanNum) {
        this.zanNum = zanNum;
    }
}
