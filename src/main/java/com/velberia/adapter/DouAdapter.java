/*
 * Keeps a small server-driven configuration on the device. init first parses the copy cached in a
 * private file named after TAG, then requests a fresh copy from Const.baseUrl. Each entry's link
 * either names a shortcut, whose icon and image are downloaded when its version changed, or
 * carries a switch: JSON payload whose flags are stored as integers. A server reply replaces the
 * cache only after it parses.
 */
package com.velberia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;

import com.velberia.bean.ShortcutDataBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.file.SDFile;
import com.velberia.net.JSONClient;
import com.velberia.util.Utils;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DouAdapter {
	private Context mContext; 
	private LayoutInflater mInflater;
	private static final String SWITCH = "switch:";
	private static final String TAG = "DouAdapter";
	private int trycount=0;
	
	public DouAdapter(Context ctx) {
		mContext = ctx;
		this.mInflater = LayoutInflater.from(mContext);
	}
	
	public void init(){
		// The cached data is applied before the network call, so the saved switches and shortcut
		// checks take effect even when the request fails.
		loadLocalSavedDataAndParse();
		// Throwable is caught here so that no failure while building or sending the request
		// reaches init's caller.
		try {
			updateModulesFromServer();
		}catch(Throwable e) {
			Log.e(TAG,"Throwable when updateModulesFromServer",e);
		}
	}
	
	private void loadLocalSavedDataAndParse() {

		String localData = null;
		try {
			localData = SDFile.ReadRAMFile( mContext,TAG );
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG,"expcetion when parse local data",e);
		}

		if(!Utils.isNull(localData)) {
			parseJsonData(localData,false);
		}
	}
	
	public void updateModulesFromServer(){
		Log.e(TAG,"updateModulesFromServer ...."+trycount);
		
		String shortcutUrl = Const.baseUrl;
		LinkedHashMap<String,String> map = Utils.getCommonParams(mContext);
		map.put("c", "mobile_index");
		map.put("m", "index");
		// The timestamp is in seconds. The signature is the MD5 of c, m and the secret key joined
		// in that order, that is "mobile_index" + "index" + key.
		map.put("timestamp", "" + (System.currentTimeMillis() / 1000));
	    String signKey = Crypto.getOxfordDownloadSecret();
	    String md5_src = map.get("c") + map.get("m") + signKey;
		String sign = MD5Calculator.calculateMD5( md5_src );
		map.put("signature",sign);
		shortcutUrl = Utils.buildGetUrl(shortcutUrl, map);
		
		Log.d(TAG,"updateModulesFromServer  url:"+shortcutUrl);
		JSONClient.requestJSON(shortcutUrl, false, new JSONClient.Callback() {
			@Override
			public void onResult(String jsonData) {
				if( Utils.isNull(jsonData) ) {
					Log.w(TAG,"no data returned from server.");
				}else {
					// A malformed reply makes parseJsonData return false, which leaves the
					// previously cached copy in place.
					if(parseJsonData(jsonData,true) ) {
						SDFile.WriteRAMFile(mContext,jsonData,TAG);
					}					
				}
			}
		});
	}
	
	private boolean parseJsonData(String jsonData,boolean shouldDownloadImages) {
		try {
			JSONObject json = new JSONObject(jsonData);
			// The payload must be an object with a msg array. A missing array or a non-object
			// element throws and makes the parse return false, but the downloads and saves already
			// done for earlier elements stay.
			JSONArray jsonArray = json.getJSONArray("msg");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonobj = (JSONObject) jsonArray.get(i);
				String link = jsonobj.optString("link");
				if (link.startsWith("shortcut")) {
					ShortcutDataBean shortcutDataBean = Utils.getShortcutBean(link);
					int newVersion = shortcutDataBean.version;
					// The version is compared with the value stored under shortcut_show_ plus the
					// id, which defaults to -1 when nothing is stored; any difference triggers
					// both downloads.
					int oldVersion = Utils.getInteger(mContext,"shortcut_show_"+ shortcutDataBean.id,-1);
					if (oldVersion != newVersion) {
						Utils.downloadFileUseOkHttp(shortcutDataBean.icon,Const.SHORTCUT_DIRECTORY);
						Utils.downloadFileUseOkHttp(shortcutDataBean.img,Const.SHORTCUT_DIRECTORY);
					}
				}

				if (link.startsWith(SWITCH)) {
					String switchData = link.substring(SWITCH.length());
					//{"dailySentence":1,"account":1}
					JSONObject switchJObj = new JSONObject(switchData);
					// optInt yields 0 for a missing key, so switch:{"dailySentence":1,"account":1}
					// stores 1, 0 and 1.
					int dailySentence = switchJObj.optInt("dailySentence");
					int rank = switchJObj.optInt("ranking");
					int account = switchJObj.optInt("account");

					Log.d(TAG, "dailySentence:"+dailySentence + ", ranking:"+rank + "', account:"+account);

					Utils.saveInteger(mContext, "SWITCH_DAILY_WORD_NIGHTMODE", dailySentence);
					Utils.saveInteger(mContext, "SWITCH_DAILY_WORD_RANK", rank);
					Utils.saveInteger(mContext, "SWITCH_ACCOUNT_MANAGE", account);
				}
			}
			return true;
		}catch(Exception e) {
			Log.e(TAG,"Exception",e);
		}
		return false;
	}
}
