/*
 * List item for bilingual reading content that also carries ad and BBC media fields, with getters
 * that substitute fallbacks for missing values. initIntent copies the navigation fields into an
 * Intent as extras. The receiving screen therefore sees the getDescription and getCatID fallbacks,
 * not the raw fields.
 */
package com.velberia.bean;

import android.content.Intent;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.dict.ADStream;

import java.io.Serializable;

public class BilinguallistBean implements Serializable {


	private static final long serialVersionUID = -6572968659874652984L;
	private String id;
	private String title;
	private String content;
	private String imgUrl;
	private String mDescription;
	private String mCatID; /* side bar used only */
	private Boolean mRecommandState = false; /* side bar used only */
	public Object target;
	private Boolean mSkipState = false;
	private String mRecommandID; /* side bar used only */
	private String mLink = "";
	private int admobType; //1:带标签 0:不带标签
	private int admoblocation;
	private String admobFinalUrl;
	private int viewsMobile;
	/* BBC music url */
	private int mBBCType = -1;
	/**
	 * A type of -1 and a null or empty URL mean no BBC media; initIntent adds the bbc_type and
	 * bbc_url extras only when these differ.
	 */
	private String mBBCUrl = null;
	public int blockType;    //区分百科Item的标识
	public int views_mobile; //文章的点击阅读量, 推荐课才有
	public long mediaTime = 0; //多媒体短讯的发布时间

	public ADStream adBean;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	/**
	 * Fallback order is a non-empty description, then title, then content; only when all three are
	 * null is mDescription set to empty. Example: an empty description, null title and content
	 * "abc" returns "abc". An empty title, being non-null, is returned as is.
	 */
	public String getDescription() {
		if (mDescription != null && mDescription.length() != 0) {
			return mDescription;
		} else {
			if (title != null) {
				return title;
			} else if (content != null) {
				return content;
			}
		}
		mDescription = "";
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	/**
	 * A null category id is replaced by the bl_title string resource, read through the
	 * application; an empty id is returned unchanged.
	 */
	public String getCatID() {
		if (mCatID == null) {
			return KApp.getApplication().getResources()
					.getString(R.string.bl_title);
		} else {
			return mCatID;
		}
	}

	public void setCatID(String catid) {
		this.mCatID = catid;
	}

	public Boolean getRecommend() {
		return mRecommandState;
	}

	public void setRecommend(Boolean recommend) {
		this.mRecommandState = recommend;
	}

	public String getLink() {
		return mLink;
	}

	public void setLink(String link) {
		this.mLink = link;
	}

	public Boolean getSkipState() {
		return mSkipState;
	}

	public void setSkipState(Boolean skipState) {
		this.mSkipState = skipState;
	}

	public String getRecommandId() {
		return mRecommandID;
	}

	public void setRecommandId(String recommandid) {
		this.mRecommandID = recommandid;
	}

	public int getAdmobType() {
		return admobType;
	}

	public void setAdmobType(int admobType) {
		this.admobType = admobType;
	}

	public int getAdmoblocation() {
		return admoblocation;
	}

	public void setAdmoblocation(int admoblocation) {
		this.admoblocation = admoblocation;
	}

	public String getAdmobFinalUrl() {
		return admobFinalUrl;
	}

	public void setAdmobFinalUrl(String admobFinalUrl) {
		this.admobFinalUrl = admobFinalUrl;
	}

	public void setBBCMediaType(int type) {
		mBBCType = type;
	}

	public int getBBCType() {
		return mBBCType;
	}

	public void setBBCMediaURL(String url) {
		mBBCUrl = url;
	}

	public String getBBCUrl() {
		return mBBCUrl;
	}
	
	public int getViewsMobile() {
		return viewsMobile;
	}

	public void setViewsMobile(int viewsMobile) {
		this.viewsMobile = viewsMobile;
	}

	/**
	 * The bean must be non-null, since its getters are called directly. Extras use fixed key names
	 * such as "catid" and "bbc_url", and any reader of the Intent must use the same names.
	 */
	public static void initIntent(Intent viewIntent, BilinguallistBean cookbook) {
		viewIntent.putExtra("id", cookbook.getId());
		viewIntent.putExtra("catid", cookbook.getCatID());
		viewIntent.putExtra("recommend", cookbook.getRecommend());
		viewIntent.putExtra("recommendid", cookbook.getRecommandId());
		viewIntent.putExtra("skipstate",
				cookbook.getSkipState());
		viewIntent.putExtra("link", cookbook.getLink());
		viewIntent.putExtra("imageurl", cookbook.getImgUrl());
		viewIntent.putExtra("title", cookbook.getTitle());
		viewIntent.putExtra("description",
				cookbook.getDescription());
		// mediaTime is put as a long and is 0 when no publish time was set.
		viewIntent.putExtra("mediaTime", cookbook.mediaTime);
		if (cookbook.getBBCType() != -1) {
			viewIntent.putExtra("bbc_type", cookbook.getBBCType());
		}
		if (!TextUtils.isEmpty(cookbook.getBBCUrl())) {
			viewIntent.putExtra("bbc_url", cookbook.getBBCUrl());
		}

	}
}
