/*
 * Sends the two follow-related network requests and keeps an in-memory map of UserFollow objects
 * keyed by id. requestAllFollows fetches the follow list by GET, and FollowParser can turn that
 * response into UserFollow objects. requestFollowDetail then posts those objects back as a JSON
 * array to fetch their posts. Callers reach the single instance through getInstance, but the map
 * is static, so any instance would share it.
 */
package com.velberia.util;

import android.content.Context;

import com.velberia.bean.UserFollow;
import com.velberia.ciba.base.utils.Const;
import com.velberia.net.JSONClient;
import com.velberia.net.NameValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowsLoader {
	
	private static String TAG = FollowsLoader.class.getSimpleName();

	// 拉去用户关注列表的数据接口
	private static final String FOLLOWLIST_URL = Const.COMMUNITY_REPLY_URL_GET + "followList?";
	private static final String FOLLOWLIST_MSGDETAIL_URL = Const.COMMUNITY_REPLY_URL_GET + "followMsgList?";

	private FollowsLoader() {
	}
	
	/**
	 * Keeps insertion order; putting an existing key replaces its value without moving the entry.
	 */
	private static LinkedHashMap<String, UserFollow> followMap = new LinkedHashMap<String, UserFollow>();
	
	public void putFollow(String qid, UserFollow follow) {
		followMap.put(qid, follow);
	}
	
	public UserFollow getFollow(String qid) {
		return followMap.get(qid);
	}
	
	/**
	 * The holder class delays creating the instance until getInstance is first called, and JVM
	 * class initialization creates it only once.
	 */
	private static class FollowsLoaderHolder {
		public static FollowsLoader loader = new FollowsLoader();
	}
	
	public static FollowsLoader getInstance() {
		return FollowsLoaderHolder.loader;
	}

	/**
	 * 拉去用户的关注列表
	 * @param useCache 是否使用缓存
	 * @param isLogin 是否登录
	 */
	public void requestAllFollows(Context context, boolean useCache, boolean isLogin, JSONClient.Callback callback) {
		String url = FOLLOWLIST_URL;
		LinkedHashMap<String, String> param = Utils.getCommonParams(context);
		// Logged-out callers get blank user fields, set before signing so appendCommentsSign sees
		// the final parameter map; the URL is built only after the sign is added.
		if (!isLogin) {
			param.put("uid", "");
			param.put("commentUserId", "");
		}
		Utils.appendCommentsSign(context, param);
		url = Utils.buildGetUrl(url, param);
		JSONClient.requestJSON(url, useCache, callback);
	}

	/**
	 * 获取关注用户的主帖信息
	 */
	public void requestFollowDetail(Context context, List<UserFollow> list, boolean useCache, JSONClient.Callback callback) {
		List<NameValue> params = new ArrayList<>();
		JSONArray array = new JSONArray();
		try {
			for (UserFollow follow : list) {
				JSONObject object = new JSONObject();
				object.put("uid", follow.getId());
				object.put("messageId", follow.getMessageId());
				// A lastTime of zero or less is left out, so id "7", messageId "m1" and lastTime 0
				// become {"uid":"7","messageId":"m1"}.
				if (follow.getLastTime() > 0) {
					object.put("lasttime", follow.getLastTime());
				}
				array.put(object);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String uidList = array.toString();
		// The array is sent as a POST form field, while the common parameters and sign go in the
		// query string built below.
		params.add(new NameValue("targetUidList", uidList));
		String url = FOLLOWLIST_MSGDETAIL_URL;
		LinkedHashMap<String, String> param = Utils.getCommonParams(context);
		Utils.appendCommentsSign(context, param);
		url = Utils.buildGetUrl(url, param);
		JSONClient.postJSON(url, params, callback);
	}
}
