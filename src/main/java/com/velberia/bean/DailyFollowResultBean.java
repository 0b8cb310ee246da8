/*
 * Serializable result of a daily follow-reading attempt, bundling score, tips, voice and sharing
 * data, popup fields and an optional study popup. Per-item and per-word results sit in the items
 * and resultWords lists.
 */
package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DailyFollowResultBean implements Serializable {

	/**
	 * Java serialization checks this value when reading an instance back, so changing it makes
	 * previously serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 32467856786L;
	public int composeId; // 文章ID
	public int moreRecommend;
	public int isGood;
	public int readingId;
	public long date;
	public int labelId;
	public String wordInfo; // 得分内容
	public int score;
	public String tip;
	public String tipTitle;
	public String tipTitle1;
	public String resultUrl;
	public String voice;
	public String starVoice;
	public String starAvator;
	public String rank;
	public String rankInfo;
	public int starUid;
	public int isStar;
	public String qrCodePrefix="";
	public String wechatShareImage;
	public String nickname;
	public String avatar="";
	public int attemptTime;

	public String popupContent;
	public boolean isShow;
	public String popupImage;
	public String popupTitle;
	public String popupUrl;
	public String sentenceResult;
	public String sentenceTitle;
	public String wordResult;
	public String wordResultTitle;
	public String wordTitle;
	public String hint;
	public String dialogueTips;
	public String hintTitle;

	public String dialogueTipTitle;

	public SituationalDialoguesResultGainTipsBean mSituationalDialoguesResultGainTipsBean;

	/**
	 * Both lists start empty rather than null, so code can iterate them on a fresh instance.
	 */
	public ArrayList<DailyFollowResultItemBean> items = new ArrayList<DailyFollowResultItemBean>();
	public ArrayList<DailyFollowResultWordBean> resultWords = new ArrayList<DailyFollowResultWordBean>();
	public StudyPopup studyPopup;
}
