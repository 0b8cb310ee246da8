/*
 * A full-screen share sheet for recite results. open() stores the result model, loads its small
 * image as a preview and shows the popup at the parent's origin. A tap on a channel loads the
 * model's big image as a Bitmap. Once loaded, the image goes to the WeChat chat, WeChat timeline,
 * Weibo or QQ path, and then a "sharing_click" event is logged whose "where" comes from the
 * constructor type. open() must run before any share tap, and the host activity must forward
 * results to onActivityResult so the QQ listener can report the outcome.
 */
package com.velberia.reciteword.view.popupwindow;

import static android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ImageLoaderUtils;
import com.velberia.ciba.base.utils.OnImageSourceLoadCallback;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.reciteword.model.ReciteShareResultModel;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * @description 单词记忆分享弹出窗
 */
public class ReciteSharePopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Channel codes used only to compare against shareType; they are separate from the TYPE_
     * constants, even where the values overlap.
     */
    public static final int SHARE_TO_WEIXIN = 0;
    public static final int SHARE_TO_CIRCLE = 1;
    public static final int SHARE_TO_WEIBO = 3;
    public static final int SHARE_TO_QQ = 2;

    //新的单词记忆分享(学习新词结果)
    public static final int TYPE_NEW_REICTE_WORD = 3;
    //旧单词记忆分享(已学单词考试结果)
    public static final int TYPE_OLD_RECITE_WORD = 4;

    /**
     * Only TYPE_NEW_REICTE_WORD and TYPE_OLD_RECITE_WORD produce a statistic; any other type still
     * shares but logs nothing.
     */
    private int type;
    /**
     * Must be an Activity for the QQ path, which casts it.
     */
    private Context context;
    private IUiListener iUiListener;
    private ImageView iv_share;
    private ReciteShareResultModel shareResultModel;

    /**
     * Created on the first QQ share and then reused; onActivityResult ignores results until it
     * exists.
     */
    private Tencent tencent;

    public ReciteSharePopupWindow(Context context, int type) {
        this.context = context;
        this.type = type;
        // One listener instance serves both the share call and the later result callbacks.
        iUiListener = new QQResultListener();
        init();
    }

    private void init() {
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        // With clipping off, the full-size window may extend past the screen edges, such as under
        // the status bar.
        setClippingEnabled(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.recite_share_pop_layout, null);
        iv_share = contentView.findViewById(R.id.iv_recite_share);
        setContentView(contentView);
        ColorDrawable dw = new ColorDrawable();
        dw.setColor(Color.BLACK);
        // An alpha of 178 out of 255 gives black at about 70% opacity behind the content.
        dw.setAlpha(178);
        setBackgroundDrawable(dw);
        setFocusable(true);
        setOutsideTouchable(true);
        setTouchable(true);
        setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE);

        contentView.findViewById(R.id.share_weibo).setOnClickListener(this);
        contentView.findViewById(R.id.share_weixin).setOnClickListener(this);
        contentView.findViewById(R.id.share_qzone).setOnClickListener(this);
        contentView.findViewById(R.id.share_circle).setOnClickListener(this);
        contentView.findViewById(R.id.btn_recite_pop_share_close).setOnClickListener(this);

    }

    public void open(ReciteShareResultModel shareResultModel, View parent) {
        this.shareResultModel = shareResultModel;
        // The preview uses the small image URL, while sharing later loads the big one.
        ImageLoaderUtils.loadImage(iv_share, shareResultModel.getSmallImageUrl());
        // With NO_GRAVITY and a 0,0 offset, the match-parent window is placed at the top-left of
        // the parent's window.
        showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_weixin:
                share(SHARE_TO_WEIXIN);
                break;
            case R.id.share_circle:
                share(SHARE_TO_CIRCLE);
                break;
            case R.id.share_weibo:
                share(SHARE_TO_WEIBO);
                break;
            case R.id.share_qzone:
                share(SHARE_TO_QQ);
                break;
            case R.id.btn_recite_pop_share_close:
                dismiss();
                break;
        }
    }


    private void share(int shareType) {
        // Every channel goes through the same path; the constructor type only affects which
        // statistic is logged.
        shareFromNewReciteResult(shareType);
    }


    private void shareFromNewReciteResult(int shareType) {
        // Each tap starts a new image load, and the chosen channel is captured in the callback.
        ImageLoaderUtils.loadImageWithSimpleTarget(context,
                shareResultModel.getBigImageUrl(),
                R.drawable.item_bg,
                new OnImageSourceLoadCallback<Bitmap>() {
                    @Override
                    public void onSourceLoadReady(Bitmap resource) {
                        if (shareType == SHARE_TO_CIRCLE) {
                            shareImageToCircle(context, resource);
                        } else if (shareType == SHARE_TO_WEIXIN) {
                            shareImageToWeChat(context, resource);
                        } else if (shareType == SHARE_TO_WEIBO) {
                            shareImageToWeibo(resource);
                        } else if (shareType == SHARE_TO_QQ) {
                            shareImageToQQ(context, resource);
                        }

                        // The statistic is logged after the share call returns, whether or not the
                        // target app was installed.
                        if (type == TYPE_NEW_REICTE_WORD) {
                            reciteWordStatistics("learnword", getChannelStringForStatistics(shareType));
                        } else if (type == TYPE_OLD_RECITE_WORD) {
                            reciteWordStatistics("completecheck", getChannelStringForStatistics(shareType));
                        }
                    }

                    @Override
                    public void onSourceLoadFailed(Exception e) {
                    }
                });
    }

    private void reciteWordStatistics(String where, String channel) {
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_click")
                .eventType(EventType.GENERAL)
                .eventParam("where", where)
                .eventParam("channel", channel)
                .build());
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareImageToCircle(Context context, Bitmap resource) {
        // The timeline and chat methods are the same except for req.scene; each checks for the
        // app, then creates and registers the API with the app id before sending.
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
        } else {
            String appId = PayManager.getInstance().getWeiXinAppId();
            IWXAPI wxapi = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), appId);
            wxapi.registerApp(appId);
            WXImageObject imageObject = new WXImageObject(resource);
            WXMediaMessage msg = new WXMediaMessage(imageObject);
            //SendMessageToWX.Req.WXSceneSession是分享到好友会话
            //SendMessageToWX.Req.WXSceneTimeline是分享到朋友圈
            //SendMessageToWX.Req.WXSceneFavorite是分享到收藏
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is "image" followed by the current milliseconds, so each request
            // gets a distinct tag.
            req.transaction = buildTransaction("image");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxapi.sendReq(req);
        }
    }

    /**
     * 分享到微信好友
     */
    public void shareImageToWeChat(Context context, Bitmap resource) {
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
        } else {
            String appId = PayManager.getInstance().getWeiXinAppId();
            IWXAPI wxapi = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), appId);
            wxapi.registerApp(appId);
            WXImageObject imageObject = new WXImageObject(resource);
            WXMediaMessage msg = new WXMediaMessage(imageObject);
            //SendMessageToWX.Req.WXSceneSession是分享到好友会话
            //SendMessageToWX.Req.WXSceneTimeline是分享到朋友圈
            //SendMessageToWX.Req.WXSceneFavorite是分享到收藏
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("image");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxapi.sendReq(req);
        }
    }

    private String buildTransaction(String type) {
        // A null prefix yields just the millisecond count as a string.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享到微博
     */
    private void shareImageToWeibo(Bitmap resource) {
        //微博分享
        IWBAPI mWBApi;
        mWBApi = WeiboApi.createApi(context);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        // The Weibo API is created before this check, but nothing is sent for a null bitmap.
        if (resource == null) {
            KToast.show(context, "图片未完成加载,无法分享到微博");
            return;
        }
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(resource);
        weiboMessage.imageObject = imageObject;

        mWBApi.shareMessage(weiboMessage, true);
    }

    /**
     * 分享到QQ或QQ空间
     */
    private void shareImageToQQ(Context context, Bitmap resource) {
        // The bitmap is written to a file first, because the QQ request takes a local image path,
        // not a Bitmap.
        String shareImagePath = Utils.saveBitmap(context, resource);

        // On API 29 and above, the file is copied into Const.LOGO_DIRECTORY under a name made of
        // the current milliseconds plus ".jpg", and that path is shared instead.
        if (Build.VERSION.SDK_INT >= 29) {
            // 复制图片到 LOGO_DIRECTORY 后再分享
            File localFile = new File(shareImagePath);
            File externalFile = new File(Const.LOGO_DIRECTORY, System.currentTimeMillis() + ".jpg");
            if (!externalFile.getParentFile().exists()) {
                externalFile.getParentFile().mkdirs();
            }
            try {
                externalFile.createNewFile();
                InputStream inputStream = new FileInputStream(localFile);
                OutputStream outputStream = new FileOutputStream(externalFile);
                StreamUtils.copyStream(inputStream, outputStream);
                // The path switches to the copy only after the copy succeeds; an IOException shows
                // a toast and stops the share.
                shareImagePath = externalFile.getAbsolutePath();
            } catch (IOException e) {
                KToast.show(context, "分享失败");
                return;
            }
        }

        Bundle params = new Bundle();
        params.putString("imageLocalUrl", shareImagePath);
        params.putInt("req_type", 5);
        //QZone分享
        params.putInt("cflag", 1);
        doShareToQzone(params);
    }

    /**
     * 分享到qq或qq空间
     */
    private void doShareToQzone(Bundle params) {
        if (!Utils.isAppInstalled(context, "com.tencent.mobileqq")) {
            KToast.show(context, "QQ客户端没有安装");
        }
        if (tencent == null) {
            // Created with the file provider authority so the SDK can reach the shared image.
            tencent = Tencent.createInstance("100284426", context, "com.velberia.fileprovider");
        }
        // The cast is outside the try, so a context that is not an Activity throws here.
        final Activity activity = (Activity) context;
        try {
            tencent.shareToQQ(activity, params, iUiListener);
        } catch (Exception e) {
            // Exceptions from the SDK call are only printed; the user sees no message.
            e.printStackTrace();
        }
    }


    /**
     * The host activity must call this from its own onActivityResult. It routes every result to
     * the listener, and for request 10100 with the listed result codes it also passes the data to
     * handleResultData.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (tencent != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);

            if (requestCode == 10100) {
                if (resultCode == 10103 || resultCode == 10104
                        || resultCode == 11103) {
                    Tencent.handleResultData(data, iUiListener);
                }
            }
        }
    }

    /**
     * Handles QQ outcomes: an error shows a toast, completion shows a toast, broadcasts locally
     * and closes the sheet, and a cancel does nothing.
     */
    private class QQResultListener extends DefaultUiListener {
        @Override
        public void onError(UiError e) {
            KToast.show(context, "QQ分享失败");
        }

        @Override
        public void onComplete(Object o) {
            KToast.show(context, "QQ分享成功");
            // Local receivers must register this exact action string, spelled as written, to hear
            // of a successful share.
            Intent intent = new Intent("share_succeefull");
            KLocalReceiverManager.sendBroadcast(context, intent);
            dismiss();
        }

        @Override
        public void onCancel() {

        }
    }

    private String getChannelStringForStatistics(int shareType) {
        // Any code that is not circle, WeChat or Weibo, including SHARE_TO_QQ, is reported as
        // "qq".
        if (shareType == SHARE_TO_CIRCLE) {
            return "moments";
        } else if (shareType == SHARE_TO_WEIXIN) {
            return "wechat";
        } else if (shareType == SHARE_TO_WEIBO) {
            return "weibo";
        } else {
            return "qq";
        }
    }
}
