/*
 * Shows a full-screen popup over a card image so the user can buy or save the image, or share it
 * to WeChat chat, WeChat Moments, QQ or Weibo. open() loads a local image, reads the purchase
 * state from the database, blurs a copy as the backdrop and registers a local broadcast receiver;
 * open2() instead shows a ready bitmap with only the share controls. Clicks go through onClick to
 * purchase() or share(), and share() either sends the displayed bitmap or downloads a watermarked
 * copy first. Payment and share results arrive as local broadcasts that update the shared
 * purchased flag and hint text, and onDismiss unregisters the receiver. onActivityResult passes QQ
 * results on to the SDK listener when the host calls it.
 */
package com.velberia.lockscreen;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velberia.Application.KApp;
import com.velberia.Login;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.sqlite.DBManage;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.velberia.util.blurry.Blurry;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class CardDownloadPop extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private static final String TAG = CardDownloadPop.class.getSimpleName();
    /**
     * Request code given to requestPermissions in purchase(); the grant result goes to the hosting
     * Activity under this code, and the popup does not resume the save by itself.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_WRITE_SD = 100001;
    /**
     * Values for type. Only TYPE_LOCK_SCREEN and TYPE_PIC_RECITE_WORD add usage counters, and only
     * the two recite-word types share the displayed bitmap instead of downloading a watermarked
     * one.
     */
    public static final int TYPE_DEFAULT = -1;
    public static final int TYPE_LOCK_SCREEN = 1;
    public static final int TYPE_PIC_RECITE_WORD = 2;
    public static final int TYPE_NEW_REICTE_WORD = 3;
    public static final int TYPE_OLD_RECITE_WORD = 4;
    /**
     * 卡片类型，TYPE_LOCK_SCREEN: 美图锁屏，TYPE_PIC_RECITE_WORD: 图片记单词
     */
    private int type;
    /**
     * The QQ share and the permission request cast this to Activity, so those paths need an
     * Activity context.
     */
    private Context context;
    private ImageView iv_blur;
    private ImageView iv_origin;
    private LinearLayout ll_card_download_purchase;
    private LinearLayout ll_card_download_share;
    private TextView tv_card_download_share;
    private TextView tv_card_download_purchase_hint;
    private TextView tv_card_download_cancel;
    private ImageView icon_card_download_free;
    /**
     * Folder that purchased images are copied into on save; the constructor creates it if it is
     * absent.
     */
    private String ORIGIN_IMG_PATH = Const.SDCard + File.separator + "jscb";
	/**
	 * 图片存储的文件夹
	 */
	private File img_save_dir ;
	/**
	 * 购买、分享结果广播接收
	 */
	private BroadcastReceiver buyBroadcastReceiver;
	/**
	 * Built once in the constructor and reused for every registration made by open().
	 */
	private IntentFilter intentFilter;
    /**
     * 本地源图地址
     */
    private String localOriginImgPath;
    /**
     * 卡片ID
     */
    private String cardID;
    /**
     * Price in whole units, from integer division of the price given to open(). For example 1999
     * becomes 19, and anything under 100 becomes 0, which makes the hint and jump2Pay fall back to
     * the default price.
     */
    private int mPrice;
    
    /**
     * Price string sent to payment when mPrice is 0 or less; it matches the fixed 50 shown by
     * changePurchasedHint in that case.
     */
    private static final String DEFAULT_PRICE = "50.00";
    
    /* 分享 start */
    private static final String CARD_SHARE_SUFFIX = "_share.png";
    
    /**
     * Channel codes passed to share(); getChannelStringForStatistics maps them to statistic names.
     */
    public static final int SHARE_TO_WEIXIN = 0;
    public static final int SHARE_TO_CIRCLE = 1;
    public static final int SHARE_TO_QQ = 2;
    public static final int SHARE_TO_WEIBO = 3;
    
	/**
	 * Loaded from the database in open() and set true by the receiver; decides whether purchase()
	 * saves the file or starts payment, and which hint text is shown.
	 */
	private boolean purchased = false;
	private View ll_card_download_purchase_root;
	private IUiListener iUiListener;
	private Tencent tencent;
	private View ll_other_share_platform;
	/**
	 * Set once a positive measured height is seen; both width setters return early after that, so
	 * the width computed on the first successful measure is kept for later opens.
	 */
	private boolean getImageViewHeight = false;

	/**
	 * Shown while the watermarked share image downloads and hidden by the observer on error or
	 * completion.
	 */
	private Dialog loadingDialog;

    /**
     * Inflates and wires the views, builds the filter of payment and share actions and creates the
     * save folder. type is stored last; nothing called before it reads type.
     */
    public CardDownloadPop(Context context, int type) {
        super(context);
        this.context = context;
        initialView(context);
        iUiListener = new QQResultListener();
        intentFilter = new IntentFilter("fresh");
		intentFilter.addAction("book_State");
		intentFilter.addAction("buy_success");// 支付成功
		intentFilter.addAction("com.velberia.pay.price.wrong");// 价格有误，支付失败
		intentFilter.addAction("share_succeefull"); // 分享成功
        intentFilter.addAction("com.velberia.pay.price.already");// 已购买过该图片
		img_save_dir = new File(ORIGIN_IMG_PATH);
		if (!img_save_dir.exists()) {
			img_save_dir.mkdir();
		}
        this.type = type;
    }

    /**
     * Makes the popup fill the screen, hooks every clickable view to onClick, and keeps the bottom
     * controls above a navigation bar.
     */
    private void initialView(Context context) {
    	// Created once and reused by every download in shareFromCardDownload.
    	loadingDialog = LoadingDialog.createLoadingDialog(context, "Null");
    	// Lets the full-screen popup extend past the screen bounds, which is why the bottom bar is
    	// moved up below.
    	setClippingEnabled(false);
        setOnDismissListener(this);
        View contentView = LayoutInflater.from(context).inflate(R.layout.card_download_pop_layout, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        iv_blur = contentView.findViewById(R.id.iv_card_download_blur);
        iv_blur.setOnClickListener(this);
        iv_origin = contentView.findViewById(R.id.iv_card_download_origin);
        iv_origin.setOnClickListener(this);
        ll_card_download_purchase = contentView.findViewById(R.id.ll_card_download_purchase);
        ll_card_download_purchase.setOnClickListener(this);
		ll_card_download_purchase_root = contentView.findViewById(R.id.ll_card_download_purchase_root);
		ll_other_share_platform = contentView.findViewById(R.id.ll_other_share_platform);
		icon_card_download_free = contentView.findViewById(R.id.icon_card_download_free);
        ll_card_download_share = contentView.findViewById(R.id.ll_card_download_share);
        ll_card_download_share.setOnClickListener(this);
        tv_card_download_share = contentView.findViewById(R.id.tv_card_download_share);
        tv_card_download_cancel = contentView.findViewById(R.id.tv_card_download_cancel);
        tv_card_download_cancel.setOnClickListener(this);
        tv_card_download_purchase_hint = contentView.findViewById(R.id.tv_card_download_purchase_hint);
		View ll_bottom_root = contentView.findViewById(R.id.ll_bottom_root);

		// When a navigation bar with positive height exists, its height becomes the bottom margin
		// so the buttons are not drawn under it.
		if (Utils.checkDeviceHasNavigationBar(context) && Utils.getNavigationBarHeight(context) > 0) {
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ll_bottom_root.getLayoutParams();
			layoutParams.bottomMargin = Utils.getNavigationBarHeight(context);
			ll_bottom_root.setLayoutParams(layoutParams);
		}
		contentView.findViewById(R.id.share_weibo).setOnClickListener(this);
		contentView.findViewById(R.id.share_weixin).setOnClickListener(this);
		contentView.findViewById(R.id.share_qzone).setOnClickListener(this);
        // Color.alpha(50) yields 0, so the background is fully transparent; a background drawable
        // is still set so outside touches and the back key can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.alpha(50)));
        setFocusable(true); // 设置pop可获取焦点
        setOutsideTouchable(true); /** 设置非pop区域可触摸 */
        setTouchable(true);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

	/**
	 * 分享到QQ空间
	 */
	private void doShareToQzone(final Bundle params) {
		if(!Utils.isAppInstalled(context, "com.tencent.mobileqq")) {
			KToast.show(context, "QQ客户端没有安装");
		}
		// Created lazily on the first QQ share and kept, so onActivityResult forwards nothing
		// until this has run.
		if(tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context, "com.velberia.fileprovider");
		}
		// Any exception from shareToQQ, including a failed cast of context to Activity, is caught
		// and dropped without a message.
		try {
			tencent.shareToQQ((Activity)context, params, iUiListener);
			Log.i("debug2121211222", "requestCode   ");
		} catch (Exception e) {
		}
	}

	/**
	 * Shows a given bitmap with a dark backdrop instead of a blur, hides the purchase controls and
	 * the free badge, and shows the other share platforms.
	 */
	public void open2(View height, Bitmap bitmap) {
		if (isShowing()) {
			dismiss();
		}
		ColorDrawable colorDrawable = new ColorDrawable();
		colorDrawable.setColor(Color.BLACK);
		// Alpha 255 - 102 = 153, so the black backdrop is about 60 percent opaque.
		colorDrawable.setAlpha(255 - 102);
		iv_blur.setImageDrawable(colorDrawable);
		setOriginImageViewWidth2();
		tv_card_download_share.setText("到朋友圈打卡");
		ll_card_download_purchase_root.setVisibility(View.GONE);
		icon_card_download_free.setVisibility(View.GONE);
		ll_other_share_platform.setVisibility(View.VISIBLE);
		iv_origin.setImageBitmap(bitmap);
		showAtLocation(height, Gravity.NO_GRAVITY, 0, 0);
	}

	/**
	 * Sizes the image view, counts and logs the showing, converts the price, then dismisses a
	 * showing popup before registering the receiver, loads purchase state and hint, decodes and
	 * blurs the image and shows the popup at the top left of the window.
	 */
	public void open(View height, String cardID, String localOriginImgPath, int price) {
		setOriginImageViewWidth();
		if (type == TYPE_LOCK_SCREEN) {
			Utils.addIntegerTimesAsync(context, "beauty_lockscreen_download_show_914", 1);
		} else if (type == TYPE_PIC_RECITE_WORD) {
			Utils.addIntegerTimesAsync(context, "picture_word_download_show_914", 1);
		}

		KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_show")
				.eventType(EventType.GENERAL).eventParam("where", "savewallpaper").build());

		mPrice = price / 100;
		if (isShowing()) {
			dismiss();
		}
		// Registration happens after dismissing an already showing popup, whose onDismiss
		// unregisters and nulls the previous receiver.
		registerReceiver();
		this.localOriginImgPath = localOriginImgPath;
		this.cardID = cardID;
		// Must follow the cardID assignment above, because the query is keyed by the current user
		// ID and cardID.
		purchased = checkCardIsPurchased();
		changePurchasedHint();
		// decodeFile returns null for an unreadable path; the image view is then cleared and the
		// blur is skipped, leaving whatever backdrop was set before.
		Bitmap bitmap = BitmapFactory.decodeFile(this.localOriginImgPath);
		iv_origin.setImageBitmap(bitmap);
		if (bitmap != null) {
			blurPicture(bitmap);
		}
		showAtLocation(height, Gravity.NO_GRAVITY, 0, 0);
	}

	private boolean checkCardIsPurchased() {
		return DBManage.getInstance(context).cardIsPurchased(Utils.getUID(context), cardID);
	}

	/**
	 * Reuses the receiver if one exists; unregisterReceiver nulls it, so each open after a
	 * dismissal registers a fresh instance.
	 */
	private void registerReceiver() {
		if (buyBroadcastReceiver == null) {
			buyBroadcastReceiver = new CardPurchaseReceiver();
		}
		KLocalReceiverManager.registerReceiver(context, buyBroadcastReceiver, intentFilter);
	}

	private void unregisterReceiver() {
		if (buyBroadcastReceiver != null) {
            KLocalReceiverManager.unregisterReceiver(context, buyBroadcastReceiver);
			buyBroadcastReceiver = null;
		}
	}

    /**
     * Scales the image to 540 by 960 regardless of its aspect ratio, then blurs it into the
     * backdrop with RenderScript on API 17 and above, or with Blurry otherwise.
     */
    private void blurPicture(Bitmap bitmap) {
        long start = System.currentTimeMillis();
        bitmap = Bitmap.createScaledBitmap(bitmap, 540, 960, false);
        long time = System.currentTimeMillis() - start;
        Log.i(TAG, "scale bitmap = " + String.valueOf(time));
        if (Build.VERSION.SDK_INT >= 17) {
            start = System.currentTimeMillis();
            bitmap = rsBlur(context, bitmap, 22);
            time = System.currentTimeMillis() - start;
            Log.i(TAG, "blur bitmap = " + String.valueOf(time));
            iv_blur.setImageBitmap(bitmap);
        } else {
            start = System.currentTimeMillis();
            // Blurry runs asynchronously here, so the time logged next covers only starting the
            // work, not the blur itself.
            Blurry.with(context).radius(10).sampling(8).async().from(bitmap).into(iv_blur);
            time = System.currentTimeMillis() - start;
            Log.i(TAG, "blur bitmap = " + String.valueOf(time));
        }
    }

    /**
     * Blurs in place: the result is copied back into source and source is returned, so the caller
     * must pass a bitmap it may overwrite. The U8_4 element matches 4-byte-per-pixel bitmaps, and
     * the RenderScript context is destroyed after each call.
     */
    private Bitmap rsBlur(Context context, Bitmap source, int radius) {
        RenderScript rs = RenderScript.create(context);
        final Allocation input = Allocation.createFromBitmap(rs, source);
        final Allocation output = Allocation.createTyped(rs, input.getType());
        final ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        script.setInput(input);
        script.setRadius(radius);
        script.forEach(output);
        output.copyTo(source);
        rs.destroy();
        return source;
    }

    /**
     * Tapping the blurred backdrop or cancel dismisses; the main share button targets Moments, and
     * the platform icons pick their own channels.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_card_download_blur:
                dismiss();
                break;
            case R.id.ll_card_download_purchase:
                purchase();
                break;
            case R.id.ll_card_download_share:
				share(SHARE_TO_CIRCLE);
                break;
            case R.id.tv_card_download_cancel:
                dismiss();
				break;
			case R.id.share_weibo:
				share(SHARE_TO_WEIBO);
				break;
			case R.id.share_weixin:
				share(SHARE_TO_WEIXIN);
				break;
			case R.id.share_qzone:
				share(SHARE_TO_QQ);
				break;
            default:
                break;
        }
    }

    /**
     * Recite-word types send the displayed bitmap to the chosen channel; every other type ignores
     * channel and shares a downloaded watermarked image to Moments.
     */
    private void share(int channel) {
    	if (type == TYPE_NEW_REICTE_WORD || type == TYPE_OLD_RECITE_WORD) {
			shareFromNewReciteResult(channel);
		} else {
    		shareFromCardDownload();
		}
	}

	private void shareFromNewReciteResult(int channel) {

		// open() and open2() set the image with setImageBitmap, which leaves a BitmapDrawable in
		// the view for this cast.
		Bitmap bitmap = ((BitmapDrawable)iv_origin.getDrawable()).getBitmap();
    	if (channel == SHARE_TO_CIRCLE) {
    		shareImageToCircle(context, bitmap);
		} else if (channel == SHARE_TO_WEIXIN) {
			shareImageToWeChat(context, bitmap);
		} else if (channel == SHARE_TO_WEIBO) {
			shareImageToWeibo(bitmap);
		} else if (channel == SHARE_TO_QQ) {
			shareImageToQQ(context,bitmap);
		}

		// The click event is logged after the share request, with where set to learnword for the
		// new type and completecheck for the old one.
		if (type == TYPE_NEW_REICTE_WORD) {
			reciteWordStatistics("learnword", getChannelStringForStatistics(channel));
		} else if (type == TYPE_OLD_RECITE_WORD) {
			reciteWordStatistics("completecheck", getChannelStringForStatistics(channel));
		}
	}

	private void reciteWordStatistics(String where, String channelStr) {
		KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_click")
				.eventType(EventType.GENERAL).eventParam("where", where)
				.eventParam("channel", channelStr).build());
	}

	/**
	 * Needs a network connection, then counts and logs the click, shows the loading dialog and
	 * downloads the watermarked image on an IO thread before sharing it to Moments on the main
	 * thread.
	 */
	private void shareFromCardDownload() {
		if (!Utils.isNetConnectNoMsg(context)) {
			showToast("请检查网络连接");
			return;
		}
		if (type == TYPE_LOCK_SCREEN) {
			Utils.addIntegerTimesAsync(context, "beauty_lockscreen_download_share_914", 1);
		} else if (type == TYPE_PIC_RECITE_WORD) {
			Utils.addIntegerTimesAsync(context, "picture_word_download_share_914", 1);
		}

		KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_click")
				.eventType(EventType.GENERAL).eventParam("where", "savewallpaper")
				.eventParam("channel", "moments").build());

		loadingDialog.show();
		// For example the URL becomes the base URL, then /lock_screen_share/, then the first 16
		// characters of the card ID's MD5, then _share.png.
		String md5 = MD5Calculator.calculateMD5(cardID);
		final String shareUrl = UrlConst.CARD_SHARE_WATERMARKER_URL + "/lock_screen_share/"
				+ md5.substring(0, 16) + CARD_SHARE_SUFFIX;
		// A null download is reported as an error; the onComplete that follows is ignored by the
		// emitter after onError, so the dialog is hidden through exactly one of the two callbacks.
		Observable.create(new ObservableOnSubscribe<Bitmap>() {
			@Override
			public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
				Bitmap bitmap = Utils.downloadImage(shareUrl);
				if (bitmap != null) {
					e.onNext(bitmap);
				} else {
					e.onError(new Exception("Download image failed"));
				}
				e.onComplete();
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Bitmap>() {

					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(Bitmap bitmap) {
						shareImageToCircle(context, bitmap);
					}

					// A failed download only hides the dialog; no message is shown.
					@Override
					public void onError(Throwable e) {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}

					@Override
					public void onComplete() {
						if (loadingDialog.isShowing()) {
							loadingDialog.dismiss();
						}
					}
				});
	}

    /**
     * 分享图片至朋友圈
     */
    public void shareImageToCircle(Context cxt, Bitmap bitmap) {
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(cxt, "微信客户端没有安装");
            return;
        }
        String appId = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), appId);
        api.registerApp(appId);

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage(imgObj);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * 微信分享任务图片
     */
    public void shareImageToWeChat(Context cxt, Bitmap bitmap) {
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(cxt, "微信客户端没有安装");
            return;
        }
        String appId = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), appId);
        api.registerApp(appId);

        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage(imgObj);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        // Session scene sends to a chat, where the Moments method uses the timeline scene.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Returns the tag followed by the current time in milliseconds, so successive requests get
     * different ids; a null tag gives the milliseconds alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

	/**
	 * 分享图片至微博
	 * 
	 * @param bitmap
	 *            要分享的图片
	 */
	private void shareImageToWeibo(Bitmap bitmap) {

		IWBAPI weiboApi = WeiboApi.createApi(context);
		WeiboMultiMessage message = new WeiboMultiMessage();

		if (bitmap == null) {
			KToast.show(context, "图片未完成加载,无法分享到微博");
		}

		ImageObject obj = new ImageObject();
		obj.setImageData(bitmap);

		message.imageObject = obj;
		weiboApi.shareMessage(message, true);

	}

	/**
	 * QQ分享图片<br/>
	 * Android Q及以上先把图片复制到应用目录再分享
	 */
	private void shareImageToQQ(Context context, Bitmap bitmap) {
		String path = Utils.saveBitmap(context, bitmap);

		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			File source = new File(path);
			File dest = new File(Const.LOGO_DIRECTORY, System.currentTimeMillis() + ".jpg");
			if(!dest.getParentFile().exists()) {
				dest.getParentFile().mkdirs();
			}
			try {
				dest.createNewFile();
				StreamUtils.copyStream(new FileInputStream(source), new FileOutputStream(dest));
				path = dest.getAbsolutePath();
			} catch (IOException e) {
				KToast.show(context, "分享失败");
				return;
			}
		}

		Bundle params = new Bundle();
		params.putString("imageLocalUrl", path);
		params.putInt("req_type", 5); // 分享图片是5, 如果分享新闻是1
		params.putInt("cflag", 1); // 好友QQ与QQ空间的切换按钮标志
		doShareToQzone(params);
	}
    /* 分享 end */

    /**
     * 支付、保存图片
     */
    private void purchase() {
        if (type == TYPE_LOCK_SCREEN) {
            Utils.addIntegerTimesAsync(context, "beauty_lockscreen_download_buy_914", 1);
        } else if (type == TYPE_PIC_RECITE_WORD) {
            Utils.addIntegerTimesAsync(context, "picture_word_download_buy_914", 1);
        }
        if (BaseUtils.isLogin(context)) {
            if (purchased) { //保存
				// On API 23 and above both storage permissions are needed; if either is missing,
				// both are requested and this tap ends, so the user has to tap again after
				// granting.
				if (Build.VERSION.SDK_INT >= 23) {
					int writeSdcardPermission = ContextCompat.checkSelfPermission(context,
							Manifest.permission.WRITE_EXTERNAL_STORAGE);
					int readSdcardPermission = ContextCompat.checkSelfPermission(context,
							Manifest.permission.READ_EXTERNAL_STORAGE);
					if ((writeSdcardPermission != PackageManager.PERMISSION_GRANTED)
							|| (readSdcardPermission != PackageManager.PERMISSION_GRANTED)) {
						showToast("请您添加相应的权限");
						ActivityCompat.requestPermissions((Activity) context, new String[]{
								Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
								MY_PERMISSIONS_REQUEST_READ_WRITE_SD);
						return;
					}
				}

				// Takes the file name after the last slash and appends .png, for example /a/b/abc
				// becomes abc.png and /a/b/abc.jpg becomes abc.jpg.png, whatever the image format.
				String destFileName = localOriginImgPath.substring(localOriginImgPath.lastIndexOf("/") + 1, localOriginImgPath.length()) + ".png";
				boolean success = copyFile(new File(localOriginImgPath), new File(img_save_dir, destFileName));
				if (success) {
					showToast("保存本地相册成功");
				} else {
					showToast("保存本地相册失败");
				}

			} else {
				jump2Pay();
			}
		} else {
			Intent login = new Intent(context, Login.class);
			login.putExtra("isStartMain", false);
			context.startActivity(login);
		}
	}

	/**
	 * Sends the default price when mPrice is 0 or less, otherwise mPrice as a string, e.g. 19
	 * gives "19"; the second price argument repeats it for VIP users and is empty for others.
	 */
	private void jump2Pay() {
		if (mPrice <= 0) {
			Utils.startPay(context, "金山词霸精美壁纸", "this is a very cute bag", DEFAULT_PRICE, Utils.isVip() ? DEFAULT_PRICE : "", cardID, "", 42);
		} else {
			Utils.startPay(context, "金山词霸精美壁纸", "this is a very cute bag",
					String.valueOf(mPrice),
					Utils.isVip() ? String.valueOf(mPrice)
							: "", cardID, "", 42);
		}
	}

	/**
	 * 文件复制，并加入系统相册
	 */
	private boolean copyFile(File source, File target) {
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(source).getChannel();
			out = new FileOutputStream(target).getChannel();
			out.transferFrom(in, 0, in.size());
            MediaStore.Images.Media.insertImage(context.getContentResolver(),target.getAbsolutePath(), "", "");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + target.getAbsolutePath())));
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			try {
				in.close();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void showToast(String text) {
    	KToast.show(context, text);
	}

	/**
	 * On success shows a toast, sends the share_succeefull broadcast that CardPurchaseReceiver
	 * counts, then dismisses; the broadcast is sent before dismiss unregisters the receiver.
	 */
	private class QQResultListener extends DefaultUiListener {
		@Override
		public void onCancel() {

		}

		@Override
		public void onError(UiError e) {
			KToast.show(context, "QQ分享失败");
		}

		@Override
		public void onComplete(Object response) {
			KToast.show(context, "QQ分享成功");
			Intent shareSuccessIntent = new Intent("share_succeefull");
			KLocalReceiverManager.sendBroadcast(context, shareSuccessIntent);
			dismiss();
		}
	}

	/**
	 * Posted so it runs after layout. Sets top and bottom margins of 29dp and scales the screen
	 * width by the view height minus both margins over the screen height; e.g. screen 1080 by
	 * 1920, height 1600 and 87px margins give 1080 times 1426/1920, so width 802.
	 */
	private void setOriginImageViewWidth2() {
        if (getImageViewHeight) return;
        iv_origin.post(new Runnable() {
            @Override
            public void run() {
                int screenHeight = Utils.getScreenMetrics(context).heightPixels;
                int screenWidth = Utils.getScreenMetrics(context).widthPixels;
                int imageViewHeight = iv_origin.getMeasuredHeight();
                // The flag is only set for a measured height above zero, so a call before
                // measuring lets the next open try again.
                if (imageViewHeight > 0) {
                    getImageViewHeight = true;
                }
                float margin = Utils.dip2px(context, 29.0F);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_origin.getLayoutParams();
                layoutParams.bottomMargin = layoutParams.topMargin = (int) margin;
				layoutParams.width = (int) (screenWidth * ((imageViewHeight - margin * 2) / screenHeight));
                iv_origin.setLayoutParams(layoutParams);
            }
        });
    }

	/**
	 * Gives the image view the screen's aspect ratio at its measured height; e.g. screen 1080 by
	 * 1920 and height 1600 give ratio 0.833 and width 900.
	 */
	private void setOriginImageViewWidth() {

	    if (getImageViewHeight) return;
		iv_origin.post(new Runnable() {
			@Override
			public void run() {
				int screenHeight = Utils.getScreenMetrics(context).heightPixels;
				int screenWidth = Utils.getScreenMetrics(context).widthPixels;
				int imageViewHeight = iv_origin.getMeasuredHeight();
				if (imageViewHeight > 0) {
					getImageViewHeight = true;
				}
				float ratio = ((float)imageViewHeight / screenHeight);
				int width = (int) (screenWidth * ratio);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_origin.getLayoutParams();
				layoutParams.width = width;
				iv_origin.setLayoutParams(layoutParams);
			}
		});
	}

	/**
	 * Every dismissal, including outside touches and the back key, unregisters the receiver
	 * registered in open().
	 */
	@Override
	public void onDismiss() {
		unregisterReceiver();
	}

	/**
	 * Does nothing until a QQ share has created the Tencent instance; results are then passed to
	 * the SDK with the same listener, and for request code 10100 with one of the three listed
	 * result codes also to handleResultData.
	 */
	public void onActivityResult(int requestcode, int resultCode, Intent data) {
		if(tencent != null) {
			Tencent.onActivityResultData(requestcode, resultCode, data, iUiListener);
			if (requestcode == 10100) {
				if (resultCode == 10103
						|| resultCode == 10104
						|| resultCode == 11103) {
					Tencent.handleResultData(data, iUiListener);
				}
			}
		}
	}

	/**
	 * Handles payment and share broadcasts while the popup opened by open() is registered; the
	 * context used inside is the receiver's parameter, not the field.
	 */
	private class CardPurchaseReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A successful payment and an already-bought reply are handled the same way; a missing
			// book_id defaults to -1, which insertCard2Sql rejects.
			if ("buy_success".equals(intent.getAction())) {
				int bookid = intent.getIntExtra("book_id", -1);
				insertCard2Sql(bookid);
			} else if ("com.velberia.pay.price.already".equals(intent.getAction())) {
				int bookid = intent.getIntExtra("book_id", -1);
				insertCard2Sql(bookid);
			} else if (intent.getAction().equals("fresh")) {
				// Re-reads the database: a stored purchase marks the card bought, and a missing
				// one starts payment again.
				boolean isPurchased = checkCardIsPurchased();
				if (isPurchased) {
					purchased = true;
					changePurchasedHint();
				} else {
					// 已购卡片ID不存在，重新支付
					jump2Pay();
				}
			} else if (intent.getAction().equals("share_succeefull")) {
				if (type == TYPE_LOCK_SCREEN) {
					Utils.addIntegerTimesAsync(context, "beauty_lockscreen_download_sharesuccess_914", 1);
				} else if (type == TYPE_PIC_RECITE_WORD) {
					Utils.addIntegerTimesAsync(context, "picture_word_download_sharesuccess_914", 1);
				}
			}
		}
	}

	/**
	 * Accepts only positive ids whose decimal text equals cardID, e.g. 123 matches "123" but not
	 * "0123". A match is counted, stored as purchased for the current user and reflected in the
	 * flag and hint.
	 */
	private void insertCard2Sql(int bookid) {
		if (bookid > 0 && String.valueOf(bookid).equals(cardID)) {
			if (type == TYPE_LOCK_SCREEN) {
				Utils.addIntegerTimesAsync(context, "beauty_lockscreen_download_buysuccess_914", 1);
			} else if (type == TYPE_PIC_RECITE_WORD) {
				Utils.addIntegerTimesAsync(context, "picture_word_download_buysuccess_914", 1);
			}
			DBManage.getInstance(context).addPurchasedCard(Utils.getUID(context), cardID);
			purchased = true;
			changePurchasedHint();
		}
	}

	/**
	 * Shows the save prompt when purchased; otherwise the price hint, e.g. mPrice 19 gives
	 * 19元购买单张版权 and 0 or less gives the fixed 50 text.
	 */
	private void changePurchasedHint() {
		if (purchased) {
			tv_card_download_purchase_hint.setText("已购买 , 点击保存");
		} else {
			if (mPrice <= 0) {
				tv_card_download_purchase_hint.setText("50元购买单张版权");
			} else {
				tv_card_download_purchase_hint.setText(mPrice + "元购买单张版权");
			}
		}
	}

	/**
	 * Any code other than Moments, WeChat chat or Weibo maps to "qq", which includes SHARE_TO_QQ.
	 */
	private String getChannelStringForStatistics(int channel) {
		return channel == SHARE_TO_CIRCLE ? "moments" : (
				channel == SHARE_TO_WEIXIN ? "wechat" : (
						channel == SHARE_TO_WEIBO ? "weibo" : "qq"
				));
	}
}
