/*
 * Receives the result of a Weibo share and closes itself. The SDK passes the launching intent, or
 * a later one through onNewIntent, back to onResponse, which shows a toast for success, cancel or
 * failure. On success it counts novel shares, sends a local share_succeefull broadcast with type 2
 * and may open ShareSucceefullActivity. On destroy it removes itself from the application's
 * activity lists.
 */
package com.velberia.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.ShareDailog;
import com.velberia.util.Utils;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

public class WeiboShareResultActivity extends Activity implements IWeiboHandler.Response{
	private IWeiboShareAPI mWeiboShareAPI = null;
	static String TAG="WeiboShareResult";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG,  "onCreate  intent:" + getIntent());
		super.onCreate(savedInstanceState);
		Log.d(TAG,  "onCreate  extras:" + getIntent().getExtras().toString());
		if(mWeiboShareAPI == null){
			mWeiboShareAPI = WeiboShareSDK
					.createWeiboAPI(this,  "YOUR_WEIBO_APP_KEY");
		}
		mWeiboShareAPI.handleWeiboResponse(getIntent(), this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		Log.d(TAG,  "onNewIntent");
		super.onNewIntent(intent);
		// Uses the API object that onCreate created, so this relies on onCreate having run for
		// this instance.
		mWeiboShareAPI.handleWeiboResponse(intent, this);
	}
	@Override
	public void onResponse(BaseResponse baseResp) {
		Log.d(TAG,  "onResponse   baseResp:" + baseResp.errMsg);
		// Codes other than 0, 1 and 2 show no toast but still reach finish below.
		switch (baseResp.errCode) {
		case 0: // success
			if(ShareDailog.mShareType==ConstantS.SHARE_TYPE.NOVEL){
				Utils.addIntegerTimesAsync(this, "novel_share_weibo", 1);
			}
            KToast.show(this,"微博分享成功");
			onShareSuccess();
		
			break;
		case 1: // cancelled
			KToast.show(this,"微博分享取消");
			break;
		case 2: // failed
			KToast.show(this,"微博分享失败");
			break;
		}
		// Runs for every result code, including success after onShareSuccess, so the activity
		// always closes once the response is handled.
		finish();
	}
	private void onShareSuccess() {
		Intent prizeIntent = new Intent("share_succeefull");
        prizeIntent.putExtra("type", 2);
        KLocalReceiverManager.sendBroadcast(this, prizeIntent);
		// When no prize screen is needed this finishes early; otherwise it starts
		// ShareSucceefullActivity, and onResponse's finish then closes this activity behind it.
		if (!Utils.needStartPrizeActivity()) {
			finish();
            return;
		}
        Intent intent = new Intent();
        intent.setClass(this, ShareSucceefullActivity.class);
        startActivity(intent);
	}
    @Override
    protected void onDestroy() {
        super.onDestroy();
        KApp.getApplication().removeActivity(this);
        KApp.getApplication().removeNotifyActivity(this);
    }
}
