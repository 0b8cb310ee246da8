package com.velberia.situationaldialogues;

/**
 * A user who did a dialogue and can be picked as partner: the role taken (status, with the names
 * of both roles), the score and the attempt.
 */
public class PartnerRankBean {
    /**
     * A plain mutable bean: fields stay 0, null or false until set.
     */
    private int dialogueId;
    private String uid;
    private String name;
    private String iconUrl;
    /**
     * Held as a string and shown as given, not as a number.
     */
    private String score;
    private int attemptTime;
    /**
     * The role taken is a boolean, so there are exactly two roles, named by statusNameA and
     * statusNameB.
     */
    private boolean status;
    private String statusNameA;
    private String statusNameB;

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

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getAttemptTime() {
        return attemptTime;
    }

    public void setAttemptTime(int attemptTime) {
        this.attemptTime = attemptTime;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getStatusNameA() {
        return statusNameA;
    }

    public void setStatusNameA(String statusNameA) {
        this.statusNameA = statusNameA;
    }

    public String getStatusNameB() {
        return statusNameB;
    }

    public void setStatusNameB(String statusNameB) {
        this.statusNameB = statusNameB;
    }
}
