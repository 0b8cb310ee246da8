/*
 * Shows a centered share dialog for a picture given by URL and sends that picture to Weibo, to
 * WeChat chat or timeline, or to QQ Zone. makeDialog stores the URL in a static field, starts a
 * background download into one fixed cache file, then builds the dialog and wires one button per
 * target. The Weibo and WeChat paths decode the picture back from that cache file, so they refuse
 * to share until a decodable image has been written there. The QQ Zone path passes the URL itself
 * instead. The object registers itself with the application as destroyable, and destroySomething
 * cancels a dialog that is still showing.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.ShareSucceefullActivity;
import com.velberia.interfaces.IDestoryable;
import com.velberia.util.Const;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DiscriminateShareDialog implements IDestoryable{

	private String TAG = "DiscriminateShareDialog";

    /**
     * Status codes the download sends to mHandler: one after the file is written, the other when
     * an IOException occurs.
     */
    private final int UPDATE_IMAGE_MSG = 1;
	
	private final int DOWNLOAD_FAILED_DIALOG_DISMISS = 2;
	
	/**
	 * Bound to the looper of the thread that constructs this object; the QQ Zone error callback
	 * posts its toast through it.
	 */
	private Handler mHandler = new Handler();
	
	private Context mcontext;

	private AlertDialog mydialog;
	
	/**
	 * One fixed path shared by every instance, so each download overwrites the previous picture.
	 */
	private static final String SHARE_PIC_PATH = Const.CATCH_DIRECTORY + "discriminate_share.png";
	
	/**
	 * Static, so the URL from the latest makeDialog call is used by every instance; QQ Zone uses
	 * it both as the link and as the only image.
	 */
	private static String shareDiscriminatePicUrl = "";
	
	private static final String SHARE_TITLE = " ";
	
	private static final String SHARE_SUMMARY = " ";
	
	// 微信缩略图大小
	private static final int THUMB_SIZE_WIDTH = 120;
	/**
	 * Both sides are forced, so the WeChat thumbnail is always 120 by 200 pixels whatever the
	 * source aspect ratio.
	 */
	private static final int THUMB_SIZE_HEIGHT = 200;
	
	public void makeDialog(final Context context, final String picUrl) {

		shareDiscriminatePicUrl = picUrl;

		// The download starts before the dialog is built so it can run while the user chooses a
		// target.
		new Thread(new Runnable() { // download the pic

			@Override
			public void run() {
				checkAndDownload(picUrl);
			}
		}).start();

		mcontext = context;
		KApp.getApplication().setShareFromActivity("DiscriminateActivity");
		mydialog = new AlertDialog.Builder(context, R.style.dialog).create();
		// The dialog is shown before its window content is set, because AlertDialog installs its
		// own layout when first shown, which would otherwise replace share_dialog.
		mydialog.show();
		KApp.getApplication().addDestroyable(this);
		mydialog.setCanceledOnTouchOutside(true);
		Window window = mydialog.getWindow();
		window.setGravity(Gravity.CENTER);

		window.setContentView(R.layout.share_dialog);// 为确认框设置内容
		// 获取屏幕宽度
		int width = 1 + Utils.getScreenMetrics(mcontext).widthPixels;
		// 通过获取到的窗口分辨率设置确认框的宽度和高度
		WindowManager.LayoutParams p = window.getAttributes();
		// 判定是否为平板设备
		boolean isPad = KApp.getApplication().isPad();
		// On phones the width is the screen width plus one pixel, e.g. 1081 for a 1080-pixel
		// screen; on pads fixed dimension resources set both width and height instead.
		p.width = 1 * width;
		if (isPad) {
			p.width = context.getResources().getDimensionPixelSize(
					R.dimen.wordbook_diaglog_width);
			p.height = context.getResources().getDimensionPixelSize(
					R.dimen.wordbook_dialog_height);
		}
		window.setAttributes(p);

		Button cancel_btn = (Button) window.findViewById(R.id.cancel);
		cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Button weibo_btn = (Button) window.findViewById(R.id.share_weibo);
		// Any exception from the Weibo path is logged, and the dialog closes whether or not
		// sharing started.
		weibo_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					shareWeibo();
				} catch (Exception e) {
					Log.e(TAG, "share to weibo failed!", e);
				}
				dismiss();
			}
		});

		Button weixin_btn = (Button) window.findViewById(R.id.share_weixin);
		weixin_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWeixin(false);
				dismiss();
			}
		});
		Button weixin_friend_btn = (Button) window
				.findViewById(R.id.share_weixin_friend);
		weixin_friend_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				shareWeixin(true);
				dismiss();
			}
		});
		Button qzone_btn = (Button) window.findViewById(R.id.share_qzone);
		// Unlike the other targets, the QQ Zone button leaves the dialog open.
		qzone_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d(TAG, "qq clicked!");
				try {
					doShareToQzone();
				} catch (Exception e) {
					Log.e(TAG, "share to qq zone failed!", e);
				}
			}
		});
	}
	
	/**
	 * Runs on the background thread started by makeDialog; an empty URL returns at once without
	 * writing the file or sending any message.
	 */
	private void checkAndDownload(String picUrl) {
		Log.d(TAG, "checkAndDownload ... " + picUrl);
		if(picUrl.isEmpty())
			return;
		HttpGet httpRequest = new HttpGet(picUrl);
    	// The request carries the user token in a cbAuthorization header.
    	httpRequest.addHeader("cbAuthorization", Utils.getUserToken());
    	HttpClient httpClient = new DefaultHttpClient();
    	HttpResponse response;
    	try {
    		response = httpClient.execute(httpRequest);
    		// Only a 200 response writes the file; any other status sends no message and leaves
    		// whatever picture is already in the cache file.
    		if (response.getStatusLine().getStatusCode()==200) {
    			InputStream in = response.getEntity().getContent();
    			FileOutputStream out = new FileOutputStream(new File(SHARE_PIC_PATH));
     			Utils.copyStream(in, out);
     			Log.d(TAG, "finish download!");
     			// Sent only after copyStream returns, so the file is complete when this code is
     			// queued.
     			mHandler.sendEmptyMessage(UPDATE_IMAGE_MSG);
    		}
    	} catch (IOException e) {
    		e.printStackTrace();
    		Log.e(TAG, "download faild!!!");
    		mHandler.sendEmptyMessage(DOWNLOAD_FAILED_DIALOG_DISMISS);
    	}
	}
	
	/**
	 * Checks run in order: network, client installed, client API support, then decoding of the
	 * cached picture; each failure shows a message and returns before any request is built.
	 */
	private void shareWeibo() {

		if (!Utils.isNetConnectNoMsg(mcontext)) {
			
			Toast.makeText(mcontext, mcontext.getResources().getString(R.string.toast_msg_net_connect_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}

		IWeiboShareAPI weiboShareAPI = WeiboShareSDK.createWeiboAPI(KApp.getApplication(), "YOUR_WEIBO_APP_KEY");
		weiboShareAPI.registerApp(); // 将应用注册到微博
		
		// 判断用户是否安装了微博客户端
		if(!weiboShareAPI.isWeiboAppInstalled()){
			KToast.show(mcontext, "微博客户端没有安装");
			return;
		}
		// 判断用户微博客户端版本是否支持SDK分享（检测是否支持发送多消息）
		if(!weiboShareAPI.isWeiboAppSupportAPI()){
			KToast.show(mcontext, "微博客户端版本太低,不支持分享");
			return;
		}
		
        // 创建微博分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // 第一条：文本分享
        TextObject textObject = new TextObject();
        textObject.text = SHARE_TITLE;
        textObject.description = SHARE_SUMMARY;

		weiboMessage.textObject = textObject;
		
        // 第二条： 图片分享
        ImageObject imageObject = new ImageObject();
        Bitmap sharePic = getShareBitmap();
		if (sharePic == null) {
			KToast.show(mcontext, "图片未完成加载,无法分享到微博");
			return;
		}
        imageObject.setImageObject(sharePic);
        weiboMessage.imageObject = imageObject;

        //构造分享请求  
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds serves as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        //  发送请求
        weiboShareAPI.sendRequest(request);

	}
	
	
	/**
	 * isTimelineCb true posts to the WeChat timeline, false to a chat session.
	 */
	public void shareWeixin(boolean isTimelineCb) {
		
		if (!Utils.isNetConnectNoMsg(mcontext)) {
			Toast.makeText(mcontext, mcontext.getResources().getString(R.string.toast_msg_net_connect_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		String APP_ID = PayManager.getInstance().getWeiXinAppId();
		
		IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication(), APP_ID);
		api.registerApp(APP_ID);

		// 判断用户是否安装了微信客户端
		if(!api.isWXAppInstalled()){
			Toast.makeText(mcontext, "微信没有安装", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// This second installation check only shows a message and does not stop the share.
		if(!Utils.isAppInstalled(mcontext, "com.tencent.mm")) {
			
			KToast.show(mcontext, "微信客户端没有安装");
		}
		
		// 初始化一个WXImageObject对象
		WXImageObject imgObj = new WXImageObject();
		// WeChat receives the picture as a file path, while the thumbnail below is decoded from
		// the same file.
		imgObj.setImagePath(SHARE_PIC_PATH);
		// 初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj;

		msg.title = SHARE_TITLE;

		msg.description = SHARE_SUMMARY;
		// If the picture is not yet decoded, the WeChat share stops here.
		Bitmap sharePic = getShareBitmap();
		// A null decode means the file is absent or not yet a complete image.
		if (sharePic == null) {
			KToast.show(mcontext, "图片未完成加载,无法分享到微信");
			return;
		}
		Bitmap thumb = Bitmap.createScaledBitmap(sharePic,
				THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT, true);
		msg.setThumbImage(thumb);

		// 构造一个Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Gives "img" followed by the current time in milliseconds.
		req.transaction = buildTransaction("img");
		req.message = msg;
		req.scene = isTimelineCb ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		// 调用api接口发送数据到微信
		boolean res = api.sendReq(req);
		Log.d(TAG, "发送结果:" + res);
	}
	
	private void doShareToQzone() {
		
		if (!Utils.isNetConnectNoMsg(mcontext)) {
			Toast.makeText(mcontext, mcontext.getResources().getString(R.string.toast_msg_net_connect_fail),
					Toast.LENGTH_SHORT).show();
			return;
		}
		
		// A missing QQ client only triggers a message; the share is still attempted.
		if(!Utils.isAppInstalled(KApp.getApplication(), "com.tencent.mobileqq")) {
			
			KToast.show(mcontext, "QQ客户端没有安装");
		}
		final Bundle params = new Bundle();
		// The picture URL is passed as both the target link and the single image, so nothing here
		// depends on the downloaded file.
		params.putInt("req_type", 1);
		params.putString("title", SHARE_TITLE);
		params.putString("summary", SHARE_SUMMARY);
		params.putString("targetUrl", shareDiscriminatePicUrl);
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(shareDiscriminatePicUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication());		
		try{
		// mcontext must be an Activity here; a ClassCastException or any exception from the SDK is
		// swallowed by the empty catch below.
		tencent.shareToQzone((Activity) mcontext, params, new IUiListener() {
			@Override
			public void onCancel() {
				Log.d(TAG,"on cancelled");
			}

			@Override
			public void onError(final UiError e) {
				Log.d(TAG,"on error!");
				if (e != null) {
					Log.d(TAG,"errorDetail:" + e.errorDetail
							+ ", errorMessage:" + e.errorMessage);
					// The toast is posted through mHandler so it runs on the looper thread where
					// this object was constructed.
					mHandler.post(new Runnable(){
						public void run(){
							Toast.makeText(mcontext, e.errorMessage,
									Toast.LENGTH_SHORT).show();
						}
					});
				}
			}

			@Override
			public void onComplete(Object response) {
				Log.d(TAG,"on complete!  response:" + response);
				Toast.makeText(mcontext, mcontext.getResources().getString(R.string.oxford_share_succeed),
						Toast.LENGTH_SHORT).show();
				// A completed share opens ShareSucceefullActivity from the stored context.
				onQQZoneShareSuccess();
			}

		});
		}catch(Exception e){
			
		}
	}
	
	private void onQQZoneShareSuccess() {
		
		Intent intent = new Intent();
		intent.setClass(mcontext, ShareSucceefullActivity.class);
		mcontext.startActivity(intent);
	}
	
	/**
	 * Safe to call before makeDialog, since a null dialog makes it return without doing anything.
	 */
	public void dismiss() {
		if (mydialog == null) {
			return;
		}
		mydialog.cancel();
	}

	public boolean isShowing() {
		return mydialog.isShowing();
	}

	@Override
	public void destroySomething() throws Exception {
		// Only a dialog that exists and is still showing is cancelled.
		if (mydialog != null && mydialog.isShowing()) {
			dismiss();
		}
	}
	
	/**
	 * Decodes the cache file again on each call and gives null while the file is missing or cannot
	 * be decoded.
	 */
	private Bitmap getShareBitmap() {
		return BitmapFactory.decodeFile(SHARE_PIC_PATH);
	}
	
	@SuppressWarnings("deprecation")
	private BitmapDrawable getShareDrawable() {
		
		Bitmap picBm = BitmapFactory.decodeFile(SHARE_PIC_PATH);
		BitmapDrawable picDraw = new BitmapDrawable(mcontext.getResources(), getShareBitmap());
				
		return picDraw;
	}
	
	/**
	 * A null type gives the bare millisecond count; otherwise the type is prefixed to it.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
