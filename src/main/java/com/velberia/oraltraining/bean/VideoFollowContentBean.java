/*
 * One sentence in a follow-reading exercise: its text, audio, image and time range, plus the UI
 * state of the current attempt. setScore stores a score and derives followType from it, and the
 * button color, button label and score text all read followType or score, so they change only
 * after a setScore call or a direct field write. isAudioPlaying is an ObservableBoolean, so
 * data-binding observers update when it is set.
 */
package com.velberia.oraltraining.bean;

import android.content.Context;

import androidx.databinding.ObservableBoolean;

import com.velberia.R;
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.mainpagev10.bean.MainContentBaseBean;

public class VideoFollowContentBean extends MainContentBaseBean {
    public String sentence;
    public String audioUrl;
    public String imageUrl;
    public int startTime;
    public int endTime;
    public String description;
    public String num;
    public String duration;

    public boolean isCurrent = false;
    public boolean isFollowMode = false;
    public boolean isEnable = true;
    public int score = 0;
    /**
     * Starts as NORMAL, matching the initial score of 0.
     */
    public int followType = FOLLOW_TYPE_NORMAL;
    public String filePath = "";
    public boolean isPaused = false;
    /**
     * Set by setScore for a low nonzero score and never cleared by it, so it stays true through
     * later higher scores.
     */
    public boolean isNeedShowTip = false;
    public ObservableBoolean isAudioPlaying = new ObservableBoolean(false);

    public static final int FOLLOW_TYPE_NORMAL = 0;
    public static final int FOLLOW_TYPE_RIGHT = 1;
    public static final int FOLLOW_TYPE_WRONG = 2;

    /**
     * NORMAL, RIGHT and any other followType value each map to a theme color resolved through
     * ThemeUtil.
     */
    public int getButtonColor(Context context) {
        if (followType == FOLLOW_TYPE_NORMAL) {
            return ThemeUtil.getThemeColor(context, R.color.color_7);
        }else if (followType == FOLLOW_TYPE_RIGHT){
            return ThemeUtil.getThemeColor(context, R.color.color_16);
        } else {
            return ThemeUtil.getThemeColor(context, R.color.color_14);
        }
    }

    /**
     * Examples: 75 gives RIGHT, 30 gives WRONG and sets the tip flag, while 0 or a negative score
     * gives NORMAL.
     */
    public void setScore(int score) {
        this.score = score;
        if (score >= 60) {
            this.followType = FOLLOW_TYPE_RIGHT;
        } else if (score > 0) {
            this.followType = FOLLOW_TYPE_WRONG;
            this.isNeedShowTip = true;
        } else {
            this.followType = FOLLOW_TYPE_NORMAL;
        }
    }

    /**
     * Label prompts a first reading while NORMAL, and a re-read once any result exists.
     */
    public String getRecordButtonStr() {
        return followType == FOLLOW_TYPE_NORMAL ? "点击跟读" : "点击重读";
    }

    /**
     * A score of 0 shows the prompt to read for a score; any other score, including a negative
     * one, shows the number with a points suffix.
     */
    public String getScoreStr() {
        return score == 0 ? "跟读查看得分" : score + "分";
    }

}
