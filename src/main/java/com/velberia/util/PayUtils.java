/*
 * Sends a signed POST to the order-cancel endpoint for a trade number, on a new thread, and
 * ignores the result.
 */
package com.velberia.util;

import android.content.Context;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

public class PayUtils {

	public static void recoverScholarship(final Context context, final String tradeNo) {
		// A trade number that Utils.isNull2 reports as empty sends no request.
		if(Utils.isNull2(tradeNo)) {
			return;
		}
		// A plain thread is used because the callback-less execute() blocks the thread it runs on.
		new Thread(new Runnable() {

					public void run() {
						final String url = UrlConst.NEW_PAY_URL + "/order/cancel";
						Map<String, String> baseParam = Utils.getCommonParams(context);
						baseParam.put("key", "1000001");
						baseParam.put("tradeNo",tradeNo );

						String signature = null;
						try {
							// The signature covers the path and all parameters, including tradeNo,
							// so it must be computed after every other value is put in the map.
							signature = Utils.getSignatureWithPath(baseParam, url, Crypto.getOxfordDownloadSecret());
							baseParam.put("signature", signature);
							OkHttpUtils.post().url(url)
									.params(baseParam)
									.addHeader("Authorization", Utils.getUserToken())
									.build().execute();
						} catch (Exception e) {
							// Failures are only printed; the caller is never told the outcome.
							e.printStackTrace();
						}


					}
				}).start();
	}

}
