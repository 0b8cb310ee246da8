/*
 * Shows a share screen whose buttons send one image, with a fixed title and summary, to Weibo, to
 * a WeChat chat or timeline, or to QQ Zone, or close the screen. onCreate wires the buttons and
 * starts a background thread that makes sure the image exists at SHARE_PIC_PATH, either by
 * downloading it from SHARE_PIC_IMAGE_URL or, after an I/O failure, by writing a bundled drawable
 * there. Each share method checks the network first and rebuilds the local file from the drawable
 * if it is still absent. It then builds the request for that service's SDK. The Weibo and WeChat
 * paths read the local file, while the QQ Zone path passes the remote URL. Skip, Weibo, WeChat
 * chat and QQ Zone attempts each bump a named counter through Utils.addIntegerTimesAsync.
 */
package com.velberia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.Application.KApp;
import com.velberia.activitys.ShareSucceefullActivity;
import com.velberia.comui.KToast;
import com.velberia.util.Const;
import com.velberia.util.ConstantS;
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
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class OxFordShareActivity extends Activity {
    /**
     * Local cache file shared by the download thread and all three share paths; checkAndDownload
     * and checkImgExist both decide what to do by testing whether it exists.
     */
    private final static String SHARE_PIC_PATH = Const.CATCH_DIRECTORY
      + "oxford_share.png";
    /**
     * Remote copy of the image; it is downloaded into SHARE_PIC_PATH and is also given to QQ Zone
     * as both the target link and the only image URL.
     */
    private final static String SHARE_PIC_IMAGE_URL = UrlConst.CDN_URL
      + "/web/oxford/images20150327/share.jpg";

    private static final String TAG = "OxFordShareActivity";
    private static final String SHARE_TITLE = "我用牛津词典,金山词霸买单";
    private static final String SHARE_SUMMARY = "kingsoft";

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity;
     * doShareToQzone's error callback posts its Toast through it, and handleMessage adds nothing
     * beyond the default.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    // 微信分享缩略图尺寸
    private static final int THUMB_SIZE_WIDTH = 120;
    /**
     * Both values go straight to createScaledBitmap, so the WeChat thumbnail is always exactly 120
     * by 200 pixels whatever the source's aspect ratio.
     */
    private static final int THUMB_SIZE_HEIGHT = 200;
    /**
     * 首次显示时用于计算全屏 activity 顶部 padding，在 onResume 中处理后置为 false
     */
    private boolean justCreated = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oxford_share);
        // Records this class's simple name on the application object before any share button can
        // be tapped.
        KApp.getApplication().setShareFromActivity(OxFordShareActivity.class.getSimpleName());
        TextView tv1 = (TextView) findViewById(R.id.oxford_share_bg_skip);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "skip clicked!");
                Utils.addIntegerTimesAsync(OxFordShareActivity.this, "oxford-share-skip", 1);
                finish();
            }
        });
        // 分享到微博
        TextView tv2 = (TextView) findViewById(R.id.oxford_share_button_weibo);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "weibo clicked!");
                // Exceptions from a share path are only logged, so a failed share leaves the
                // screen open with no message beyond any toast the method already showed.
                try {
                    shareWeibo();
                } catch (Exception e) {
                    Log.e(TAG, "share to weibo failed!", e);
                }
            }
        });
        // 分享到微信
        TextView tv3 = (TextView) findViewById(R.id.oxford_share_button_weixin);
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "weixin clicked!");
                try {
                    shareWeixin(false);
                } catch (Exception e) {
                    Log.e(TAG, "share to weixin failed!", e);
                }
            }
        });
        // 微信朋友圈
        TextView tv4 = (TextView) findViewById(R.id.oxford_share_button_cycle);
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "weixin 朋友圈 clicked!");
                try {
                    shareWeixin(true);
                } catch (Exception e) {
                    Log.e(TAG, "share to weixin p failed!", e);
                }
            }
        });
        // 分享到QQ空间
        TextView tv5 = (TextView) findViewById(R.id.oxford_share_button_qq);
        tv5.setOnClickListener(new View.OnClickListener() {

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
        // 标识为分享自 牛津词典
        ShareSucceefullActivity.sShareType = ConstantS.SHARE_TYPE.OXFORD.getType();
        // The download runs off the main thread because checkAndDownload does blocking network and
        // file I/O; a share tapped before it finishes goes through checkImgExist, which writes the
        // bundled drawable if the file is not there yet.
        Thread downloadThread = new Thread(new Runnable() {

            @Override
            public void run() {
                checkAndDownload();
            }
        });
        downloadThread.start();
    };

    @Override
    protected void onResume() {
        // justCreated limits the padding change to the first resume; later resumes, such as
        // returning from a share app, skip it.
        if (justCreated) {
            Utils.changeActivityContentPadding(this);
            justCreated = false;
        }
        super.onResume();
    };

    /**
     * Returns at once when the file exists, so once a file is in place no further download is
     * made. A non-200 status writes nothing and leaves the file absent for checkImgExist to fill;
     * only an IOException triggers the drawable fallback here.
     */
    private void checkAndDownload() {
        Log.d(TAG, "checkAndDownload ... " + SHARE_PIC_PATH);
        if (Utils.isFileExist(SHARE_PIC_PATH)) {
            Log.d(TAG, SHARE_PIC_PATH + " exist!");
            return;
        }
        HttpGet request = new HttpGet(SHARE_PIC_IMAGE_URL);
        // Sends the user token in a cbAuthorization header.
        request.addHeader("cbAuthorization", Utils.getUserToken());
        HttpClient client = new DefaultHttpClient();
        HttpResponse response;
        try {
            response = client.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                // Streams the response body straight into the cache file.
                Utils.copyStream(response.getEntity().getContent(), new FileOutputStream(new File(SHARE_PIC_PATH)));
                Log.d(TAG, "finish download!");
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "download faild!!!");
            try {
                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.oxford_share_bg);
                Utils.savePic(b, SHARE_PIC_PATH);
            } catch (OutOfMemoryError e1) {
                finish();
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be decoded.
     */
    private Bitmap getShareBitmap() {
        return BitmapFactory.decodeFile(SHARE_PIC_PATH);
    }

    /**
     * Decodes the bundled drawable and writes it to SHARE_PIC_PATH, so the paths that read the
     * file have an image even when no download has produced one.
     */
    private void createLocalImgFromResource() {
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.oxford_share_bg);
        Utils.savePic(b, SHARE_PIC_PATH);
    }

    private void checkImgExist() {
        if (!Utils.isFileExist(SHARE_PIC_PATH)) {
            createLocalImgFromResource();
        }
    }

    // 分享图片至新浪微博
    private void shareWeibo() {
        // 提示网络连接不可用
        if (!Utils.isNetConnectNoMsg(this)) {
            Toast.makeText(
              this,
              getResources().getString(R.string.toast_msg_net_connect_fail),Toast.LENGTH_SHORT
            ).show();
            return;
        }
        // 若本地图片路径对应的图片不存在,则由 R 文件的图片重建本地文件
        checkImgExist();

        String APP_KEY = "YOUR_WEIBO_APP_KEY";
        IWeiboShareAPI mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(KApp.getApplication(), APP_KEY);
        mWeiboShareAPI.registerApp(); // 将应用注册到微博客户端
        // Installation is checked before API support; either failure shows its own toast and stops
        // the share before any message is built.
        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
            KToast.show(this, "微博客户端没有安装");
            return;
        }
        if (!mWeiboShareAPI.isWeiboAppSupportAPI()) {
            KToast.show(this, "微博客户端版本太低,不支持分享");
            return;
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObject = new TextObject();
        textObject.text = SHARE_TITLE;
        textObject.description = SHARE_SUMMARY;
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        Bitmap bmp = getShareBitmap();
        if (bmp == null) {
            KToast.show(this, "图片未完成加载,无法分享到微博");
        }
        imageObject.setImageObject(bmp);
        weiboMessage.imageObject = imageObject;

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // Uses the current time in milliseconds as the request's transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        mWeiboShareAPI.sendRequest(request);
        // The counter is bumped after sendRequest returns, whatever the user then does in the
        // Weibo client.
        Utils.addIntegerTimesAsync(this, "oxford-share-weibo", 1);
    }

    /**
     * 分享图片至微信
     */
    public void shareWeixin(boolean isWxCycle) {
        // 提示网络连接不可用
        if (!Utils.isNetConnectNoMsg(this)) {
            Toast.makeText(
              this,
              getResources().getString(R.string.toast_msg_net_connect_fail),
              Toast.LENGTH_SHORT).show();
            return;
        }
        // 若本地图片路径对应的图片不存在,则由 R 文件的图片重建本地文件
        checkImgExist();
        // The same WeChat app id from PayManager both creates the API object and registers the
        // app, which must happen before the install check and sendReq.
        String weixinAppid = PayManager.getInstance().getWeiXinAppId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(KApp.getApplication(), weixinAppid);
        wxapi.registerApp(weixinAppid);
        if (!wxapi.isWXAppInstalled()) {
            Toast.makeText(this, "微信没有安装", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isAppInstalled(KApp.getApplication(), "com.tencent.mm")) {
            KToast.show(this, "微信客户端没有安装");
        }
        WXImageObject imgObj = new WXImageObject();
        // The full image is passed by path, so the file must exist when WeChat reads it; the
        // checkImgExist call above is what guarantees that.
        imgObj.setImagePath(SHARE_PIC_PATH);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.title = SHARE_TITLE;
        msg.description = SHARE_SUMMARY;
        // 设置缩略图
        Bitmap sharePic = getShareBitmap();
        // A missing or undecodable file stops the share before any request is sent, so no
        // thumbnail scaling is attempted on null.
        if (sharePic == null) {
            KToast.show(this, "图片未完成加载,无法分享到微信");
            return;
        }
        Bitmap thumb = Bitmap.createScaledBitmap(sharePic, THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT, true);
        msg.setThumbImage(thumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction字段用于唯一标识一个请求
        req.transaction = buildTransaction("img");
        req.message = msg;
        // true posts to the WeChat timeline, false sends to a chat.
        req.scene = isWxCycle ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        Log.d(TAG, "发送结果:" + wxapi.sendReq(req));
        // Only chat shares are counted; timeline shares add no counter.
        if (!isWxCycle) {
            Utils.addIntegerTimesAsync(this, "oxford-share-wechat", 1);
        }
    }

    /**
     * Prefixes the millisecond clock with the given type, so "img" yields "img" followed by the
     * digits; a null type yields the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
          : type + System.currentTimeMillis();
    }

    /**
     * QQ分享至QQ空间
     */
    private void doShareToQzone() {
        // 提示网络连接不可用
        if (!Utils.isNetConnectNoMsg(this)) {
            Toast.makeText(
              this, getResources().getString(R.string.toast_msg_net_connect_fail),Toast.LENGTH_SHORT
            ).show();
            return;
        }
        // 若本地图片路径对应的图片不存在,则由 R 文件的图片重建本地文件
        checkImgExist();
        if (!Utils.isAppInstalled(KApp.getApplication(), "com.tencent.mobileqq")) {
            KToast.show(this, "QQ客户端没有安装");
        }
        // The bundle keys, including req_type set to 1, are passed unchanged to shareToQzone; the
        // image goes by URL here, so this path does not read the local file.
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", SHARE_TITLE);
        params.putString("summary", SHARE_SUMMARY);
        params.putString("targetUrl", SHARE_PIC_IMAGE_URL);
        ArrayList<String> imgUrls = new ArrayList<String>();
        imgUrls.add(SHARE_PIC_IMAGE_URL);
        params.putStringArrayList("imageUrl", imgUrls);

        Tencent qzone = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication());
        try {
            // The listener runs when the QQ share UI returns: cancel only logs, error logs and
            // toasts the message, and complete toasts success and opens the success screen.
            qzone.shareToQzone(this, params, new IUiListener() {
                @Override
                public void onCancel() {
                    Log.d(TAG, "on cancelled");
                }

                @Override
                public void onError(final UiError e) {
                    Log.d(TAG, "on error!");
                    if (e != null) {
                        Log.d(TAG, "errorDetail:" + e.errorDetail
                          + ", errorMessage:" + e.errorMessage);
                        // The error toast is posted through mHandler so it runs on the looper the
                        // handler was created on.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(OxFordShareActivity.this, e.errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                @Override
                public void onComplete(Object o) {
                    Log.d(TAG, "on complete!  response:" + o);
                    Toast.makeText(OxFordShareActivity.this,
                      OxFordShareActivity.this.getResources().getString(R.string.oxford_share_succeed),
                      Toast.LENGTH_SHORT).show();
                    onQQZoneShareSuccess();
                }
            });
        } catch (Exception e) {
        }
        // Counted once the call returns, whether or not shareToQzone threw, because the empty
        // catch lets control fall through to here.
        Utils.addIntegerTimesAsync(this, "oxford-share-qzone", 1);
    }

    /**
     * Starts ShareSucceefullActivity with no extras; the static sShareType set in onCreate is the
     * only share information this class sets for it.
     */
    private void onQQZoneShareSuccess() {
        Intent intent = new Intent();
        intent.setClass(OxFordShareActivity.this, ShareSucceefullActivity.class);
        startActivity(intent);

    }

}
