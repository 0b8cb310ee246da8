/*
 * Holds the results of a finished million-plan session in public fields: score, durations, words,
 * operation entries, punch and bonus state, banner and share text.
 */
package com.velberia.millionplan.data;

import com.velberia.bean.DailyFollowResultWordBean;
import com.velberia.bean.SituationalDialoguesResultGainBannerBean;
import com.velberia.bean.SituationalDialoguesResultGainTipsBean;

import java.util.ArrayList;

public class MillionPlanResultBean {
    /**
     * Both lists start empty rather than null, so callers can iterate them without checks. Every
     * other field stays null, 0 or false until assigned.
     */
    public ArrayList<DailyFollowResultWordBean> resultWords = new ArrayList<>();
    public ArrayList<MillionPlanResultOperationBean> mMillionPlanResultOperationBeen = new ArrayList<>();
    public SituationalDialoguesResultGainTipsBean mSituationalDialoguesResultGainTipsBean;
    public int dialogueid;
    public int score;
    public String dialogTitle;
    public String tipTitle;
    public String wordTitle;
    public String suggestTitle;
    public String suggestSubTitle;
    public int wordCount;
    public int listenDuration;
    public int speakDuration;
    public String authCode;
    public String operation_title;

    public MillionPlanResultPunchBean punchBean;

    public boolean bonusReceiveStatus;
    /**
     * 是否开启红包功能
     */
    public boolean bonus_switch;
    public String bonus;
    public String doneCount;
    public String rank;
    public boolean wechatBindStatus;
    public boolean wechatRemindStatus;
    public SituationalDialoguesResultGainBannerBean bannerBean;
    public String subscrip;

    /**
     * The four share fields have no defaults and any of them may be null.
     */
    public String shareContent;
    public String shareUrl;
    public String shareImage;
    public String shareTitle;
}
