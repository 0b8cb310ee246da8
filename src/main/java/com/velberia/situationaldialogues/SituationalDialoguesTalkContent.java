/*
 * Holds one dialogue's sentences, partner details and full-screen background URL as a serializable
 * object, and maps that URL to a cache file path.
 */
package com.velberia.situationaldialogues;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;

import java.io.Serializable;
import java.util.ArrayList;

public class SituationalDialoguesTalkContent implements Serializable {
    public ArrayList<SituationalDialoguesTalkSentence> mSentenceArray;
    public String mPartnerHeadUrl;
    public String mPartnerName;
    public String mFullScreenBgUrl;
    public int mDialoguesID;
    public int mPartnerType;
    public int mPartnerAttemptTime;
    public int mPartnerUid;
    public int mMyAttemptTime;
    /**
     * Partner type, partner attempt time, partner uid and my attempt time start at -1; the
     * sentence list starts null.
     */
    public SituationalDialoguesTalkContent() {
        this.mPartnerHeadUrl = "";
        this.mPartnerName = "";
        this.mFullScreenBgUrl = "";
        this.mDialoguesID = 0;
        this.mPartnerType = -1;
        this.mPartnerAttemptTime = -1;
        this.mPartnerUid = -1;
        this.mMyAttemptTime = -1;
    }

    /**
     * Clears the display fields and empties the sentence list in place, keeping the same list
     * object; partner type, uid and attempt times keep their values.
     */
    public void resetCurrentContent() {
        this.mPartnerHeadUrl = "";
        this.mPartnerName = "";
        this.mFullScreenBgUrl = "";
        this.mDialoguesID = 0;
        if (this.mSentenceArray != null) {
            this.mSentenceArray.clear();
        }
    }

    /**
     * The MD5 of the background URL names the cached file, so the same URL always maps to the same
     * path.
     */
    protected String getFullScreenFilePath() {
        return Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(this.mFullScreenBgUrl);
    }
}
