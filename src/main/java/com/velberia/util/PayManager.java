/*
 * Singleton that holds payment settings fetched from servers and starts or checks exam purchases.
 * updateWeiXinPayInfo and updateTipData each send one signed GET request, and their callbacks
 * overwrite the weixin credential fields and the tip fields. The getters read those same fields
 * and fall back to fixed values while a field is empty, so they return the defaults until a
 * successful response has been handled. isExamPaid first asks the application object and, only if
 * it reports unpaid, asks the exam server. A paid answer is stored in preferences and the
 * database, and every outcome on that path is reported through ExamPaidCallback.
 */
package com.velberia.util;

import android.content.Context;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.PowerThreadPool;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.sqlite.DBManage;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayManager {

	private static final String TAG = "PayManager";
	/**
	 * Created eagerly; the private constructor makes every caller share one set of the fields
	 * below.
	 */
	private static PayManager instance = new PayManager();
	
	private String weixinAppId = "";
	private String weixinMchId = "";
	private String weixinPriviate = "";	
	/**
	 * Tip amounts in whole currency units; the server sends hundredths, so a price of 150 becomes
	 * 1.5f.
	 */
	private float tipValue1 = 1.5f;
	private float tipValue2 = 1.0f;
	private float tipValue3 = 0.5f;
	private String tipTitleMessage = "给我一个支点，我能撬起地球";
	private PayManager(){
	}
	
	public static PayManager getInstance(){
		return instance;
	}
	public void updateWeiXinPayInfo(final Context context){
		try {
			String mch_requesturl = UrlConst.NEW_PAY_URL +"/pay/mch";
			LinkedHashMap<String, String> params = Utils.getCommonParams(context);
			params.put("key", "1000001");
			// The signature covers the parameters and the full request path and is added after it
			// is computed, so it never covers itself.
			String signature = Utils.getSignatureWithPath(params, mch_requesturl, Crypto.getOxfordDownloadSecret());
			params.put("signature", signature);
			// get() is given no params() here, so every parameter, signature included, has to be
			// encoded into the query string.
			String url = Utils.buildGetUrl(mch_requesturl, params);
			OkHttpUtils.get().url(url).build().execute(new StringCallback() {
				public void onResponse(final String result) {
					if(Utils.isNull2(result)){
						Log.e(TAG, "result is null of getMch");
						return;
					}
					// JSON parsing and decryption run on the io pool, and the fields are assigned
					// there, so a getter called before this finishes still sees the earlier
					// values.
					PowerThreadPool.ioThread(new Runnable() {
					public void run() {
						try {
							JSONObject js = new JSONObject(result);
							int ret = js.optInt("code");
							// Only code 0 updates the fields. A key missing from the decrypted
							// JSON becomes "" through optString, which the getters treat as unset.
							if (ret == 0) {
								String data = BaseUtils.desEncrypt(js.optString("data"), Crypto.getOxfordDescryptSecret());
								JSONObject jsData = new JSONObject(data);
								weixinAppId = jsData.optString("appid");
								weixinMchId = jsData.optString("mchid");
								weixinPriviate = jsData.optString("key");
							}

						}catch (Exception e) {
							Log.e(TAG, "Exception when getMch", e);
						}
					}
				});
			}
			// Request errors are dropped, and the current credential values stay in place.
			public void onError(Call arg0, Exception arg1, int arg2) {
			}
			});
		} catch (Throwable throwable) {
			Log.e(TAG, "Throwable", throwable);
		}
	}
	
	public void updateTipData(final Context context){
		try {
			String get_tip_url =Const.PAY_URL + "index.php" ;
			LinkedHashMap<String, String> params = Utils.getCommonParams(context);
			params.put("c", "tip");
			params.put("m", "get_tip_info");
			params.put("cv", "1");
			params.put("auth_key", "1000001");

			// The signature is an MD5 of these values joined in this exact order, and the order is
			// part of the result. A parameter absent from the map is joined as the text "null".
			String plain = params.get("client")+params.get("auth_key")+Crypto.getOxfordDownloadSecret()+
					params.get("auth_nonce")+params.get("timestamp")+params.get("uuid")+params.get("uid");
			String sign = MD5Calculator.calculateMD5(plain);
			params.put("signature", sign);
				
			OkHttpUtils.get().url(get_tip_url).params(params).build().execute(new StringCallback() {
			@Override
			public void onResponse(String response) {
				Log.d(TAG, "get_tip  response:" + response);
				if (Utils.isNull2(response)) {
					Log.e(TAG, "result is null of get_tip");
					return;
				}
				try {
					JSONObject js = new JSONObject(response);
					int status = js.optInt("status");
					if (status == 1) {
						JSONObject data = js.optJSONObject("message");
						if (data != null){
							String desToast = data.optString("description");
							if(!Utils.isNull2(desToast)){
								tipTitleMessage = desToast;
							}
							
							JSONArray priceArray = data.optJSONArray("price");
							if (priceArray != null){
								// Only the first three entries are used. If an entry is not an
								// integer, parseInt throws and the catch below ends the loop, so
								// tip values already set in this pass stay changed and later ones
								// keep their old values.
								for (int i = 0; i < priceArray.length(); i++){
									String temp = priceArray.get(i).toString();
									if(!Utils.isNull(temp)){
										if(i==0){
											int price = Integer.parseInt(temp);
											tipValue1 = price /100.0f;
										}else if (i==1){
											int price = Integer.parseInt(temp);
											tipValue2 = price /100.0f;
										}else if (i==2){
											int price = Integer.parseInt(temp);
											tipValue3 = price /100.0f;
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					Log.e(TAG, "Exception when get_tip", e);
				}
			}

			@Override
			public void onError(Call call, Exception e, int id) {
				Log.d(TAG, "get_tip  onError", e);
			}
			});
		} catch (Throwable t) {
			Log.e(TAG, "Throwable", t);
		}
	}
	
	
	/**
	 *	微信的appId
	 * @return
	 */
	public String getWeiXinAppId(){
		// Returns a fixed string whenever no app id has been loaded.
		if (Utils.isNull2(weixinAppId)){
			return "YOUR_WEIXIN_APP_ID";
		}else{
			return weixinAppId;
		}
	}
	
	/**
	 * 微信的商户号
	 * @return
	 */
	public String getWeiXinMchId(){
		if (Utils.isNull2(weixinMchId)){
			return "YOUR_WEIXIN_MCH_ID";
		}else{
			return weixinMchId;
		}
	}
	   
	public String getWeiXinRSAPrivate(){
		if (Utils.isNull2(weixinPriviate)){
			// Falls back to the key held by Crypto until the server supplies one.
			return Crypto.getWeiXinRSAPrivate();
		}else{
			return weixinPriviate;
		}
	   }
	
	/**
	 * 三个打赏值
	 * @return
	 */
	public float[] getTipValus(){
		// A new array is built on each call, so a caller that changes it leaves the fields
		// untouched.
		return new float[]{tipValue1,tipValue2,tipValue3};
	}
	
	public String getTipTitleMessage(){
		return tipTitleMessage;
	}

	public void startExamPay(Context context, int pkgId, String itemName, float price) {

		if(Utils.isNull2(itemName)) {
			itemName = "试题购买";
		}


		// The price is passed twice as float text, for example 9.9f gives "9.9" and 10f gives
		// "10.0". pkgId is passed as a string, and "_" and 15 are passed as they stand.
		Utils.startPay(context, itemName, itemName, price + "", price + "", pkgId + "", "_",
				15);
	}

	/**
	 * The callback may be null. If building the request throws, only a log entry is written and
	 * the callback is not called.
	 */
	public void isExamPaid(Context context, int examId, ExamPaidCallback callback) {
		boolean isPaid = KApp.getApplication().isExamPaid(examId);
		if(isPaid) {
			if(callback != null) callback.examPaid(examId, true);
			return;
		}

		try {
			String url = UrlConst.EXAM_URL + "/index.php";
			LinkedHashMap<String, String> params = Utils.getCommonParams(context);
			params.put("c", "cet");
			params.put("m", "getUserTestInfo");

			// auth_nonce is renamed to nonce_str before signing, so the signature is computed over
			// the renamed key.
			params.put("nonce_str", params.get("auth_nonce"));
			params.remove("auth_nonce");

			params.put("test_id", examId + "");
			params.put("key", "100006");
			params.put("signature", Utils.getSignature(params, Crypto.getCommonSecret()));

			OkHttpUtils.get().url(url).params(params).build().execute(new StringCallback() {
				@Override
				public void onResponse(String response) {
					Log.d(TAG, "getUserTestInfo  response:" + response);
					if (Utils.isNull2(response)) {
						Log.e(TAG, "result is null of getUserTestInfo");
						if(callback != null) callback.examPaid(examId, false);
						return;
					}
					try {
						JSONObject jsonObject = new JSONObject(response);
						// A missing buy_flag reads as 0, so any value other than 1 is reported as
						// unpaid.
						int buyFlag = jsonObject.optInt("buy_flag");

						if(buyFlag == 1) {
							// 已经购买过试题
							Utils.saveInteger(context, "EXAM_PAYSTATE_" + examId + "_" + Utils.getUID(), 1);
							DBManage.getInstance(context).saveExamPay(examId, Utils.getUID());
						}
						if(callback != null) {
							callback.examPaid(examId, buyFlag == 1);
						}
					} catch (Exception e) {
						Log.e(TAG, "Exception", e);
						if(callback != null) callback.examPaid(examId, false);
					}
				}

				@Override
				public void onError(Call call, Exception e, int id) {
					Log.d(TAG, "getUserTestInfo  onError", e);
					if(callback != null) callback.examPaid(examId, false);
				}
			});
		} catch (Throwable t) {
			Log.e(TAG, "Throwable", t);
		}
	}

	/**
	 * Receives the exam id together with the paid result, so a single callback can serve several
	 * exams.
	 */
	public interface ExamPaidCallback {
		public void examPaid(int examId, boolean isPaid);
	}
}
