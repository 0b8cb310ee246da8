/*
 * Holds the settings of one ad in mutable fields. These include the display window, the display
 * length, the daily frequency, the main and backup image locations, landing, tracking and
 * deep-link data, and raw JSON payloads. Apart from plain accessors, getDayShowCount is the only
 * logic: it reads today's count from a JSON string keyed by date. The class implements IPayTrace
 * by returning the public payTrace field. Some string fields start as empty strings and others
 * start as null, so callers must check those that start as null.
 */
package com.velberia.admob;

import com.velberia.bean.IPayTrace;
import com.velberia.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmobBean implements IPayTrace {
	/**
	 * The id has no default and stays 0 until setId is called.
	 */
	private long id;
	/** 广告开始时间 （时间戳） **/
	private long startTime;
	/** 广告结束时间（时间戳） **/
	private long endTime;
	/** 广告显示时长 单位：S **/
	private int duration;
	/** 图片的md5值 **/
	private String imgMd5;
	/** 广告的频次 *次/天 **/
	private int frequency;
	/** 广告的显示次数 **/
	private int showCount;
	/** 广告的落地地址 **/
	private String adurl;
	/** 广告版本 **/
	private int version;
	/** 图片的网络地址 **/
	private String imgUrl;
	/** 图片的本地地址 **/
	private String imgPath;
	/** 当前（一天）的显示总数 **/
	private String dayShowCountJson;
	/** 广告的到期时间戳 **/
	private long expireTime;
	/** 广告的json数据 **/
	private String adJson;
	/** 广告拼接地址 **/
	private String skipUrl;
	/** VIP权益地址 **/
	private String vipUrl;
	/** 启动开屏广告_悬浮窗图片 **/
	private String suspensionWindowImageUrl;
	/** 启动开屏广告_悬浮窗 点击次数 **/
	private int suspensionWindowTimes;
	/**
	 * Kept as a raw string; nothing in this class parses it.
	 */
	private String tags;
	/**sdk清内存广告url*/
	private String clearAdUrl;

	public String getClearAdUrl() {
		return clearAdUrl;
	}

	public void setClearAdUrl(String clearAdUrl) {
		this.clearAdUrl = clearAdUrl;
	}

	/** 广告 json */
	private String skipJson;
	/** 启动推送 json **/
	private String launchJson;
	/** 启动生效周期，分钟 **/
	private int launchcycle;
	/** 是否联网请求 **/
	private boolean isNetShow = false;
	/** 1——将自有广告数据转为广点通结构  **/
	private int sdkType = 1;

	/** 是否跳转 0——不跳转 **/
	private int isJump;
	
	/** 是否 无网状态显示 0——无网不显示  **/
	private int isNoNetShow;
	
	private String finalUrl;
	private int skip;
	private int skipReShow;
	
	public String getGdtAdId() {
		return gdtAdId;
	}

	public void setGdtAdId(String gdtAdId) {
		this.gdtAdId = gdtAdId;
	}

	/**
	 * Fields are declared among their accessors. Declaration order has no effect here because no
	 * initializer reads another field.
	 */
	private String gdtAdId;

	public String getSkipUrl() {
		return skipUrl;
	}

	public void setSkipUrl(String skipUrl) {
		this.skipUrl = skipUrl;
	}

	public String getVipUrl() {
		return vipUrl;
	}

	public void setVipUrl(String vipUrl) {
		this.vipUrl = vipUrl;
	}

	public String getSuspensionWindowImageUrl() {
		return suspensionWindowImageUrl;
	}

	public void setSuspensionWindowImageUrl(String suspensionWindowImageUrl) {
		this.suspensionWindowImageUrl = suspensionWindowImageUrl;
	}

	public int getSuspensionWindowTimes() {
		return suspensionWindowTimes;
	}

	public void setSuspensionWindowTimes(int suspensionWindowTimes) {
		this.suspensionWindowTimes = suspensionWindowTimes;
	}

	public long getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(long expireTime) {
		this.expireTime = expireTime;
	}

	public String getAdJson() {
		return adJson;
	}

	public void setAdJson(String adJson) {
		this.adJson = adJson;
	}

	/** 是否视频广告 **/
	private int isVideo = 0;
	/**备用图片字段**/
	private String backupImgMd5 = "";
	/**
	 * The backup image fields start as empty strings, not null, so they can be compared or
	 * measured without a null check unless a setter stores null.
	 */
	private String backupImgPath = "";
	private String backupImgUrl = "";

	public String getBackupImgMd5() {
		return backupImgMd5;
	}

	public void setBackupImgMd5(String backupImgMd5) {
		this.backupImgMd5 = backupImgMd5;
	}

	public String getBackupImgPath() {
		return backupImgPath;
	}

	public void setBackupImgPath(String backupImgPath) {
		this.backupImgPath = backupImgPath;
	}

	public String getBackupImgUrl() {
		return backupImgUrl;
	}

	public void setBackupImgUrl(String backupImgUrl) {
		this.backupImgUrl = backupImgUrl;
	}

	public int getIsVideo() {
		return isVideo;
	}

	public void setIsVideo(int isVideo) {
		this.isVideo = isVideo;
	}

	/**联盟下载app**/
	private int isDeepLink = 0;
	private String packageName = "";
	private String scheme = "";
	private String apkUrl = "";
	private String downloadedUrl = "";

	private String installedUrl = "";

	public String getDownloadedUrl() {
		return downloadedUrl;
	}

	public void setDownloadedUrl(String downloadedUrl) {
		this.downloadedUrl = downloadedUrl;
	}

	public String getInstalledUrl() {
		return installedUrl;
	}

	public void setInstalledUrl(String installedUrl) {
		this.installedUrl = installedUrl;
	}

	public int getIsDeepLink() {
		return isDeepLink;
	}

	public void setIsDeepLink(int isDeepLink) {
		this.isDeepLink = isDeepLink;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}	

	/** 图片对象优先级 **/
	private int rank = 0;
	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getSdkType() {
		return sdkType;
	}

	public void setSdkType(int sdkType) {
		this.sdkType = sdkType;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	/**
	 * Starts empty, unlike imgUrl and imgPath, which start as null.
	 */
	private String backgroundImage = "";

	public String getTags() {
		return tags;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public int getAdType() {
		return adType;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	/** 广告类型 **/
	private int adType = 0;

	/** 广告标准ID **/
	private String strId = "";

	/** 展示URL **/
	private String showUrl = "";

	/** 点击URL **/
	private String clickUrl = "";

	public String getStrId() {
		return strId;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}

	public String getShowUrl() {
		return showUrl;
	}

	public void setShowUrl(String showUrl) {
		this.showUrl = showUrl;
	}

	public String getClickUrl() {
		return clickUrl;
	}

	public void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}

	public int getSkip() {
		return skip;
	}

	public void setSkip(int skip) {
		this.skip = skip;
	}

	public int getSkipReShow(){
		return skipReShow;
	}
	
	public void setSkipReShow(int skipReShow){
		this.skipReShow = skipReShow;
	}
	
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * Has no default and no documented unit; it stays 0 until setTime is called.
	 */
	private long time;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getImgMd5() {
		return imgMd5;
	}

	public void setImgMd5(String imgMd5) {
		this.imgMd5 = imgMd5;
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public int getShowCount() {
		return showCount;
	}

	public void setShowCount(int showCount) {
		this.showCount = showCount;
	}

	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getDayShowCountJson() {
		return dayShowCountJson;
	}

	/**
	 * Returns today's count from a JSON object keyed by date in yyyyMMdd format, for example
	 * {"20240101":3} gives 3 on that day. A missing key gives 0. Unparseable JSON also gives 0,
	 * after the stack trace is printed. A null string also gives 0.
	 */
	public int getDayShowCount() {
		int dayCount = 0;
		if (dayShowCountJson == null) {
			return dayCount;
		}
		try {
			JSONObject dayCountJson = new JSONObject(dayShowCountJson);
			// The date key is recomputed from the current time on every call. When the day
			// changes, the count falls back to 0 until the JSON holds a key for the new date.
			// optInt also gives 0 for a value that is not numeric.
			dayCount = dayCountJson.optInt(Utils.getFormattedDateStr(
					"yyyyMMdd", System.currentTimeMillis()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return dayCount;
	}

	/**
	 * Stored unvalidated; malformed JSON only shows up later, as the 0 returned by
	 * getDayShowCount.
	 */
	public void setDayShowCountJson(String dayShowCountJson) {
		this.dayShowCountJson = dayShowCountJson;
	}

	public String getSkipJson() {
		return skipJson;
	}

	public void setSkipJson(String skipJson) {
		this.skipJson = skipJson;
	}

	public String getLaunchJson() {
		return launchJson;
	}

	public void setLaunchJson(String launchJson) {
		this.launchJson = launchJson;
	}

	public int getLaunchcycle() {
		return launchcycle;
	}

	public void setLaunchcycle(int launchcycle) {
		this.launchcycle = launchcycle;
	}

	public boolean isNetShow() {
		return isNetShow;
	}

	public void setIsNetShow(boolean b) {
		this.isNetShow = b;
	}

	public int getIsJump() {
		return isJump;
	}

	public void setIsJump(int isJump) {
		this.isJump = isJump;
	}

	public int getIsNoNetShow() {
		return isNoNetShow;
	}

	public void setIsNoNetShow(int isNoNetShow) {
		this.isNoNetShow = isNoNetShow;
	}

	/**
	 * 获取最终落地页
	 */
	public String getFinalUrl() {
		return finalUrl;
	}

	/**
	 * 设置最终落地页
	 */
	public void setFinalUrl(String finalUrl) {
		this.finalUrl = finalUrl;
	}

	@Override
	public String getPayTrace() {
		// There is no setter, so the trace is written through the public field, which defaults to
		// "".
		return payTrace;
	}

	public String payTrace="";
}
