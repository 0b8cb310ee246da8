/*
 * Shows a dialog that shares a local image file to Weibo, a WeChat chat or timeline, or Qzone. The
 * constructor decodes the file into a bitmap used for Weibo, WeChat decodes the file again, and
 * Qzone is given the path. Each button handler starts its share, then notifies the optional
 * listener, then dismisses. dismiss() recycles the bitmap and drops the activity reference. show()
 * registers the dialog with the application so that destroySomething() can close it later, and
 * static fields carry the share type and WeChat scene beyond one dialog.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.ShareSucceefullActivity;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.interfaces.IDestoryable;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class ShareBitmapDailog extends Dialog implements IDestoryable
{
	private static final String TAG = "ShareDailog";
	
	private Activity context;
	private OnShareClickListener onShareClickListener;
	private int mode = 0;
	private String filePath;
	private static final int THUMB_SIZE_HEIGHT = 80; 
	private static final int THUMB_SIZE_WIDTH = 130; 
	/**
	 * Decoded once in the constructor and sent as Weibo image data; recycled and set to null in
	 * dismiss().
	 */
	private Bitmap thumbBmp;
	/**
	 * Public static, set by shareWeixin() to true for a timeline share and false for a chat share,
	 * so it keeps the last choice across dialogs.
	 */
	public static boolean sWeChatFriend = false;
	/**
	 * Static and overwritten by every new dialog, so it holds the type of the most recently built
	 * one; onQQZoneShareSuccess() compares it against NOVEL.
	 */
	public static ConstantS.SHARE_TYPE mShareType;
	public ShareBitmapDailog(Activity context, String path, ConstantS.SHARE_TYPE shareType)
	{
		super(context);
		this.context = context;
		mShareType = shareType;
		// BitmapFactory.decodeFile returns null when the file can't be decoded, which leaves
		// thumbBmp null.
		thumbBmp = BitmapFactory.decodeFile(path); 
		this.filePath = path;
		// A null share type leaves ShareSucceefullActivity.sShareType at whatever value it already
		// held.
		if (null != mShareType)
		{
			ShareSucceefullActivity.sShareType = mShareType.getType();
		}
	}
	/**
	 * Callbacks fire after the matching share call has been started and before the dialog
	 * dismisses.
	 */
	interface OnShareClickListener
	{
		void onWeiboShareClick();
		
		void onQzoneShareClick();
		
		void onWeiXinShareClick();
		
		void onWeiXinFriendShareClick();
	}
	
	public void setOnShareClickListener(OnShareClickListener listener)
	{
		onShareClickListener = listener;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before setContentView(), since a window feature can't be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.setGravity(Gravity.CENTER);
		setContentView(R.layout.share_dialog);
		// The Qzone area is hidden, so its button is not visible even though a listener is
		// attached to it below.
		findViewById(R.id.qzone_area).setVisibility(View.GONE);
		// Width is the screen width plus one pixel, for example 1081 on a 1080-pixel screen; on a
		// pad the guid_view_width dimension replaces it.
		int width=Utils.getScreenMetrics(context).widthPixels+1;
	  	WindowManager.LayoutParams lp=window.getAttributes();
	  	final boolean pad=KApp.getApplication().isPad();
	  	lp.width=width;
	  	if(pad)
	  		lp.width=context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
	  	window.setAttributes(lp);
		window.setBackgroundDrawableResource(R.color.transparent);
		KApp.getApplication().setShareFromActivity("ShareBitmapDailog");
		
		((Button)findViewById(R.id.share_weibo)).setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				shareWeibo();
				if (onShareClickListener != null) {
					onShareClickListener.onWeiboShareClick();
				}
				// ShareBitmapDailog.this.dismiss() and the plain dismiss() calls in the other
				// handlers reach the same overridden method.
				ShareBitmapDailog.this.dismiss();
			}
		});
		
		((Button)findViewById(R.id.share_weixin)).setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				shareWeixin(false); 
				if (onShareClickListener != null) 
				{
					onShareClickListener.onWeiXinShareClick();
				}
				dismiss();
			}
		});
		
		((Button)findViewById(R.id.share_weixin_friend)).setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
				shareWeixin(true); 
				if (onShareClickListener != null) 
				{
					onShareClickListener.onWeiXinFriendShareClick();
				}
				dismiss();
			}
		});
		
		((Button)findViewById(R.id.share_qzone)).setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v)
			{
				// The local file path is passed with req_type 0 and an empty imageUrl list.
				Bundle params = new Bundle();
				params.putInt("req_type", 0);
				params.putString("imageLocalUrl", filePath);
				params.putString("targetUrl", "http://www.sharesite.example");
				params.putStringArrayList("imageUrl", new ArrayList<String>());
				doShareToQzone(params);
				if (onShareClickListener != null)
				{
					onShareClickListener.onQzoneShareClick();
				}
				dismiss();
			}
		});
		
		((Button)findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				dismiss();
			}
		});
	} 

	@Override
	public void show() 
	{
		super.show();
		// Registering here rather than in the constructor means only dialogs that were actually
		// shown get closed through destroySomething().
		KApp.getApplication().addDestroyable(this);
	}

	private void shareWeibo() 
	{
		// A new Weibo API object is created on each call, and the bitmap decoded in the
		// constructor is sent as the image.
		IWBAPI wbAPI = WeiboApi.createApi(context);
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		ImageObject imageObject = new ImageObject();
		imageObject.setImageData(thumbBmp);
		weiboMessage.imageObject = imageObject;
		wbAPI.shareMessage(weiboMessage, true);
	}


	public void shareWeixin(boolean sendTimeLine) 
	{
		sWeChatFriend = sendTimeLine;
		// A missing WeChat package only triggers a toast; execution continues to build and send
		// the request below.
		if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm"))
		{
			KToast.show(context, "微信客户端没有安装");
		}
		
		final String APP_ID = PayManager.getInstance().getWeiXinAppId();
		IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), APP_ID);
		api.registerApp(APP_ID);

		// Decodes the file again instead of reusing thumbBmp, so the WeChat message holds its own
		// bitmap that dismiss() does not recycle.
		Bitmap bmp=BitmapFactory.decodeFile(filePath);		
		WXImageObject imageObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage(imageObj);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("image");
		req.message = msg;
		// true selects the timeline scene, false a single chat session.
		req.scene = sendTimeLine ? SendMessageToWX.Req.WXSceneTimeline: SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}


	   private String buildTransaction(final String type) 
	   {  
		   // Appends the current milliseconds to the type, e.g. "image" and 12345 give
		   // "image12345"; a null type gives just the digits.
		   return (type == null) ? String.valueOf(System.currentTimeMillis()): type + System.currentTimeMillis();  
	   } 


	@Override
	public void dismiss() 
	{
		super.dismiss();
		// The null check lets dismiss() run more than once without recycling the bitmap twice.
		if (null != thumbBmp)
		{
			thumbBmp.recycle();
			thumbBmp = null;
		}
		// Drops the activity reference so the closed dialog no longer holds it.
		context = null;
	}
	
	private void doShareToQzone(Bundle params) 
	{
		// As with WeChat, a missing QQ app only shows a toast before the share is attempted.
		if (!Utils.isAppInstalled(context, "com.tencent.mobileqq"))
		{
			KToast.show(context, "QQ客户端没有安装");
		}
		
		final Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication().getApplicationContext());
		try
		{
			// Completion opens the success screen, an error shows a failure toast, and a cancel
			// does nothing.
			mTencent.shareToQzone(context, params, new DefaultUiListener()
			{
				@Override
				public void onError(UiError error)
				{
					KToast.show(context, "QQ空间分享失败");
				}
				
				@Override
				public void onComplete(Object response)
				{
					onQQZoneShareSuccess();
				}
				
				@Override
				public void onCancel(){}
			});
		}
		catch (Exception e){}
	}
	
	/**
	 * Reached through the registration made in show(); it closes the dialog only while it is
	 * showing, which also recycles the bitmap.
	 */
	public void destroySomething() throws Exception
	{
		if (isShowing())
		{
			dismiss();
		}
	}
	
	private void onQQZoneShareSuccess()
	{
		KToast.show(context, "QQ空间分享成功");
		Intent intent = new Intent();
		// Started from the application context, which requires FLAG_ACTIVITY_NEW_TASK because
		// there is no calling activity task to join.
		intent.setClass(KApp.getApplication().getApplicationContext(), ShareSucceefullActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		KApp.getApplication().getApplicationContext().startActivity(intent);
		// Only novel shares increase the novel_share_qq counter, by one each time.
		if (ConstantS.SHARE_TYPE.NOVEL == mShareType)
		{
			Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "novel_share_qq", 1);
		}
	}
}
