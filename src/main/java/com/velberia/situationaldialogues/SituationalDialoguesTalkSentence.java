/*
 * Holds one sentence of a dialogue: its text, evaluation results, playback and animation state and
 * score, plus the file paths for its recordings and its downloaded voice.
 */
package com.velberia.situationaldialogues;

import com.iflytek.result.entity.Sentence;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

public class SituationalDialoguesTalkSentence implements Serializable {
    public ArrayList<Sentence> sentenceArrayList;
    public int mStatusType = -1;
    public String mVoiceUrl = "";
    public String mContentChinese = "";
    public String mContentTip = "";
    public String mContent = "";
    public String mContentId = "";
    public String mContentOrder = "";
    public String mPartnerName = "";
    public boolean mAnimateState = false;
    public boolean mIsEnd = false;
    public float score = -1.0F;
    public long voiceLength = 0L;
    public boolean isCurrentLastItem = false;
    public int currentPosition = 0;
    public String statusName = "";
    public int talkingPosition = 0;
    public int dialoguesId = 0;
    public long currentTime = 0L;

    /**
     * Creates the record cache directory if it is missing. The name depends only on mContentId, so
     * every recording of a sentence shares one .tm path.
     */
    public String getAudioRecordPath() {
        File file = new File(Const.SITUATIONAL_DIALOGUES_RECORD_CACHE);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return Const.SITUATIONAL_DIALOGUES_RECORD_CACHE + "recordContent" + mContentId + ".tm";
    }

    /**
     * Adds currentTime to the name so that recordings of one sentence made at different times get
     * separate files: mContentId "7" with currentTime 1500 gives recordContent7_1500.wav.
     */
    public String getAudioPath() {
        File file = new File(Const.SITUATIONAL_DIALOGUES_RECORD_CACHE);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return Const.SITUATIONAL_DIALOGUES_RECORD_CACHE + "recordContent" + mContentId + "_" + currentTime + ".wav";
    }

    /**
     * The voice file in the dialogue cache is named by the MD5 of the voice URL; unlike the
     * recording paths, this method creates no directory.
     */
    public String getDefaultVoicePath() {
        return Const.SITUATIONAL_DIALOGUES_CACHE + MD5Calculator.calculateMD5(mVoiceUrl);
    }
}
