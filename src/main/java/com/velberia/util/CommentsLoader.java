/*
 * Builds GET URLs for the comment, reply, recommendation and unread-notice endpoints, then hands
 * each one to JSONClient.requestJSON with the caller's callback, so results arrive only through
 * that callback. There are two loader instances, one for each supported type string, and each
 * fixes its base endpoint in backEndInterface when it is constructed; getInstance picks between
 * them. Most request methods build a query string and pass it through appendSign, while
 * requestReplyList, requestUnreadMessage and the recent-comment methods build their own parameter
 * maps. The putComment/getComment cache is a static map shared by both instances.
 */
package com.velberia.util;

import android.content.Context;
import android.os.Build;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.daily.bean.DailyWordComment;
import com.velberia.net.JSONClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommentsLoader {
	private static String TAG                     = CommentsLoader.class.getSimpleName();
	private static String INTERFACE_DAILYWORD     = Const.DAILY_REPLY_URL_GET;
	private static String INTERFACE_USERACTION    = Const.COMMUNITY_REPLY_URL_GET;
	public static final boolean DEBUG_JSON   = false ;
	
	private String type;
	private String backEndInterface = "";
	/**
	 * Static, so both loader instances read and write the same map; a repeated key replaces the
	 * earlier value and keeps its original insertion position.
	 */
	private static LinkedHashMap<String, DailyWordComment> commentMap = new LinkedHashMap<String, DailyWordComment>();
	
	/**
	 * Only the holder calls this, and always with one of the two type strings; any other string
	 * would leave backEndInterface empty.
	 */
	private CommentsLoader(String type){
		this.type = type ;
		if( "每日一句".equals( type ) ){
			backEndInterface = INTERFACE_DAILYWORD ; 
		}else if( "用户精彩".equals(type)) {
			backEndInterface = INTERFACE_USERACTION ;
		}
	}
	
	public void putComment(String key, DailyWordComment value) {
		commentMap.put(key, value);
	}
	
	public DailyWordComment getComment(String key) {
		return commentMap.get(key);
	}
	
	/**
	 * Returns the shared loader that exactly matches the type string, or null for any other value,
	 * so callers must check the result. Reading either holder field makes the JVM initialise
	 * CommentsLoaderHolder, which creates both loaders at that moment.
	 */
	public static CommentsLoader getInstance(String type){
		if( "每日一句".equals( type ) ){
			return CommentsLoaderHolder.loaderOfDailyWord ;
		}else if( "用户精彩".equals(type)) {
			return CommentsLoaderHolder.loaderOfUserAction ;
		}else{return null ;}
	}
	
	/**
	 * 根据commentId获取某个评论的详情
	 */
	public void requestComment(Context context, String wid, String commentId, String commentUserId, int contentType, JSONClient.Callback callback){
		// Values are concatenated without URL encoding: commentId 7, wid 12 and contentType 1 give
		// backEndInterface + "one?commentId=7&wid=12&zid=1". commentUserId is appended only when
		// Utils.isNull returns false for it.
		String baseUrl = backEndInterface + "one?commentId=" + commentId + "&wid=" + wid+ "&zid=" + contentType;
		if(!Utils.isNull(commentUserId)) {
			baseUrl = baseUrl + "&commentUserId=" + commentUserId;
		}
		String url = appendSign(context, baseUrl) ;
		JSONClient.requestJSON( url, false, callback);
	}

	public void requestCommentV2(Context context, String wid, String commentId, String commentUserId, int contentType, JSONClient.Callback callback){
		String baseUrl = backEndInterface + "one/v2?commentId=" + commentId + "&wid=" + wid+ "&zid=" + contentType;
		if(!Utils.isNull(commentUserId)) {
			baseUrl = baseUrl + "&commentUserId=" + commentUserId;
		}
		String url = appendSign(context, baseUrl) ;
		JSONClient.requestJSON( url, false, callback);
	}

	/**
	 * 请求最热评论
	 */
	public void requestMostHotComments( Context context, String wid, String commentUserId,  int count, int contentType, boolean useCache, JSONClient.Callback callback ){
		StringBuffer sb = new StringBuffer();
		sb.append(backEndInterface).append("hot?").append("wid=").append(wid).append("&zid=").append(contentType)
			.append("&id=").append(commentUserId).append("&count=").append(count).append("&start=").append(0);
		// Each non-null ad parameter is URL-encoded as UTF-8, so the value "a b" becomes
		// "&key=a+b". An UnsupportedEncodingException ends the loop, and the URL built up to that
		// point is still signed and sent.
		Map<String,String> map = Utils.getAllThirdAdParams();
		try {
			for(Map.Entry<String, String> entry : map.entrySet()){
				if(entry.getValue()!=null){
					sb.append("&").append(entry.getKey()).append("=").append(URLEncoder.encode(entry.getValue(), "utf8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = appendSign(context, sb.toString()) ;
		JSONClient.requestJSON( url, useCache, callback);
	}

	/** 按类型请求评论列表 */
	public void requestRecentlyComments( Context context, String type, String wid, String commentUserId,  int count, int contentType, boolean useCache, JSONClient.Callback callback ){
		StringBuffer sb = new StringBuffer();
		// The method's own type argument, not the loader's type field, becomes the path segment.
		// Paging is fixed at start=0.
		sb.append(backEndInterface).append("list/").append(type).append("?").append("wid=").append(wid).append("&zid=").append(contentType)
			.append("&id=").append(commentUserId).append("&count=").append(count).append("&start=").append(0);
		String url = appendSign(context, sb.toString()) ;
		JSONClient.requestJSON( url, useCache, callback);
	}

	/**
	 * 获取推荐列表
	 */
	public void requestRecommends( Context context, String id, int contentType, String recomId, String commentUserId, boolean useCache, JSONClient.Callback callback ){
		StringBuffer sb = new StringBuffer();
		// zid carries contentType, while the contentType parameter carries recomId; wid is always
		// 0 and client is always "1".
		sb.append(backEndInterface).append("recommend?").append("id=").append(id).append("&zid=").append(contentType)
			.append("&contentType=").append(recomId).append("&commentUserId=").append(commentUserId)
			.append("&wid=").append(0).append("&client=").append("1").append("&identity=").append(Utils.getV10Identity());
		String url = appendSign(context, sb.toString()) ;
		JSONClient.requestJSON( url, useCache, callback);
	}

	/**
	 * 根据commentId获取评论的回复
	 */
	public void requestReplyList(Context context, String wid, String commentId, String commentUserId, String identity, int count, int contentType, JSONClient.Callback callback, int page){
		String reqUrl;

		// Only the "每日一句" loader uses the v2 reply/list path under Const.DAILY_REPLY_URL. This
		// method signs with getSignatureWithPath instead of appendSign, and it pages by page
		// rather than start.
		if( "每日一句".equals( type ) ){
			reqUrl = Const.DAILY_REPLY_URL + "v2/reply/list";
		}else {
			reqUrl = backEndInterface + "reply";
		}

		Map<String,String> params = Utils.getCommonParams(context);
		params.put("wid", wid);
		params.put("zid", contentType + "");
		params.put("commentId", commentId);
		params.put("id", commentUserId);
		params.put("count", count + "");
		params.put("page", page+"");
		params.put("key", "1000001");
		if(!Utils.isNull(identity)) {
			params.put("commentUserId", identity);
		}
		// Put last, so the map passed to getSignatureWithPath already holds every other parameter,
		// including the optional commentUserId.
		params.put("signature", Utils.getSignatureWithPath(params, reqUrl, Crypto.getOxfordDownloadSecret()));
		String url = Utils.buildGetUrl(reqUrl, params);
		JSONClient.requestJSON( url, false, callback);
	}

	/**
	 * 根据commentId获取评论的回复
	 */
	public void requestReplyListV2(Context context, String wid, String commentId, String commentUserId, String identity, int count, int contentType, JSONClient.Callback callback){
		String reqUrl = backEndInterface + "reply/v2?wid=" + wid + "&zid=" + contentType + "&commentId=" + commentId + "&id=" + commentUserId + "&count=" + count + "&start=" + 0;
		if(!Utils.isNull(identity)) {
			reqUrl = reqUrl + "&commentUserId=" + identity;
		}
		String url = appendSign(context, reqUrl) ;
		JSONClient.requestJSON( url, false, callback);
	}

	/**
	 * 获取未读提醒
	 * @param ctx
	 * @param uid
	 * @param callback
	 */
	public void requestUnreadMessage(Context ctx, String uid, JSONClient.Callback callback) {
		// The uid argument goes into the base query, while the params map adds a uid taken from
		// Utils.getUID(ctx) under the same name.
		String base = backEndInterface + "noticecount?uid=" + uid;
		LinkedHashMap<String, String> params = new LinkedHashMap<String,String>();
		// Called before any other put, so it receives an empty map, whereas appendSign adds the
		// common parameters first.
		Utils.appendCommentsSign(ctx, params);
		params.put("sv", "android" + Build.VERSION.RELEASE);
		params.put("v", KCommand.GetVersionName(KApp.getApplication()));
		params.put("client", "1");
		params.put("uuid", Utils.getUUID(ctx));
		params.put("uid", Utils.getUID(ctx));
		String url = Utils.buildGetUrl( base, params );
		JSONClient.requestJSON( url, false, callback);
	}

	/**
	 * 请求最近评论
	 */
	public void requestMostRecentComments( Context context, String wid, String id, int count, int type, String userid, boolean useCache, JSONClient.Callback callback ){
		String base = backEndInterface + "comment?" +
				"wid=" + wid +
				"&zid=" + type +
				"&id=" + id +
				"&count=" + count ;
		LinkedHashMap<String,String> params = new LinkedHashMap<String, String>() ;
		// commentUserId is put before appendCommentsSign runs, so it is already in the map that
		// call receives.
		Utils.appendCommonParams(context, params); //添加公共字段
		params.put("commentUserId", userid);
		Utils.appendCommentsSign(context, params); //签名
		String url = Utils.buildGetUrl( base, params ) ;
		JSONClient.requestJSON(url, useCache, callback );
	}

	/**
	 * 请求最近评论
	 */
	public void requestMostRecentCommentsV2( Context context, String wid, int strl, int count, int type, String userid, boolean useCache, JSONClient.Callback callback ){
		// Always targets Const.DAILY_REPLY_URL, whichever loader it is called on; strl is sent as
		// the page number.
		String base = Const.DAILY_REPLY_URL + "v2/comment?" +
				"wid=" + wid +
				"&zid=" + type +
				"&count=" + count +
				"&page=" + strl;
		LinkedHashMap<String,String> params = new LinkedHashMap<String, String>() ;
		Utils.appendCommonParams(context, params); //添加公共字段
		params.put("commentUserId", userid);
		Utils.appendCommentsSign(context, params); //签名
		String url = Utils.buildGetUrl( base, params ) ;
      	JSONClient.requestJSON(url, useCache, callback );
	}

	/**
	 * Returns an empty string when Utils.isNull holds for url. Otherwise it adds the common
	 * parameters and then the comment-signing parameters, in that order, and lets buildGetUrl
	 * attach them to url.
	 */
	private String appendSign( Context ctx, String url ){
		if( Utils.isNull(url) ){ return "" ;}
		LinkedHashMap<String,String> params = new LinkedHashMap<String, String>() ;
		Utils.appendCommonParams(ctx, params) ;
		Utils.appendCommentsSign(ctx, params);
		return Utils.buildGetUrl(url, params);
	}

	private static class CommentsLoaderHolder{
		public static CommentsLoader loaderOfDailyWord  = new CommentsLoader("每日一句");
		public static CommentsLoader loaderOfUserAction = new CommentsLoader("用户精彩");
	}
	
}
