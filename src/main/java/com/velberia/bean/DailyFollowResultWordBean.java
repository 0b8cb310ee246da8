package com.velberia.bean;

import java.io.Serializable;

public class DailyFollowResultWordBean implements Serializable {

    public String word;
    public boolean isRead;
    public String phonetic;
    public String voiceUrl;
    /**
     * isRead and isEmpty are public fields, not getters; both default to false.
     */
    public boolean isEmpty;

}
