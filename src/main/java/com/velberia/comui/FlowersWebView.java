/*
 * A WebView that exposes a JavaScript bridge named "FlowersScript" to the pages it loads. Through
 * it a page can fetch a signed JSON of user, device and gift data for a target user, ask the host
 * to close through a listener, and show a toast.
 */
package com.velberia.comui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;

import org.json.JSONObject;

public class FlowersWebView extends BaseWebView {
	private Context mContext;
	private OnJsCallCloseListener mOnJsCallCloseListener;
	/**
	 * Must be set before the page calls getFlowersInfo; a null value makes JSONObject.put leave
	 * out the targetUid key.
	 */
	public String mTargetUid;


	public void setOnJsCallCloseListener(OnJsCallCloseListener onJsCallCloseListener){
		this.mOnJsCallCloseListener = onJsCallCloseListener;
	}

	public interface OnJsCallCloseListener{
		void onCall();
	}

	public FlowersWebView(Context context) {
		super(context);
		init(context);
	}

	public FlowersWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// The second argument is the name of the global object that page scripts call.
		addJavascriptInterface(new FlowersJavaScriptInterface(), "FlowersScript");
	}

	class FlowersJavaScriptInterface {
		/**
		 * The timestamp is in seconds and sent as a string. Both signatures use that same value:
		 * the first covers key, time, common secret, uid and gift id, and the second adds the
		 * target uid. If any step throws, an empty string is returned.
		 */
		@JavascriptInterface
		public String getFlowersInfo() {
			String FLOWERS_APPCD = "YOUR_FLOWERS_APP_KEY";
			Long timestamp = System.currentTimeMillis() / 1000;
			String gift_id = "19";
			String jsonString = "";
			try {
				JSONObject json = new JSONObject();
				json.put("key", FLOWERS_APPCD);
				json.put("client", String.valueOf(1));
				json.put("timestamp", String.valueOf(timestamp.intValue()));
				json.put("uid", Utils.getUID(mContext));
				json.put("uuid", Utils.getUUID(mContext));
				json.put("targetUid", mTargetUid);
				json.put("v", KCommand.GetVersionName(mContext));
				json.put("sv", "android" + Build.VERSION.RELEASE);
				json.put("gift_id", gift_id);
				json.put("signature", Utils.getFlowersSign(FLOWERS_APPCD, String.valueOf(timestamp.intValue()), Crypto.getCommonSecret(), Utils.getUID(mContext), gift_id));
				json.put("signature2", Utils.getFlowersSign(FLOWERS_APPCD, String.valueOf(timestamp.intValue()), Crypto.getCommonSecret(), Utils.getUID(mContext), mTargetUid, gift_id));
				jsonString = json.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return jsonString;

		}

		/**
		 * WebView calls bridge methods on its own background thread, so the listener runs off the
		 * UI thread.
		 */
		@JavascriptInterface
		public void closeWindow() {
			if (mOnJsCallCloseListener != null){
				mOnJsCallCloseListener.onCall();
			}
		}

		@JavascriptInterface
		public void showHint(String text){
			KToast.show(mContext, text);
		}
	}

}
