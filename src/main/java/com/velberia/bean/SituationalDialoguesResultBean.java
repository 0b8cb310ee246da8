/*
 * Holds the parsed result of a situational dialogue attempt: score and rank, hint and popup text,
 * word and rapport summaries, rating, retry and like counts, share content and per-item result
 * lists. The fields are public and there is no logic. Because the class is Serializable, every
 * non-null field it holds, including nested beans and list elements, must also be serializable
 * when an instance is serialized, or serialization fails.
 */
package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 情景对话result的解析数据
 */
public class SituationalDialoguesResultBean implements Serializable{
	
	private static final long serialVersionUID = 0x8012l;

	/**
	 * 整体分数
	 */
	public int score;
	/**
	 * 星级
	 */
	public String rank;
	
	public String rankInfo;
	/**
	 * 排名
	 */
	public String hint;
	/**
	 * 排名title
	 */
	public String hintTitle;
    public String popupTitle;
    public String popupContent;
    public String popupImage;
    public String popupUrl;
    /**
     * 小白总结
     */
    public String proficient;
    /**
     * 单词title
     */
    public String wordTitle;
    /**
     * 单词info
     */
    public String wordInfo;
    /**
     * 亲密度
     */
    public String privity;
    /**
     * 亲密度title
     */
    public String privityResult;
    /**
     * 评星
     */
    public String starAvator;
    /**
     * 评星
     */
    public String starVoice;
    /**
     * 评星uid
     */
    public int starUid;
    /**
     * 结果的语音
     */
    public String voice;
	/**
	 * 重试次数
	 */
    public int attemptTime;
    
    public int moreRecommend;

    public boolean isShow;

    /**
     * 催更时本地副本使用true
     */
    public boolean isDefaultCompose = false;
    /**
     * 到期时间
     */
    public long date;
    
    /**
     * 结果的跳转
     */
    public String resultUrl;
    /**
     * 开始按钮的hint
     */
    public String dialogueTips;
    /**
     * 基准提示 hint
     */
    public String dialogueTip;
    /**
     * 基准提示hint重试的title
     */
    public String dialogueTipTitle;
    
    public String tipTitle;
    
    public int dialogueId;
    
    public int zanNum;
    
    /**
     * 完美 
     */
    public String praiseTips;
    
    /**
     * 提示引导
     */
    public String proficientResult;

    /**
     * Both result lists start empty, so they are not null after construction unless reassigned.
     */
    public ArrayList<DailyFollowResultItemBean> items = new ArrayList<DailyFollowResultItemBean>();
	
	public ArrayList<DailyFollowResultWordBean> resultWords = new ArrayList<DailyFollowResultWordBean>();
	
	public SituationalDialoguesResultGainTipsBean mSituationalDialoguesResultGainTipsBean;
	
	public int isStar;
	
	public String identity;
	
	public boolean disagree;
	public boolean prasie;
	
	public int composeId;
	
	public String composeName;
	
	public String composeAvator;
	
	public int composeAttemptTime;
	
	public int labelId;

	public int isGood;

	public String shareImage;

	public String shareTitle;

	public String shareContent;

	public String shareUrl;

	public String wechatShareImage;

	public StudyPopup studyPopup;
	/**
	 * 用于拼接二维码
	 */
	public String qrCodePrefix="";

}
