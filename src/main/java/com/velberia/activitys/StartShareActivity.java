/*
 * Takes share parameters from the launching Intent and downloads the image at the given URL to a
 * fixed cache file on a worker thread. It then decodes that file on the main thread and hands it
 * to the Weibo, WeChat (chat or timeline) or QQ Zone SDK, as chosen by share_type. A six-second
 * delayed message on mHandler finishes the activity if the download has not finished in time; a
 * successful download or an exception removes that message before posting the next step to the
 * main thread. The mPaused flag lets the activity finish itself when the user returns from the
 * external share app. QQ Zone results come back through onActivityResult into the listener that
 * shareToQzone stores.
 */
package com.velberia.activitys;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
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
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import okhttp3.Response;

/**
 * 分享所有的入口activity, 主要是处理图片的下载和QQ分享的特殊处理
 */

public class StartShareActivity extends Activity {

    private final static String TAG = StartShareActivity.class.getSimpleName();

    /**
     * Single shared path: each download deletes and rewrites it, doShare decodes it, and
     * shareWeixin saves the bitmap back to it before reading its bounds.
     */
    private static final String SHARE_PIC_PATH = Const.CATCH_DIRECTORY + "_share.png";
    /**
     * WeChat thumbnail sizing: THUMB_SIZE_HEIGHT (200) becomes the long side and the short side is
     * derived from the aspect ratio; THUMB_SIZE_WIDTH is only the starting width, kept when the
     * bounds cannot be read.
     */
    private static final int THUMB_SIZE_WIDTH = 120;
    private static final int THUMB_SIZE_HEIGHT = 200;
    private String title;
    private String message;
    private String imageUrl;
    private String webUrl;
    private String shareType;
    /**
     * Kept in a field because onActivityResult must hand the same listener to the Tencent result
     * calls; it stays null for other share types, so onActivityResult then does nothing extra.
     */
    private IUiListener iUiListener;
    private Dialog mLoadingDialog;
    /**
     * Set by onPause; onResume finishes the activity when it is true, which happens once the user
     * comes back from the external share app.
     */
    private boolean mPaused = false;
    private static final int TIMEOUT_QUIT = 1;
    /**
     * Created during construction on the main thread, so TIMEOUT_QUIT and the Runnables posted
     * from downloadImg all run on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMEOUT_QUIT:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates Const.CATCH_DIRECTORY if it is missing before downloadImg opens its
        // FileOutputStream.
        File file = new File(Const.CATCH_DIRECTORY);
        if (!file.exists())
            file.mkdirs();
        mPaused = false;

        Intent intent = getIntent();
        shareType = intent.getStringExtra("share_type");
        title = intent.getStringExtra("share_title");
        message = intent.getStringExtra("share_message");
        imageUrl = intent.getStringExtra("share_imageurl");
        webUrl = intent.getStringExtra("webUrl");
        // Share type and image URL are both required; title, message and webUrl may be null and
        // are checked later by each target.
        if (Utils.isNull(shareType) || Utils.isNull(imageUrl)) {
            Log.d(TAG, "shareType:" + shareType + ", imageUrl:" + imageUrl);
            finish();
            return;
        }

        mLoadingDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.bl_wait));
        mLoadingDialog.show();
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Timeout guard: if neither download outcome removes this message within 6000 ms,
        // handleMessage finishes the activity.
        mHandler.sendEmptyMessageDelayed(TIMEOUT_QUIT, 6000L);

        // The blocking network call runs off the main thread; downloadImg posts its results back
        // through mHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadImg(imageUrl);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ....mPaused:" + mPaused);
        // The first onResume follows onCreate with mPaused false, so only a resume after a pause
        // closes the screen.
        if (mPaused)
            finish();
    }

    /**
     * Runs on the worker thread. Any exception from the request or the stream copy lands in the
     * catch block, which cancels the timeout and posts a toast and finish to the main thread.
     */
    private void downloadImg(String url) {
        try {
            File f = new File(SHARE_PIC_PATH);
            // Clears the image left by an earlier share before the new one is written.
            f.delete();
            // Sends the user token in the cbAuthorization header; execute() blocks until the
            // response arrives.
            Response response = OkHttpUtils.get().url(url).addHeader("cbAuthorization", Utils.getUserToken()).build().execute();
            StreamUtils.copyStream(response.body().byteStream(), new FileOutputStream(new File(SHARE_PIC_PATH)));
            Log.d(TAG, "download finished! ");

            response.close();
        } catch (Exception e) {
            Log.w(TAG, "download failed! " + url);
            mHandler.removeMessages(TIMEOUT_QUIT);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    KToast.show(StartShareActivity.this,"分享失败,无法下载要分享的图片");
                    finish();
                }
            });
            return;
        }

        // Success path: cancels the timeout and posts doShare to the main thread, because doShare
        // dismisses the dialog and calls the share SDKs.
        if (Utils.isFileExist(SHARE_PIC_PATH)) {
            Log.d(TAG, SHARE_PIC_PATH + " exist!");
            mHandler.removeMessages(TIMEOUT_QUIT);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    doShare();
                }
            });
        } else {
            Log.w(TAG, SHARE_PIC_PATH + " not exist!");
            KToast.show(this,"分享失败, 图片下载失败, 请稍后重试");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
        KApp.getApplication().removeActivity(this);
        KApp.getApplication().removeNotifyActivity(this);
    }

    /**
     * Dismisses only a dialog that is showing, so both doShare and onDestroy can call it.
     */
    private void closeDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    private void doShare() {
        Log.d(TAG, "doShare() shareType:" + shareType);
        KApp.getApplication().setShareFromActivity(getClass().getSimpleName());
        closeDialog();
        // decodeFile returns null when the file is not a decodable image; each share method checks
        // for a null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(SHARE_PIC_PATH);

        // shareType is non-null here because onCreate returns early when it is null; unknown
        // values are only logged.
        if (shareType.equals("weibo")) {
            shareWeibo(title, message, bitmap);
        } else if (shareType.equals("weixin")) {
            shareWeixin(false, title, message, bitmap);
        } else if (shareType.equals("weixinf")) {
            shareWeixin(true, title, message, bitmap);
        } else if (shareType.equals("qqzone")) {
            shareToQzone(title, message, bitmap, imageUrl);
        } else {
            Log.d(TAG, "doShare() shareType is invalid:" + shareType);
        }
        Log.d(TAG, "doShare() end!");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ....");
        mPaused = true;
    }

    private void shareWeibo(String title, String content, Bitmap bitmap) {
        if (!Utils.isNetConnectNoMsg(this)) {
            KToast.show(this, getResources().getString(R.string.toast_msg_net_connect_fail));
            finish();
            return;
        }

        // Nothing at all to share: no image, no title and no text.
        if (bitmap == null && Utils.isNull(title) && Utils.isNull(content)) {
            finish();
            return;
        }

        // Weibo requires the image, because the bitmap is always attached as the ImageObject
        // below.
        if (bitmap == null) {
            KToast.show(this, "图片无效,无法分享到微博");
            finish();
            return;
            // todo 分享默认图片
        }

        IWBAPI wbAPI = WeiboApi.createApi(this);
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        if (!Utils.isNull2(content)) {
            textObject.text = content;
        }
        if (!Utils.isNull2(title)) {
            textObject.description = title;
        }
        // The text object is attached only when it carries a text or a description.
        if (!Utils.isNull2(content) || !Utils.isNull2(title)) {
            message.textObject = textObject;
        }

        if (!Utils.isNull(webUrl)) {
            WebpageObject mediaObject = new WebpageObject();
            mediaObject.identify = UUID.randomUUID().toString();
            mediaObject.actionUrl = webUrl;
            if (!Utils.isNull2(title)) {
                mediaObject.title = title;
            }
            if (!Utils.isNull2(content)) {
                mediaObject.description = content;
            }

            Bitmap thumb = bitmap;
            // Shrinks the thumbnail to about 32768 bytes: dividing both sides by sqrt(bytes/32768)
            // divides the pixel count by bytes/32768. For example, a 400x400 bitmap at 4 bytes per
            // pixel is 640000 bytes, rate = sqrt(19.53) ≈ 4.42, and the result is 90x90 = 32400
            // bytes.
            if (thumb.getByteCount() > 32768) {
                double rate = thumb.getByteCount() * 1.0 / 32768;
                rate = Math.sqrt(rate);
                thumb = Bitmap.createScaledBitmap(thumb, (int) (thumb.getWidth() / rate), (int) (thumb.getHeight() / rate), true);
            }

            if (thumb == null) {
                thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ciba_logo);
            }

            // Compresses the thumbnail to JPEG at quality 85; if compression throws, thumbData
            // stays unset and the message is still sent.
            ByteArrayOutputStream baos = null;
            try {
                baos = new ByteArrayOutputStream();
                thumb.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                mediaObject.thumbData = baos.toByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            message.mediaObject = mediaObject;
        }

        // The full bitmap is always attached as the image, whether or not a webpage object was
        // added.
        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(bitmap);
        message.imageObject = imageObject;

        wbAPI.shareMessage(message, true);
    }

    /**
     * 分享图片
     *
     * @param isFriend 是否好友
     * @param title    分享图片的标题。若参数为空或null，则图片没有标题。
     * @param content  分享图片的描述内容。若参数为空或null，则图片没有描述。
     * @param bitmap   分享的位图。
     */
    public void shareWeixin(boolean isFriend, String title, String content, Bitmap bitmap) {
        Log.d(TAG, "shareWeixin isFriend:" + isFriend + ", title:" + title + ", message:" + content);
        if (!Utils.isNetConnectNoMsg(this)) {
            KToast.show(this, getResources().getString(R.string.toast_msg_net_connect_fail));
            finish();
            return;
        }

        if (bitmap == null && Utils.isNull(title) && Utils.isNull(content)) {
            finish();
            return;
        }

        // The WeChat app id comes from PayManager and is registered before the installation check.
        String WX_APPID = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication(), WX_APPID);
        api.registerApp(WX_APPID);
        if (!api.isWXAppInstalled()) {
            KToast.show(this, "微信没有安装");
            finish();
            return;
        }

        if (!Utils.isAppInstalled(KApp.getApplication(), "com.tencent.mm")) {
            KToast.show(this, "微信客户端没有安装");
            finish();
            // todo 分享默认图片
        }

        WXImageObject imageObject = null;
        int THUMB_WEIGHT = THUMB_SIZE_WIDTH;
        int THUMB_HEIGHT = THUMB_SIZE_HEIGHT;
        if (bitmap != null) {
            // Rewrites SHARE_PIC_PATH from the bitmap. inJustDecodeBounds then reads only its
            // width and height, without allocating pixels.
            Utils.savePic(bitmap, SHARE_PIC_PATH);
            imageObject = new WXImageObject(bitmap);
            try {

                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(SHARE_PIC_PATH, options);
                int height = options.outHeight;
                int width = options.outWidth;
                // Example: 800x400 landscape gives ratio 0.5, so the thumbnail is 200x100. A
                // 400x800 portrait gives 100x200. A square image takes the else branch and becomes
                // 200x200.
                if (height > 0 && width > 0) {
                    if (width > height) {
                        float ratio = (float) height / width;
                        THUMB_HEIGHT = (int) (THUMB_SIZE_HEIGHT * ratio);
                        THUMB_WEIGHT = THUMB_SIZE_HEIGHT;
                    } else {
                        float ratio = (float) width / height;
                        THUMB_WEIGHT = (int) (THUMB_SIZE_HEIGHT * ratio);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        }

        WXMediaMessage msg;
        // Without webUrl the image itself is the media. With webUrl a webpage message is sent, and
        // the bitmap only supplies its thumbnail.
        if (Utils.isNull(webUrl)) {
            msg = new WXMediaMessage();
            if (bitmap != null && imageObject != null) {
                msg.mediaObject = imageObject;
            }
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = webUrl;
            msg = new WXMediaMessage(webpageObject);
        }
        if (!Utils.isNull2(title)) {
            msg.title = title;
        }
        if (!Utils.isNull2(content)) {
            msg.description = content;
        }
        if (bitmap != null) {
            msg.setThumbImage(Bitmap.createScaledBitmap(bitmap, THUMB_WEIGHT, THUMB_HEIGHT, true));
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        // isFriend is true for the "weixinf" type, which posts to the timeline; false sends to a
        // chat session.
        req.scene = isFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Builds a transaction id from the type followed by the current millisecond count, or the
     * count alone when the type is null.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();

    }

    /**
     * 分享到qzone
     */
    private void shareToQzone(String title, String content, Bitmap bitmap, String imageUrl) {
        Log.d(TAG, "shareToQzone() ...");
        if (!Utils.isNetConnectNoMsg(this)) {
            KToast.show(this, getResources().getString(R.string.toast_msg_net_connect_fail));
            finish();
            return;
        }

        // Tests imageUrl rather than a bitmap, because QQ Zone receives the image as a URL list.
        if (Utils.isNull(imageUrl) && Utils.isNull(title) && Utils.isNull(content)) {
            finish();
            return;
        }

        if (!Utils.isAppInstalled(this, "com.tencent.mobileqq")) {
            KToast.show(this, "QQ客户端没有安装");
            finish();
            // todo 分享默认图片
        }

        // Every outcome finishes the activity; on completion a local "share_succeefull" broadcast
        // with type 3 is sent before the success toast.
        iUiListener = new DefaultUiListener() {
            @Override
            public void onCancel() {
                Log.d(TAG, "on cancelled");
                KToast.show(StartShareActivity.this, "QQ空间分享取消");
                finish();
            }

            @Override
            public void onError(UiError uiError) {
                Log.d(TAG, "on error!");
                KToast.show(StartShareActivity.this, "QQ空间分享失败");
                finish();
            }

            @Override
            public void onComplete(Object response) {
                Log.d(TAG, "on complete!  response:" + response);
                Intent i = new Intent("share_succeefull");
                i.putExtra("type", 3);
                KLocalReceiverManager.sendBroadcast(StartShareActivity.this, i);
                KToast.show(StartShareActivity.this, getResources().getString(R.string.oxford_share_succeed));
                finish();
            }
        };

        //必要参数
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        //分享的标题
        params.putString("title", title);
        //分享的评论
        params.putString("summary", content);
        //分享的跳转链接
        if (Utils.isNull(webUrl)) {
            // Without webUrl, the image URL also serves as the link target.
            params.putString("targetUrl", imageUrl);
        } else {
            params.putString("targetUrl", webUrl);
        }
        //分享的图片, 以ArrayList<String>的类型传入
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(imageUrl);
        params.putStringArrayList("imageUrl", imgUrlList);

        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication());

        try {
            // The result arrives later, through onActivityResult into iUiListener; only an
            // exception thrown by the call itself finishes the activity here.
            mTencent.shareToQzone(this, params, iUiListener);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
        // Increments the qzone share counter asynchronously right after the call, whatever the
        // share's later outcome.
        Utils.addIntegerTimesAsync(this, "oxford-share-qzone", 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only shareToQzone sets iUiListener, so results for other share types skip the Tencent
        // handlers.
        if (iUiListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, iUiListener);
            // QQ SDK request code and share result codes
            if (requestCode == 10100) {
                if (resultCode == 10103 || resultCode == 10104
                        || resultCode == 11103) {
                    Tencent.handleResultData(data, iUiListener);
                }
            }
        }
    }
}
