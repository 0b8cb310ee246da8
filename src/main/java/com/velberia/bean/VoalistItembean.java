/*
 * Holds one listening-list article and its audio or video media, built from a server JSON object
 * or rebuilt from a Parcel, and hands it to the media player through the
 * IMultiBackAudioInformation methods. The JSON constructor and toString share the key constants
 * below, so a bean's JSON text can be parsed back into the same fields, except views. The Parcel
 * constructor and writeToParcel must read and write the same fields in the same order. The
 * playback methods resolve the media address through NetCatch and prefer a cached local file over
 * mediaUrl, while isPlaying asks PlaybackManager whether mediaUrl is the URL now playing.
 */
package com.velberia.bean;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.evromex.media.core.MediaType;
import com.evromex.media.core.audio.IMultiBackAudioInformation;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.utils.Const;
import com.velberia.player.PlaybackManager;
import com.velberia.util.NetCatch;
import com.velberia.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VoalistItembean implements Serializable, IMultiBackAudioInformation {

	private static final long serialVersionUID = 1L;

	// JSON 字段名
	private static final String ID = "id";
	private static final String URL = "url";
	private static final String TITLE = "title";
	private static final String CONTENT = "content";
	private static final String MP3_URL = "mp3_url";
	private static final String LRC_URL = "lrc_url";
	private static final String SUMMARY = "summary";
	private static final String SMALLPIC = "smallpic";
	private static final String CATID = "catid";
	private static final String CATNAME = "catname";
	private static final String MEDIA_URL = "mediaUrl";
	private static final String MEDIA_TYPE = "mediaType";
	private static final String MEDIA_SIZE = "mediaSize";
	private static final String MEDIA_LRC = "mediaLrc";
	private static final String MEDIA_TIME = "mediaTime";
	private static final String ONLINE_TIME = "onlineTime";
	/**
	 * The "cid" and "cidTitle" keys fill typeId and typeName, which feed getPlayingID and
	 * mediaTitle.
	 */
	private static final String TYPE_ID = "cid";
	private static final String TYPE_NAME = "cidTitle";

	public static final String MAIN_LIST_V10 = "mainpagelist";
	public static final String LISTENING_MAIN_LIST_V10 = "listenmainpagelist";

	/**
	 * 历史列表，简介列表
	 */
	public static final String MORE_LIST = "morelist";

	public static final String CACHE_LIST = "cachelist";
	
	/**
	 * An inner, non-static class, so each TagBean is created through an enclosing VoalistItembean
	 * instance; lableList holds these and is not written to the Parcel, so tags are lost across a
	 * Parcel round trip.
	 */
	public class TagBean {
		public String tag;
		public int type;
	}

	public static final String CACHE = "cache";
	public static final String HISTORY = "history";
	public static final String FAV = "fav";
	public static final String RANDOM = "random";

	public static final String LIST = "list";
	/**新版美音天天读简介列表。 */
	public static final String BILINGUAL = "bilingual";
	public static final String VOA = "voa";
	/**四六级的数据用这个类实例存储，点击事件可以根据这个类型区分。  */
	public static final String CET = "cet";	
	
	/** 主页VOA列表 */
	public static final String HOME_LIST = "homelist";
	public static final String TODAY_LIST = "todaylist";
	public static final String RANDOM_LIST = "randomlist";
	public static final String HOT_LIST = "hotlist";
	/** 已经选择过的list的列表 */
	public static final String HAVE_TO_LIST = "havetolist";
	
	public static final String CRI = "cri";
	
	public String description;
	public String smallpic;
	public int catid;
	public String catname;
	public String mediaUrl;
	public String mediaType; // 1 audio, 2 video
	public String mediaSize;
	public String mediaLrc;
	public String mediaTime;
	public String onlineTime;
	public String typeId;
	public String typeName;
	/**
	 * Raw text given to the JSON constructor, kept even when parsing fails; toString builds fresh
	 * JSON from the fields instead of returning this.
	 */
	public String jsonString;

	public String headPic;
	/** 可以是文本也可以是"1"，"2"这样的值 */
	public String publication = "";
	public boolean isAutoPlay;
	public String mFromTableType = "";
	
	private String url;
	/** 四六级专用属性 */
	private int mCetType = 0;
	
	/**
	 * 0:美音天天读，1：四六级，2:VOA或者新美音天天读 
	 */
	public void setCetType(int type) {
		mCetType = type;
	}
	/**
	 * 0:美音天天读，1：四六级，2:VOA或者新美音天天读
	 */
	public int getCetType() {
		return mCetType;
	}
	
	private String id;
	
	
	/**
	 * title comes from JSON, but content and mp3url are not read by the JSON constructor, so they
	 * stay null unless set or unparceled.
	 */
	private String title;
	private String content;
	private String mp3url;
	
	public String mFromTypeString = "";
	
	public int location;//新增条目的位置
	
	public int jumpType;//跳转方式
	public int dataType;// 0-》数组类型，1-》服务推送的普通类型 2-》服务推送的播放类型
	/**
	 * adBean and target are not written by writeToParcel, so they come back null after a Parcel
	 * round trip.
	 */
	public ADStream adBean;//ad实体，此处冗余
	public Object target;//吊起app的各模块的实体，现在特指下载状体
	public boolean isAdmob;//Admob广告
	public String imageUrl;//图片url
	public String finalUrl;//目标url
	
	
	public VoalistItembean() {

	}

	/**
	 * 是否正在播放
	 * 
	 * @return true 正在播放；否则没有正在播放
	 */
	public boolean isPlaying() {
		// True only when the player is playing and its URL string equals mediaUrl exactly; the
		// local file path from getLocalOrRemoteUri is not compared.
		PlaybackManager pm = PlaybackManager.getInstance();
		if (pm.isPlaying()) {
			String url = pm.getPlayingUrl();
			if (!Utils.isNull2(url) && url.equals(this.mediaUrl)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds beans through the protected Parcel constructor below.
	 */
	public static final Parcelable.Creator<VoalistItembean> CREATOR = new Creator<VoalistItembean>() {
		@Override
		public VoalistItembean createFromParcel(Parcel source) {
			return new VoalistItembean(source);
		}

		@Override
		public VoalistItembean[] newArray(int size) {
			return new VoalistItembean[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
	 * a field on one side only shifts every later read onto the wrong field.
	 */
	protected VoalistItembean(Parcel in) {
		this.id = in.readString();
		this.url = in.readString();
		this.title = in.readString();
		this.content = in.readString();
		this.mp3url = in.readString();

		this.headPic = in.readString();

		this.mediaType = in.readString();
		this.mediaUrl = in.readString();
		this.description = in.readString();

		this.link = in.readString();

		this.finalUrl = in.readString();
		this.imageUrl = in.readString();

		this.location = in.readInt();

		this.jumpType = in.readInt();

		this.isAdmob = in.readByte() != 0;
		this.availablePercent = in.readInt();
		this.duration = in.readInt();
		this.position = in.readInt();
		this.positionPercent = in.readInt();
		this.pubTime = in.readLong();

		this.isCriHeader = in.readByte() != 0;
		this.isLive = in.readByte() != 0;
		this.isHighScore = in.readByte() != 0;
		this.publication = in.readString();

		this.catid = in.readInt();
		this.catname = in.readString();
		this.smallpic = in.readString();
		this.mediaSize = in.readString();
		this.mediaLrc = in.readString();
		this.mediaTime = in.readString();
		this.onlineTime = in.readString();
		
		this.dataType = in.readInt();
		this.views = in.readInt();
		this.typeId = in.readString();
		this.typeName = in.readString();
		this.isClick = in.readByte() != 0;
		this.time = in.readLong();
		this.jsonString = in.readString();
		this.mCetType = in.readInt();
		this.mFromTypeString = in.readString();
		this.mFromTableType = in.readString();
		
		// Bitmap's class loader lets readParcelable rebuild the Bitmap that writeParcelable
		// stored; a bitmap written as null reads back as null.
		this.fallbackBitmap = in.readParcelable(Bitmap.class.getClassLoader());
		this.isAutoPlay = in.readByte() != 0;
	}

	/**
	 * 构造方法
	 * 适用于：1、美音天天读简介。2、美音天天读
	 */
	public VoalistItembean(String json) {
		// Stored before parsing, so it is kept even when the text is not valid JSON; only the
		// JSONObject constructor can throw here, so in that case the error is logged and every
		// other field keeps its default.
		jsonString = json;
		try {
			JSONObject dicObject = new JSONObject(json);
			// optString yields an empty string for a missing key, so absent text fields become ""
			// rather than null; optInt yields 0 for a missing catid, and views defaults to 0
			// explicitly.
			this.id = dicObject.optString(ID);
			this.description = dicObject.optString(SUMMARY);
			this.smallpic = dicObject.optString(SMALLPIC);
			this.title = dicObject.optString(TITLE);
			this.catid = dicObject.optInt(CATID);
			this.mediaUrl = dicObject.optString(MEDIA_URL);
			this.mediaType = dicObject.optString(MEDIA_TYPE);
			this.mediaSize = dicObject.optString(MEDIA_SIZE);
			this.mediaLrc = dicObject.optString(MEDIA_LRC);
			this.catname = dicObject.optString(CATNAME);
			this.mediaTime = dicObject.optString(MEDIA_TIME);
			this.onlineTime = dicObject.optString(ONLINE_TIME);
			this.typeId = dicObject.optString(TYPE_ID);
			this.typeName = dicObject.optString(TYPE_NAME);
			this.views = dicObject.optInt("views",0);
		} catch (JSONException e) {
        	Log.e("VoalistItembean", "Set voa item bean failed", e);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the read order of the Parcel constructor; keep both lists in step.
		dest.writeString(this.id);
		dest.writeString(this.url);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeString(this.mp3url);

		dest.writeString(this.headPic);

		dest.writeString(this.mediaType);
		dest.writeString(this.mediaUrl);
		dest.writeString(this.description);

		dest.writeString(this.link);

		dest.writeString(this.finalUrl);
		dest.writeString(this.imageUrl);

		dest.writeInt(this.location);

		dest.writeInt(this.jumpType);

		dest.writeByte(this.isAdmob ? (byte) 1 : (byte) 0);
		dest.writeInt(this.availablePercent);
		dest.writeInt(this.duration);
		dest.writeInt(this.position);
		dest.writeInt(this.positionPercent);
		dest.writeLong(this.pubTime);

		dest.writeByte(this.isCriHeader ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isLive ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isHighScore ? (byte) 1 : (byte) 0);
		dest.writeString(this.publication);

		dest.writeInt(this.catid);
		dest.writeString(this.catname);
		dest.writeString(this.smallpic);
		dest.writeString(this.mediaSize);
		dest.writeString(this.mediaLrc);
		dest.writeString(this.mediaTime);
		dest.writeString(this.onlineTime);

		dest.writeInt(this.dataType);
		dest.writeInt(this.views);
		dest.writeString(this.typeId);
		dest.writeString(this.typeName);
		dest.writeByte(this.isClick ? (byte) 1 : (byte) 0);
		dest.writeLong(this.time);
		dest.writeString(this.jsonString);
		dest.writeInt(this.mCetType);
		dest.writeString(this.mFromTypeString);
		dest.writeString(this.mFromTableType);
		// flags is passed through so the Bitmap is written with the same flags as this bean.
		dest.writeParcelable(this.fallbackBitmap, flags);
		dest.writeByte(this.isAutoPlay ? (byte) 1 : (byte) 0);
	}
	
	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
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
	
	public String getMp3url() {
		return mp3url;
	}

	public void setMp3url(String mp3url) {
		this.mp3url = mp3url;
	}
	
	/**
	 * Returns the last '/'-separated segment of mp3url, so "audio/x/b.mp3" gives "b.mp3"; a null
	 * or empty mp3url gives an empty string.
	 */
	public String getCutMp3Url(){
		String strUrl = "";
        String[] strs = null;
        
        if (null != mp3url && mp3url.length() > 0) {
            strs = mp3url.split("/");
            strUrl = strs[strs.length - 1];
        }
        
        return strUrl;
	}
	
	/**
	 * Same cut as getCutMp3Url applied to mediaLrc, so "lrc/x/b.lrc" gives "b.lrc"; a null or
	 * empty mediaLrc gives an empty string.
	 */
	public String getCutLrcUrl(){
		String strUrl = "";
        String[] strs = null;
        
        if (null != mediaLrc && mediaLrc.length() > 0) {
            strs = mediaLrc.split("/");
            strUrl = strs[strs.length - 1];
        }
        
        return strUrl;
	}
	
	@Override
	public String toString(){
		// Writes the same keys the JSON constructor reads, except views, so parsing this output
		// restores every parsed field but views, which comes back as 0; org.json drops a key whose
		// value is null, and that key then reads back as "".
		JSONObject jObj = new JSONObject();
		try {
			jObj.put(ID, id);
			jObj.put(SUMMARY, description);
			jObj.put(SMALLPIC, smallpic);
			jObj.put(TITLE, title);
			jObj.put(CATID, catid);
			jObj.put(MEDIA_URL, mediaUrl);
			jObj.put(MEDIA_TYPE, mediaType);
			jObj.put(MEDIA_SIZE, mediaSize);
			jObj.put(MEDIA_LRC, mediaLrc);
			jObj.put(CATNAME, catname);
			jObj.put(MEDIA_TIME, mediaTime);
			jObj.put(ONLINE_TIME, onlineTime);
			jObj.put(TYPE_ID, typeId);
			jObj.put(TYPE_NAME, typeName);
		} catch (JSONException e) {
        	Log.e("VoalistItembean", "to string err", e);
		}
		
		return jObj.toString();
	}
	
	/**
	 * 用id和typeId拼起来，作为标示。
	 */
	public String getPlayingID() {
		return id + "|" + typeId;
	}

	public String link;
	public boolean isClick;
	public long pubTime;
	public int views;
	public boolean isCriHeader = false;
	public boolean isLive = false;
	public ArrayList<TagBean> lableList = new ArrayList<TagBean>();
	public boolean isHighScore = false;
	
	public int availablePercent;
	public Bitmap fallbackBitmap;
	public int duration;
	public int position;
	/** 进度百分比 */
	public int positionPercent;

	/** 文章更新时间 */
	public long time;
	@Override
	public String moduleKey() {
		return "voa_audio";
	}
	@Override
	public boolean autoPlay() {
		return isAutoPlay;
	}
	@Override
	public CharSequence mediaDescription() {
		return description;
	}
	@Override
	public long mediaDuration() {
		// mediaTime holds whole seconds, converted here to milliseconds; "90" gives 90000. An
		// empty or null mediaTime gives 0; a non-numeric one makes Integer.valueOf throw
		// NumberFormatException.
		if (TextUtils.isEmpty(mediaTime)) {
			return 0;
		}
		return Integer.valueOf(mediaTime) * 1000L;
	}
	@Override
	public Bitmap mediaIconBitmap() {
		return fallbackBitmap;
	}
	@Override
	public Uri mediaIconUri() {
		// With the JSON constructor, a missing smallpic key leaves "" here, which parses to an
		// empty Uri.
		return Uri.parse(smallpic);
	}
	@Override
	public String mediaId() {
		return getId();
	}
	@Override
	public CharSequence mediaSubTitle() {
		return title;
	}
	@Override
	public CharSequence mediaTitle() {
		// Falls back to the fixed label when typeName is null or empty, as happens after parsing a
		// JSON object without cidTitle.
		return TextUtils.isEmpty(typeName) ? "VOA双语" : typeName;
	}
	@Override
	public MediaType mediaType() {
		// Only the exact string "1" maps to audio; any other value, including an empty one, is
		// reported as video.
		return "1".equals(mediaType) ? MediaType.AUDIO : MediaType.VIDEO;
	}
	@Override
	public Uri mediaUri() {
		// Delegates to getLocalOrRemoteUri, so a cached copy plays in place of the network
		// address.
		return getLocalOrRemoteUri();
	}
	@Override
	public long mediaPosition() {
		// Always 0, whatever the position and positionPercent fields hold.
		return 0;
	}
	@Override
	public boolean hasPrev() {
		return true;
	}
	@Override
	public boolean hasNext() {
		return true;
	}
	@Override
	public Bundle extraBundle() {
		return null;
	}
	
	/**
	 * 获取语音是否从缓存中获取
	 */
	public boolean isMediaCached() {
		// Looks mediaUrl up in the Const.MEDIA_CACHE_TINGLI_VOA cache space; getLocalOrRemoteUri
		// reads the file name from the same space, so both calls must keep using one constant.
		return NetCatch.getInstance().isUrlCached(mediaUrl, Const.MEDIA_CACHE_TINGLI_VOA);
	}
	
	/**
	 * 返回语音地址
	 */
	public Uri getLocalOrRemoteUri() {
		String filePath = mediaUrl;
		// When the media is cached, the file name from NetCatch replaces mediaUrl; otherwise the
		// remote mediaUrl is parsed as it is.
		if (isMediaCached()) {
			String fileName = NetCatch.getInstance().getCachedFileName(filePath, Const.MEDIA_CACHE_TINGLI_VOA);
			filePath = fileName;
		}
		return Uri.parse(filePath);
	}
}
