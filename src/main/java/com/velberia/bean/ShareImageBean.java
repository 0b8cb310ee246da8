package com.velberia.bean;

import java.io.Serializable;

/**
 * Serializable without serialVersionUID, so any field change breaks reading older serialized
 * copies.
 */
public class ShareImageBean implements Serializable {

    /**
     * isEqual is an int, not a boolean; its values are not interpreted in this class.
     */
    private int isEqual;
    private String myAvatar;
    private String myName;
    private String qrcode;
    /**
     * score and type default to 0, which cannot be told from an explicit 0.
     */
    private int score;
    private String studyName;
    private int type;

    public int getIsEqual() {
        return isEqual;
    }

    public void setIsEqual(int isEqual) {
        this.isEqual = isEqual;
    }

    public String getMyAvatar() {
        return myAvatar;
    }

    public void setMyAvatar(String myAvatar) {
        this.myAvatar = myAvatar;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getStudyName() {
        return studyName;
    }

    public void setStudyName(String studyName) {
        this.studyName = studyName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

}
