/*
 * Sends images, web links and text to WeChat, Weibo and QQ/Qzone through their SDKs, with each
 * static method building one request and handing it off. Each WeChat method creates an IWXAPI from
 * the app id supplied by the application's migration callback, registers it, then wraps a
 * WXMediaMessage in a SendMessageToWX.Req with a timestamped transaction. The Weibo path fills a
 * WeiboMultiMessage and can add a webpage object with a JPEG thumbnail. The QQ paths put key/value
 * pairs into a Bundle and call the Tencent SDK, showing a toast from the listener. The class keeps
 * no state between calls apart from its size constants.
 */
package com.velberia.ciba.base.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.velberia.ciba.base.ApplicationDelegate;
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.R;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class ShareUtils {

    /**
     * Used as the longest side of WeChat webpage thumbnails and as the fixed width of the Weibo
     * webpage thumbnail.
     */
    private static final int THUMB_SIZE_WIDTH = 260;

    /**
     * Fixed height of the Weibo webpage thumbnail only; the WeChat thumbnail height is derived
     * from the aspect ratio instead.
     */
    private static final int THUMB_SIZE_HEIGHT = 160;

    private static final int WEIXIN_THUMB_MAX_SIZE = 260;

    /**
     * 发送图片消息
     *
     * @param context
     * @param toTimeline true:分享到朋友圈，false:分享给朋友
     * @param imagePath
     */
    public static void shareImageToWeixin(Context context, boolean toTimeline, String imagePath) {
        if (!BaseUtils.isAppInstalled(context.getApplicationContext(), "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
        }
        String wxAppId = getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId);
        api.registerApp(wxAppId);
        Bitmap bmp = BitmapFactory.decodeFile(imagePath);
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        // The same boolean picks the scene in every WeChat method that takes it: true posts to the
        // timeline, false sends to a chat session.
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Sends a bitmap as an image message.
     *
     * @param toTimeline true:分享到朋友圈，false:分享给朋友
     */
    public static void shareImageToWeixin(Context context, boolean toTimeline, Bitmap bitmap) {
        if (!BaseUtils.isAppInstalled(context.getApplicationContext(), "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
            // Returns before any SDK object is created, so nothing is registered or sent when the
            // package is absent.
            return;
        }
        String wxAppId = getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId);
        api.registerApp(wxAppId);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = new WXImageObject(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Returns an empty string when no migration callback is registered on the ApplicationDelegate,
     * and that empty id is then passed to WXAPIFactory and registerApp as is.
     */
    private static String getWeiXinAppId() {
        IBaseModuleMigrationTempCallback baseModuleMigrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (baseModuleMigrationTempCallback == null) {
            return "";
        }
        return baseModuleMigrationTempCallback.getWeiXinAppId();
    }

    /**
     * @param context
     * @param toTimeline true 朋友圈 false朋友
     * @param shareBean
     */
    public static void shareWebppageToWeixin(Context context, boolean toTimeline, ShareBean shareBean) {
        if (!BaseUtils.isAppInstalled(context.getApplicationContext(), "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
        }

        String wxAppId = getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId);
        api.registerApp(wxAppId);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // A description is attached only for session shares with a non-empty title; timeline
        // shares, or shares with an empty title, get just the title through the else branch.
        if (!TextUtils.isEmpty(shareBean.getShareWeixinTitle()) && !toTimeline) {
            msg.title = shareBean.getShareWeixinTitle();
            msg.description = shareBean.getShareWeixinContent();
            // Descriptions longer than 100 characters are cut to their first 99 characters;
            // exactly 100 is kept whole. A null content is sent as null, so the title alone is shared.
            if(msg.description != null && msg.description.length() > 100){
                msg.description = msg.description.substring(0, 99);
            }
        } else {
            msg.title = shareBean.getShareWeixinTitle();
        }

        Bitmap thumbBmp;
        if (shareBean.getShareBitmap() != null) {
            int oldWidth = shareBean.getShareBitmap().getWidth();
            int oldHeight = shareBean.getShareBitmap().getHeight();
            int newWidth;
            int newHeight;
            // Scales so the longer side becomes 260 and keeps the ratio, e.g. 1000x500 gives
            // 260x130 and 500x1000 gives 130x260. A square image takes the else branch, so 300x300
            // gives 260x260.
            if (oldWidth > oldHeight) {
                newWidth = THUMB_SIZE_WIDTH;
                newHeight = (int) ((newWidth / (oldWidth * 1.0f)) * (oldHeight));
            } else {
                newHeight = THUMB_SIZE_WIDTH;
                newWidth = (int) ((newHeight / (oldHeight * 1.0f)) * (oldWidth));
            }
            thumbBmp = Bitmap.createScaledBitmap(shareBean
                    .getShareBitmap(), newWidth, newHeight, true);
        } else {
            // Without a share bitmap the bundled default share icon is used; the drawable must be
            // a BitmapDrawable for this cast to work.
            thumbBmp = ((BitmapDrawable) context.getApplicationContext().getResources().getDrawable(R.drawable.icon_default_share)).getBitmap();
        }

        msg.setThumbImage(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // Gives the type followed by the current epoch milliseconds, such as "webpage" plus the
        // millis, or only the millis when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    /**
     *  调用sdk自己的分享
     * @param context
     * @param shareBean
     */
    public static void shareWeibo(Context context, ShareBean shareBean) {
        // The Weibo API is created from the given context before the bitmap check below, so it is
        // built even when the share is abandoned.
        IWBAPI mWBAPI = WeiboApi.createApi(context);
        WeiboMultiMessage message = new WeiboMultiMessage();
        // Without a loaded image the toast is shown and the share stops.
        if (null == shareBean.getShareBitmap()) {
            KToast.show(context, "图片未完成加载,无法分享到微博");
            return;
        }

        TextObject textObject = new TextObject();
        textObject.text = shareBean.getShareWeiboText();
        message.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(shareBean.getShareBitmap());
        message.imageObject = imageObject;

        // Only shareCat 1 adds a webpage card with a link; every other value shares just the text
        // and the image.
        if (shareBean.shareCat == 1) {
            message.mediaObject = getNovelShareWebpageObj(shareBean.getShareBitmap(), shareBean);
        }

        mWBAPI.shareMessage(message, true);
    }

    /**
     * 获取分享对象
     *
     * @return
     */
    private static WebpageObject getNovelShareWebpageObj(Bitmap bitmap, ShareBean shareBean) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.actionUrl = shareBean.getShareUrl();
        mediaObject.identify = getUUID();
        mediaObject.title = "点击查看";
        mediaObject.description = shareBean.getShareWeiboText();

        // Stretched to exactly 260x160 whatever the source ratio, so a 1000x500 image loses its
        // proportions in the thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE_WIDTH,
                THUMB_SIZE_HEIGHT, true);
        // 缩略图以 JPEG 字节存入网页对象
        ByteArrayOutputStream output = null;
        try {
            output = new ByteArrayOutputStream();
            // JPEG at quality 85; if compressing throws, the exception is printed, thumbData stays
            // unset and the object is still returned.
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
            mediaObject.thumbData = output.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mediaObject;
    }

    /**
     * Uses the same migration callback lookup as getWeiXinAppId and returns an empty identifier
     * when no callback is registered.
     */
    private static String getUUID() {
        IBaseModuleMigrationTempCallback baseModuleMigrationTempCallback = ApplicationDelegate.getInstance().getMigrationTempCallback();
        if (baseModuleMigrationTempCallback == null) {
            return "";
        }
        return baseModuleMigrationTempCallback.getUUID();
    }

    /**
     * @param activity
     * @param shareBean
     * @param toQzone   true 分享到qzone  false 分享给QQ好友
     */
    public static void doShareToQzone(final Activity activity, ShareBean shareBean, final boolean toQzone) {
        final Bundle params = new Bundle();
        // The Qzone path sends req_type 0 and the QQ friend path sends 1; these values go to the
        // Tencent SDK unchanged.
        if (toQzone) {
            params.putInt("req_type", 0);
        } else {
            params.putInt("req_type", 1);
        }
        params.putString("title", shareBean.getShareQZoneTitle());
        params.putString("summary", shareBean.getShareQZoneContent());
        params.putString("targetUrl", shareBean.getShareUrl());
        final ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(shareBean.getShareBitmapUrl());
        // Qzone receives the image URL wrapped in a single-element list, while a QQ friend share
        // receives the same URL as a plain string under the same key.
        if (toQzone) {
            params.putStringArrayList("imageUrl", imageUrls);
        } else {
            params.putString("imageUrl", shareBean.getShareBitmapUrl());
        }
        // The toast appears only when neither of the two QQ packages is installed; having either
        // one is enough.
        if (!BaseUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
            if (!BaseUtils.isAppInstalled(activity, "com.tencent.tim")) {
                KToast.show(activity, "QQ客户端没有安装");
            }
        }
        String QQ_APP_ID = "YOUR_QQ_APP_ID";
        // A new Tencent instance is created on every call, without the file provider authority
        // used by doShareToQQ.
        Tencent tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext());
        // Any exception thrown while starting the share is swallowed, so the user sees no toast in
        // that case.
        try {
            if (toQzone) {
                tencent.shareToQzone(activity, params, new DefaultUiListener() {
                    public void onComplete(Object response) {
                        KToast.show(activity, "分享成功");
                    }

                    public void onError(UiError e) {
                        KToast.show(activity, "分享失败");
                    }

                    public void onCancel() {
                    }
                });
            } else {
                tencent.shareToQQ(activity, params, new DefaultUiListener() {
                    public void onComplete(Object response) {
                        KToast.show(activity, "分享成功");
                    }

                    public void onError(UiError e) {
                        KToast.show(activity, "分享失败");
                    }

                    public void onCancel() {
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    public static void doShareToQQ(final Activity activity, String shareBitmapName, final Tencent shareTencent) {

        String filePath = shareBitmapName;

        // On API 29 and above the image is first copied into Const.LOGO_DIRECTORY under a
        // millisecond-timestamp name, and the copy's path is shared; on lower levels the given
        // path is shared directly.
        if (Build.VERSION.SDK_INT >= 29) {
            File imageFile = new File(shareBitmapName);

            File newImageFile = new File(Const.LOGO_DIRECTORY,
                    System.currentTimeMillis() + ".jpg");
            if (!newImageFile.getParentFile().exists()) {
                newImageFile.getParentFile().mkdirs();
            }

            try {
                // If creating or copying the file throws an IOException, a failure toast is shown
                // and the method returns before any share request is built.
                newImageFile.createNewFile();
                StreamUtils.copyStream(new FileInputStream(imageFile),
                        new FileOutputStream(newImageFile));
                filePath = newImageFile.getAbsolutePath();
            } catch (IOException e) {
                KToast.show(activity, "分享失败");
                return;
            }

        }
        final Bundle params = new Bundle();
        // req_type 5 marks a local-image share, so only imageLocalUrl is sent, with no title,
        // summary or target URL.
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", filePath);

        if (!BaseUtils.isAppInstalled(activity, "com.tencent.mobileqq")) {
            if (!BaseUtils.isAppInstalled(activity, "com.tencent.tim")) {
                KToast.show(activity, "QQ客户端没有安装");
            }
        }


        String QQ_APP_ID = "YOUR_QQ_APP_ID";

        Tencent tencent;
        // A caller-supplied Tencent instance is reused as given; otherwise one is created with the
        // same file provider authority that getFileUri uses.
        if (shareTencent == null) {
            tencent = Tencent.createInstance(QQ_APP_ID, activity.getApplicationContext(), "com.velberia.fileprovider");
        } else {
            tencent = shareTencent;
        }
        try {
            tencent.shareToQQ(activity, params, new DefaultUiListener() {
                public void onComplete(Object response) {
                    KToast.show(activity, "分享成功");
                    // On success a local broadcast with the action "share_succeefull" and extra
                    // type 4 is sent; receivers must register for that exact action string.
                    Intent intent = new Intent("share_succeefull");
                    intent.putExtra("type",4);
                    KLocalReceiverManager.sendBroadcast(activity, intent);

                }

                public void onError(UiError e) {
                    KToast.show(activity, "分享失败");
                }

                public void onCancel() {
                }
            });
        } catch (Exception ignored) {

        }

    }

    /**
     * Shares the image file with a Tencent instance created inside doShareToQQ.
     */
    public static void doShareToQQ(Activity activity, String shareBitmapName) {
        doShareToQQ(activity, shareBitmapName, null);
    }

    /**
     * Same as the Bitmap overload of shareImageToWeixin with toTimeline fixed to true, so the
     * scene is always the timeline.
     */
    public static void shareImageBitmapToCircle(Context context, Bitmap bitmap) {
        if (!BaseUtils.isAppInstalled(context.getApplicationContext(), "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
            return;
        }
        String wxAppId = getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId);
        api.registerApp(wxAppId);
        WXImageObject imgObj = new WXImageObject(bitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("image");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
    }

    /**
     * Returns null when the file is null or missing; otherwise it builds a content URI through the
     * FileProvider authority, grants the WeChat package read access to it and returns the URI as a
     * string.
     */
    public static String getFileUri(Context context,File image) {
        String uri = null;
        if (image != null && image.exists()) {
            Uri uriForFile = FileProvider.getUriForFile(context, "com.velberia.fileprovider", image);
            context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = uriForFile.toString();
        }
        return uri;
    }


    /**
     * Creates an unregistered IWXAPI from the given context rather than the application context,
     * and compares the installed client's supported API level with a fixed threshold.
     */
    public static boolean checkVersionValid(Context context) {
        IWXAPI iwxapi;
        String wxAppId = getWeiXinAppId();
        iwxapi = WXAPIFactory.createWXAPI(context, wxAppId);

        return iwxapi.getWXAppSupportAPI() >= 0x27000D00;
    }

    /**
     * True on API level 24 and above.
     */
    public static boolean checkAndroidNotBelowN() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
