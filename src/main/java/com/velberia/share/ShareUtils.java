/*
 * Sends share requests from the app to WeChat, Weibo and QQ or Qzone through their SDKs, using
 * static helpers that keep no state between calls. The WeChat helpers create an IWXAPI with the
 * app id from PayManager and register it. They then wrap an image or webpage object in a
 * WXMediaMessage and send a SendMessageToWX.Req whose scene selects timeline or chat. The Weibo
 * helper needs a loaded bitmap and sends text and image, plus a webpage for one share category.
 * The QQ helpers fill a Bundle of keys read by Tencent's share calls and report results as toasts
 * through an IUiListener.
 */
package com.velberia.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.velberia.Application.KApp;
import com.velberia.KLocalReceiverManager;
import com.velberia.R;
import com.velberia.bean.ShareBean;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

/**
 * Holds only static members and constants, so callers invoke the helpers directly without an
 * instance.
 */
public class ShareUtils {
    /**
     * 图片
     */
    private static final int WEIXIN_THUMB_MAX_SIZE = 260;

    /**
     * 缩略图像素
     */
    private static final int THUMB_SIZE_WIDTH = 260;

    /**
     * Together with THUMB_SIZE_WIDTH this gives a fixed 260 by 160 thumbnail for the Weibo webpage
     * object, applied whatever the source aspect ratio.
     */
    private static final int THUMB_SIZE_HEIGHT = 160;

    /**
     * 分享图片到微信
     *
     * @param context
     * @param isToTimeline 是否分享到朋友圈
     * @param imagePath
     */
    public static void shareImageToWeixin(Context context, boolean isToTimeline, String imagePath) {
        // 先判断是否有安装微信客户端
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(),
                "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
        }

        // The api instance is created anew on each call, so the app id is registered every time
        // before sendReq uses it.
        String weixinAppId = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(
                KApp.getApplication().getApplicationContext(), weixinAppId);
        api.registerApp(weixinAppId);

        WXImageObject imgObj = new WXImageObject();
        // The image is handed over as a file path, so the file must still exist at that path when
        // the request is sent.
        imgObj.setImagePath(imagePath);

        WXMediaMessage msg = new WXMediaMessage(imgObj);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction becomes the word image followed by the current time in milliseconds.
        req.transaction = buildTransaction("image");
        req.message = msg;
        // True targets the timeline scene, false a single chat session.
        req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 分享链接到微信
     *
     * @param context
     * @param isToTimeline
     * @param shareBean
     */
    public static void shareWebppageToWeixin(Context context, boolean isToTimeline,
                                             ShareBean shareBean) {
        // 先判断是否有安装微信客户端
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(),
                "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
        }

        String weixinAppId = PayManager.getInstance().getWeiXinAppId();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(
                KApp.getApplication().getApplicationContext(), weixinAppId);
        // 将应用的appId注册到微信
        api.registerApp(weixinAppId);

        // 初始化一个WXWebpageObject，填写url
        WXWebpageObject webPage = new WXWebpageObject();
        // The link comes straight from the bean; the message carries only this URL plus title,
        // description and thumbnail.
        webPage.webpageUrl = shareBean.getShareUrl();

        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webPage);
        // A description is attached only for chat sessions with a non-empty title; timeline shares
        // never carry one.
        if (!TextUtils.isEmpty(shareBean.getShareWeixinTitle()) && !isToTimeline) {
            // title和description， 首先得有title或者 description, 并不能同时为空
            msg.title = shareBean.getShareWeixinTitle();
            String description = shareBean.getShareWeixinContent();
            // A description longer than 100 characters is cut to its first 99. A 150-character
            // text is sent as 99 characters, while one of exactly 100 is kept whole. A null
            // description is sent as null, so the title alone is shared.
            msg.description = description != null && description.length() > 100
                    ? description.substring(0, 99) : description;
        } else {
            // Reached for timeline shares or when the title is empty, so the title may be null or
            // empty here and the description is left unset.
            msg.title = shareBean.getShareWeixinTitle();
        }
        // 缩略图：按比例缩放分享图片，没有则使用应用图标
        Bitmap thumb = null;
        if (shareBean.getShareBitmap() != null) {
            int wid = shareBean.getShareBitmap().getWidth();
            int hei = shareBean.getShareBitmap().getHeight();
            int tarwid = WEIXIN_THUMB_MAX_SIZE;
            int tarhei = WEIXIN_THUMB_MAX_SIZE;
            // Scales so the longer side becomes 260 and the other keeps the ratio: 1000x500 gives
            // 260x130, 600x800 gives 195x260, and a square 400x400 falls to the else branch as
            // 260x260. Smaller images are scaled up the same way.
            if (wid > hei) {
                // 宽>高
                tarhei = (int) ((WEIXIN_THUMB_MAX_SIZE / (float) wid) * hei);
            } else {
                // 高>=宽
                tarwid = (int) ((WEIXIN_THUMB_MAX_SIZE / (float) hei) * wid);
            }
            thumb = Bitmap.createScaledBitmap(shareBean.getShareBitmap(), tarwid, tarhei,
                    true);
        } else {
            // Without a share bitmap the launcher icon is used as the thumbnail, read as a
            // BitmapDrawable.
            BitmapDrawable bd = (BitmapDrawable) KApp.getApplication()
                    .getApplicationContext().getResources()
                    .getDrawable(R.drawable.ic_launcher);
            thumb = bd.getBitmap();
        }

        // 设置缩略图

        msg.setThumbImage(thumb);

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // Uses the same timeline or chat choice as the image helper above.
        req.scene = isToTimeline ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;

        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * A null type yields the bare millisecond timestamp; any other type is prefixed to it. Two
     * calls with the same type in the same millisecond get identical ids.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * 分享到微博
     *
     * @param context
     * @param shareBean
     */
    public static void shareWeibo(Context context, ShareBean shareBean) {
        // The Weibo api is created per call with the given context and the app key; registerApp
        // returning false only shows a toast.
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        if (!mWeiboShareAPI.registerApp()) {
            KToast.show(context, "请安装最新版本的微博客户端");
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // A bitmap is required: without it a toast is shown and the method returns before any
        // request is built.
        if (shareBean.getShareBitmap() == null) {
            KToast.show(context, "图片未完成加载,无法分享到微博");
            return;
        }
        TextObject textObject = new TextObject();
        textObject.text = shareBean.getShareWeiboText();
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(shareBean.getShareBitmap());
        weiboMessage.imageObject = imageObject;

        // Only category 1 adds a webpage object linking to the share URL; any other value sends
        // text and image alone.
        if (shareBean.shareCat == 1) {
            weiboMessage.mediaObject = getNovelShareWebpageObj(shareBean.getShareBitmap(), shareBean);
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Unlike the WeChat requests, the Weibo transaction is just the millisecond timestamp with
        // no type prefix.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(request);
    }


    /**
     * Builds the webpage attachment for category 1 shares: it links to the share URL and reuses
     * the Weibo text as description. It takes an id from Utils.getUUID and a fixed title, and
     * shrinks or stretches the bitmap to exactly 260 by 160.
     */
    private static WebpageObject getNovelShareWebpageObj(Bitmap bitmap, ShareBean shareBean) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.actionUrl = shareBean.getShareUrl();
        mediaObject.identify = Utils.getUUID(KApp.getApplication());
        mediaObject.title = "点击查看";
        mediaObject.description = shareBean.getShareWeiboText();
        mediaObject.setThumbImage(Bitmap.createScaledBitmap(bitmap,
                THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT, true));
        return mediaObject;
    }

    /**
     * 分享到Qzone
     *
     * @param context
     * @param shareBean
     */
    public static void doShareToQzone(final Activity context, ShareBean shareBean,
                                      boolean savePicture) {
        final Bundle params = new Bundle();

        // savePicture picks both the request type and the SDK call: true sends type 0 through
        // shareToQzone, false sends type 1 through shareToQQ.
        if (savePicture) {
            params.putInt("req_type", 0);

        } else {
            params.putInt("req_type", 1);
        }
        params.putString("title", shareBean.getShareQZoneTitle());
        params.putString("summary", shareBean.getShareQZoneContent());
        params.putString("targetUrl", shareBean.getShareUrl());
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(shareBean.getShareBitmapUrl());
        // The two calls read imageUrl differently, so the Qzone branch stores a list holding the
        // single URL while the QQ branch stores the plain string.
        if (savePicture) {
            params.putStringArrayList("imageUrl", imageUrls);
        } else {
            params.putString("imageUrl", shareBean.getShareBitmapUrl());
        }

        // Either the QQ or the TIM client counts as installed; only when both are absent is the
        // toast shown.
        if (!Utils.isAppInstalled(KApp.getApplication(), "com.tencent.mobileqq")
                && !Utils.isAppInstalled(KApp.getApplication(), "com.tencent.tim")) {
            KToast.show(KApp.getApplication(), "QQ客户端没有安装");
        }
        // A new Tencent instance is created on every call, with the application context rather
        // than the activity.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication().getApplicationContext());

        try {
            if (savePicture) {
                // Success and error each show a toast on the given activity; cancelling does
                // nothing.
                mTencent.shareToQzone(context, params, new IUiListener() {

                    @Override
                    public void onError(UiError error) {
                        KToast.show(context, "分享失败");
                    }

                    @Override
                    public void onComplete(Object response) {
                        KToast.show(context, "分享成功");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                mTencent.shareToQQ(context, params, new IUiListener() {

                    @Override
                    public void onError(UiError error) {
                        KToast.show(context, "分享失败");
                    }

                    @Override
                    public void onComplete(Object response) {
                        KToast.show(context, "分享成功");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    /**
     * 直接分享图片到qq
     *
     * @param context
     * @param imageFilePath
     */
    public static void doShareToQQ(final Activity context, String imageFilePath, Tencent mTencent) {
        final Bundle params = new Bundle();
        // 纯图片分享
        params.putInt("req_type", 5);
        // The image is sent as a local file path, not a URL or bitmap.
        params.putString("imageLocalUrl", imageFilePath);
        if (!Utils.isAppInstalled(KApp.getApplication(), "com.tencent.mobileqq")
                && !Utils.isAppInstalled(KApp.getApplication(), "com.tencent.tim")) {
            KToast.show(KApp.getApplication(), "QQ客户端没有安装");
        }

        // A caller may pass its own Tencent instance to reuse; with null, one is created from the
        // application context.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication().getApplicationContext());
        }

        try {
            mTencent.shareToQQ(context, params, new IUiListener() {
                @Override
                public void onError(UiError error) {
                    KToast.show(context, "分享失败");
                }

                @Override
                public void onComplete(Object response) {
                    KToast.show(context, "分享成功");
                    // On success, a local broadcast with type 4 is sent through
                    // KLocalReceiverManager. Among the helpers here, only this QQ image share
                    // notifies receivers this way.
                    Intent intent = new Intent("share_succeefull");
                    intent.putExtra("type", 4);
                    KLocalReceiverManager.sendBroadcast(context, intent);
                }

                @Override
                public void onCancel() {
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Passes null so that a fresh Tencent instance is created inside the full overload.
     */
    public static void doShareToQQ(final Activity context, String imageFilePath) {
        doShareToQQ(context, imageFilePath, null);
    }

    /**
     * Shares a Bitmap directly to the WeChat timeline, with no file path and no chat option.
     */
    public static void shareImageBitmapToCircle(Bitmap bitmap) {
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(),
                "com.tencent.mm")) {
            KToast.show(KApp.getApplication(), "微信客户端没有安装");
            // With WeChat missing the method returns after the toast, so no api is created and
            // nothing is sent.
            return;
        }

        String weixinAppId = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(
                KApp.getApplication().getApplicationContext(), weixinAppId);
        api.registerApp(weixinAppId);

        // The bitmap itself is wrapped in the image object, so the caller must supply a valid,
        // loaded bitmap.
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imgObj);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        // The scene is fixed to the timeline, so this helper never targets a chat session.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

}
