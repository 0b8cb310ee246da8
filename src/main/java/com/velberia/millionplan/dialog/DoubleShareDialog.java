/*
 * Shows a centered share dialog with four targets (Weibo, WeChat chat, WeChat Moments and Qzone).
 * Each button builds a platform SDK request from the current ShareBean, notifies an optional click
 * listener, then dismisses. The bean is supplied by show(ShareBean), the only method that actually
 * displays the dialog, and dismiss clears it along with the scaled thumbnail. Static fields record
 * the chosen share type and whether the last WeChat share went to Moments, and the constructors
 * also copy that type into ShareSucceefullActivity. Once shown, the dialog registers with the
 * application so that destroySomething can close it.
 */
package com.velberia.millionplan.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.ShareSucceefullActivity;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.interfaces.IDestoryable;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DoubleShareDialog extends Dialog implements IDestoryable{

	private Activity context;
	public QQShareListener qqShareListener;
	private ShareBean shareBean;
	private OnShareClickListener onShareClickListener;
	private static final int THUMB_SIZE_WIDTH = 80;
	private static final int THUMB_SIZE_HEIGHT = 80;
	/**
	 * Target size for every scaled thumbnail. It is 80 by 80 unless setMode(1) switches it before
	 * a share.
	 */
	private int thumb_size_w = THUMB_SIZE_WIDTH;
	private int thumb_size_h = THUMB_SIZE_HEIGHT;
	/**
	 * Static, so each newly constructed dialog overwrites the type left by any earlier one.
	 */
	public static ConstantS.SHARE_TYPE mShareType;
	private Bitmap thumbBmp;

	private int mode = 0;

	/**
	 * Rewritten on every WeChat share. True means the request went to the Moments scene rather
	 * than a chat.
	 */
	public static boolean sWeChatFriend = false;

	/**
	 * Uses the default dialog theme. The two-argument constructor uses RedPacketDialog and leaves
	 * shareBean null until show(ShareBean) supplies it.
	 */
	public DoubleShareDialog(Activity context,
							 ShareBean shareBean, ConstantS.SHARE_TYPE shareType) {
		super(context);
		this.context = context;
		this.shareBean = shareBean;
		mShareType = shareType;
		if(mShareType != null)
			ShareSucceefullActivity.sShareType = shareType.getType();
	}

	public DoubleShareDialog(Activity context, ConstantS.SHARE_TYPE shareType) {
		super(context, R.style.RedPacketDialog);
		this.context = context;
		mShareType = shareType;
		if(mShareType != null)
			ShareSucceefullActivity.sShareType = shareType.getType();
	}


	public void setOnShareClickListener(OnShareClickListener onShareClickListener){
		this.onShareClickListener = onShareClickListener;
	}

	/**
	 * Only mode 1 changes the thumbnail, to 100 by 130. Any other value keeps the current size, so
	 * calling setMode(1) and then setMode(0) stays at 100 by 130.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		if(this.mode == 1) {
			thumb_size_w = 100;
			thumb_size_h = 130;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setContentView(R.layout.double_share_dialog);
		context.getWindowManager();
		DisplayMetrics dm = Utils.getScreenMetrics(context);
		// The dialog is 64dp narrower than the screen and 1.3 times as tall as it is wide. For
		// example, a 1080px screen at density 3 loses 192px, giving a width of 888 and a height of
		// (int) 1154.4 = 1154.
		int W = dm.widthPixels - Utils.dip2px(context,64);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = W;

		layoutParams.height = (int) (W * 1.3);

		window.setAttributes(layoutParams);
		Button mWeiboBtn = (Button) findViewById(R.id.share_weibo);
		Button mWeixinBtn = (Button) findViewById(R.id.share_weixin);
		Button mWXFriendBtn = (Button) findViewById(R.id.share_weixin_friend);
		Button mQzoneBtn = (Button) findViewById(R.id.qzone_area);
		mWeiboBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Each handler sends its request before calling dismiss, because dismiss nulls
				// shareBean and recycles the thumbnail the request was built from.
				shareWeibo();
				if(onShareClickListener != null) {
					onShareClickListener.onWeiboShareClick();
				}
				dismiss();
			}
		});
		mWeixinBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareWeixin(false);
				if(onShareClickListener != null) {
					onShareClickListener.onWeiXinShareClick();
				}
				dismiss();

			}
		});

		mWXFriendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareWeixin(true);
				if(onShareClickListener != null) {
					onShareClickListener.onWeiXinFriendShareClick();
				}
				dismiss();
			}
		});

		mQzoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Qzone takes a Bundle with req_type 0, a title, a summary, a target URL and an
				// image URL list that holds the bean's single bitmap URL.
				Bundle params = new Bundle();
				params.putInt("req_type", 0);
				params.putString("title",shareBean.getShareQZoneTitle());
				params.putString("summary", shareBean.getShareQZoneContent());
				params.putString("targetUrl", shareBean.getShareUrl());//分享链接的url
				ArrayList<String> imageUrls = new ArrayList<String>();
				imageUrls.add(shareBean.getShareBitmapUrl());
				params.putStringArrayList("imageUrl", imageUrls);
				doShareToQzone(params);
				if(onShareClickListener != null) {
					onShareClickListener.onQzoneShareClick();
				}
				dismiss();
			}
		});
		Button close = (Button) findViewById(R.id.close);
		Utils.expandViewTouchDelegate(close, 100, 100, 100, 100);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}
	
	/**
	 * Stores the bean first because every click handler reads it. It then shows through the
	 * superclass, since this class's no-argument show is empty, and registers for
	 * destroySomething.
	 */
	public void show(ShareBean shareBean) {
		this.shareBean = shareBean;
		super.show();
		KApp.getApplication().addDestroyable(this);
	}

	/**
	 * 微博分享
	 */
	private void shareWeibo() {
		IWBAPI mWBAPI = WeiboApi.createApi(getContext());
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();


		if(shareBean.getShareBitmap() == null){
			KToast.show(context, "图片未完成加载,无法分享到微博");
		}


		//文本内容
		TextObject textObject = new TextObject();
		textObject.text = shareBean.getShareWeiboText();
		weiboMessage.textObject = textObject;

		//图片内容
		ImageObject imageObject = new ImageObject();
		imageObject.setImageData(shareBean.getShareBitmap());
		weiboMessage.imageObject = imageObject;

		//链接内容
		if (shareBean.shareCat == 1 && shareBean.getShareBitmap() != null) {
			weiboMessage.mediaObject = getNovelShareWebpageObj(shareBean.getShareBitmap());
		}
		//发起微博请求
		mWBAPI.shareMessage(weiboMessage, true);
	}
	
	
	
	
	/**
	 * 分享到微信
	 */
	public void shareWeixin(boolean isWeChatFriend){
		// Records the chosen scene in the static flag before the request is built.
		sWeChatFriend = isWeChatFriend;
		if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
			KToast.show(context, "微信客户端没有安装");
		}
		String appID = PayManager.getInstance().getWeiXinAppId();
		IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(),appID);
		api.registerApp(appID);
		WXWebpageObject webPage = new WXWebpageObject();
		webPage.webpageUrl = shareBean.getShareUrl();
		WXMediaMessage msg = new WXMediaMessage(webPage);
		// A non-empty WeChat title is used only for chat shares, with the content as the
		// description. Moments shares, or shares with an empty title, use the content itself as
		// the title.
		if(!TextUtils.isEmpty(shareBean.getShareWeixinTitle()) && !isWeChatFriend){
			msg.title = shareBean.getShareWeixinTitle();//分享标题
			msg.description = shareBean.getShareWeixinContent();//分享内容
		}else{
			msg.title =shareBean.getShareWeixinContent();//分享内容
		}
		// Falls back to the bundled default share icon when the bean has no bitmap, so a thumbnail
		// is always set.
		if(shareBean.getShareBitmap() != null){
			thumbBmp = Bitmap.createScaledBitmap(shareBean.getShareBitmap(), thumb_size_w, thumb_size_h, true);
		}else{
			Bitmap bmp = ((BitmapDrawable)KApp.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.icon_default_share)).getBitmap();
			thumbBmp = Bitmap.createScaledBitmap(bmp, thumb_size_w, thumb_size_h, true);
		}
		msg.setThumbImage(thumbBmp);//缩略图
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		// True maps to the Moments timeline and false to a one-to-one chat session.
		req.scene = isWeChatFriend? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);//发送分享请求
		
	}


	private String buildTransaction(final String type) {
		// Gives each request a distinct id, "webpage" followed by the current millisecond count,
		// or just the count when the type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	
	/**
	 * Releases the thumbnail last built by shareWeixin or getNovelShareWebpageObj, and drops the
	 * bean, so the dialog needs a fresh show(ShareBean) before it can share again.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if(thumbBmp != null){
			thumbBmp.recycle();
			thumbBmp = null;
		}
		shareBean = null;
	}


	/**
	 * Intentionally empty, so only show(ShareBean) can display the dialog with a bean set.
	 */
	@Override
	public void show() {}


	//分享到QQ空间
	private void doShareToQzone(Bundle params) {
		if (!Utils.isAppInstalled(context, "com.tencent.mobileqq")) {
			KToast.show(context, "QQ客户端没有安装");
		}
		// A new Tencent instance and listener are created for each Qzone share. Any exception
		// thrown while starting the share is swallowed.
		Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication().getApplicationContext());
		try {
			qqShareListener = new QQShareListener();
			mTencent.shareToQzone(context, params, qqShareListener);
		} catch (Exception e) {
		}
	}

	/**
	 * Receives the Qzone result. Completion shows a success toast and broadcasts, an error shows a
	 * failure toast, and a cancel does nothing.
	 */
	public class QQShareListener extends DefaultUiListener {

		private QQShareListener() {}

		@Override
		public void onError(UiError error) {
			KToast.show(context, "QQ空间分享失败");
		}

		@Override
		public void onComplete(Object response) {
			onQQZoneShareSuccess();
		}

		@Override
		public void onCancel() {

		}
	}

	/**
	 * Called through the application's destroyable list registered in show(ShareBean). It
	 * dismisses only while the dialog is showing, which also recycles the thumbnail.
	 */
	@Override
	public void destroySomething() throws Exception {
		if(isShowing()){
			dismiss();
		}
	}



	private void onQQZoneShareSuccess() {
		KToast.show(context, "QQ空间分享成功");
		// Broadcasts the "share_succeefull" action so other components can react to a completed
		// Qzone share.
		context.sendBroadcast(new Intent("share_succeefull"));
	}


	/**
	 * 构造WebpageObject对象
	 */
	private WebpageObject getNovelShareWebpageObj(Bitmap bitmap){
		WebpageObject webpageObject = new WebpageObject();
		webpageObject.actionUrl = shareBean.getShareUrl();
		webpageObject.identify = Utils.getUUID(KApp.getApplication());
		webpageObject.title = "点击查看";
		webpageObject.description = shareBean.getShareWeiboText();

		// Overwrites the thumbBmp field, so dismiss recycles this copy. The copy is JPEG-encoded
		// at quality 85 into thumbData.
		thumbBmp = Bitmap.createScaledBitmap(bitmap, thumb_size_w, thumb_size_h, true);
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			byteArrayOutputStream = new ByteArrayOutputStream();
			thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85 , byteArrayOutputStream);
			webpageObject.thumbData =  byteArrayOutputStream.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(byteArrayOutputStream != null){
				try {
					byteArrayOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}
		return webpageObject;
	}


	/**
	 * The two messages differ only in their opening phrase, and each wraps the book name in title
	 * brackets.
	 */
	public static String getBookShareMessage(String bookName){
		return "分享给你一本英文好书：《"+bookName+"》，我是用词霸读完的，真的很赞.";
	}

	public static String getBookShareMessageNoWechat(String bookName){
		return "推荐一本英文好书：《"+bookName+"》，我是用词霸读完的，真的很赞.";
	}


	/**
	 * Each callback fires right after its share request is sent and before the dialog dismisses.
	 */
	public interface OnShareClickListener {
		void onWeiboShareClick();
		void onWeiXinShareClick();
		void onWeiXinFriendShareClick();
		void onQzoneShareClick();
	}

}
