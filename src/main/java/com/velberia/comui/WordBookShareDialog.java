/*
 * Shows a dialog celebrating word-book progress and shares a server-built picture to Weibo, to
 * WeChat chat or timeline, or to QQ Zone. makeDialog stores the stats and starts a background
 * thread that fetches the picture URL and downloads the file to a fixed cache path; meanwhile it
 * builds the dialog with a spinning animation. The thread reports through mHandler: success swaps
 * the animation for the picture, and failure toasts and closes the dialog. Weibo and WeChat decode
 * the cached file again, while QQ Zone sends the URL. Registering as destroyable lets
 * destroySomething close a still-open dialog.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.ShareSucceefullActivity;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.StreamUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.interfaces.IDestoryable;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONObject;

public class WordBookShareDialog implements IDestoryable{

    private String TAG = "WordBookShareDialog";
    /**
     * Fixed thumbnail size for WeChat; the downloaded picture is scaled to exactly 120 by 200 px
     * whatever its own proportions.
     */
    private static final int THUMB_SIZE_WIDTH = 120;
    private static final int THUMB_SIZE_HEIGHT = 200;
    private static final String SHARE_WORDBOOK_URL = Const.SEARCH_NET_WORD_URL;
    private static final String SHARE_TITLE = " ";
    private static final String SHARE_SUMMARY = " ";
    /**
     * Static, so it is shared by every instance; checkAndDownload clears it before each request,
     * and a non-empty value means the server returned a picture URL.
     */
    private static String shareWordBookPicUrl = "";
    /**
     * Single cache file: each download overwrites it, and the preview and the Weibo and WeChat
     * shares all decode it from here.
     */
    private static final String SHARE_PIC_PATH = Const.CATCH_DIRECTORY + "wordbook_share.png";
    private TextView titleTv,contentTv,picTv;
    private TextView shareText;
    private ImageView progressIv;
    private ImageView sharePic,closeIv;
    private AnimationDrawable progressAd;
    private Context mcontext;
    private AlertDialog mydialog;
    private int words, percent, days;
    private int type;
    /**
     * Rows are picked by type - 1, so type must be 1 to 4. Column 0 is the heading and column 1
     * the body, except in row 3, where the body becomes column 1 + days + column 2; for example,
     * days 7 gives "连续7天的坚持值得学习值得炫耀".
     */
    private final String[][] title = {{"恭喜您完成生词本", "快让小伙伴们膜拜你吧"}, {"启奏陛下","这个时刻值得您颁发旨意昭告天下喜大普奔"}, {"我是传奇",
            "连续", "天的坚持值得学习值得炫耀"},{"当日成绩","再小的进步也是别人的一大步"}};

    /**
     * context is later cast to Activity for the QQ Zone share, so it must be an Activity for that
     * share to run.
     */
    public void makeDialog(Context context, int type  ,int days, int words, int percent){
        mcontext = context;
        this.type = type;
        this.days = days;
        this.words = words;

        this.percent = percent;
        // The download starts after the fields are assigned, since checkAndDownload reads mcontext,
        // type, days, words and percent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkAndDownload();
            }
        }).start();

        KApp.getApplication().setShareFromActivity("WordBookShareActivity");
        mydialog = new AlertDialog.Builder(context, R.style.dialog).create();
        // The dialog is shown before its window gets the custom layout, so setContentView replaces
        // the default dialog content and the findViewById calls below search that layout.
        mydialog.show();
        KApp.getApplication().addDestroyable(this);
        mydialog.setCanceledOnTouchOutside(true);
        Window window = mydialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setContentView(R.layout.word_book_share_dialog);

        // On phones the width is the screen width plus one pixel, so 1080 gives 1081, and the
        // window keeps its own height. On tablets both width and height come from fixed dimensions
        // instead.
        int screenWidth = Utils.getScreenMetrics(this.mcontext).widthPixels+1;

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        boolean isPad = KApp.getApplication().isPad();

        layoutParams.width = 1 * screenWidth;
        if (isPad){
            layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.wordbook_diaglog_width);
            layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.wordbook_dialog_height);
        }
        window.setAttributes(layoutParams);

        closeIv = window.findViewById(R.id.close_dailog);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        titleTv = window.findViewById(R.id.title);
        titleTv.setText(title[type-1][0]);
        contentTv = window.findViewById(R.id.content);
        if (type == 3) {
            title[type-1][1] += days + title[type-1][2];
        }
        sharePic = window.findViewById(R.id.my_share_iv);
        picTv = window.findViewById(R.id.wordbook_share_iv_tv);
        progressIv = window.findViewById(R.id.progress_iv);
        // The progress ImageView's drawable must be an AnimationDrawable for this cast. The
        // animation runs until mHandler reports success or failure.
        progressAd = (AnimationDrawable) progressIv.getDrawable();
        progressAd.start();
        contentTv.setText(title[type-1][1]);
        shareText = window.findViewById(R.id.wordbook_share_text_tv);

        // 两侧补 "-" 直到文字宽度接近分享图宽度
        String text = shareText.getText().toString();
        float w = shareText.getPaint().measureText(shareText.getText().toString());
        int picWidth = context.getResources().getDimensionPixelSize(R.dimen.wordbook_share_pic_width);
        // Each pass adds one dash at both ends and measures again, stopping once the text is
        // within 10 px of the picture width; text that is already that wide is left as it is.
        while ((picWidth - w) > 10){
            text = "-"+text+"-";
            w = shareText.getPaint().measureText(text);
        }
        shareText.setText(text);

        Button shareWeibo = window.findViewById(R.id.share_weibo);
        shareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    shareWeibo();
                } catch (Exception e) {
                    Log.e(TAG, "share to weibo failed!", e);
                }
                // Weibo closes the dialog even when shareWeibo throws, and the WeChat buttons also
                // close it after sharing, while the QQ Zone button leaves it open.
                dismiss();
            }
        });

        Button shareWeixin = window.findViewById(R.id.share_weixin);
        shareWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeixin(false);
                dismiss();
            }
        });

        Button mShareWeixinFriend = window.findViewById(R.id.share_weixin_friend);
        mShareWeixinFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeixin(true);
                dismiss();
            }
        });

        Button shareQzone = window.findViewById(R.id.share_qzone);
        shareQzone.setOnClickListener(new View.OnClickListener() {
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
     * Sends a blank title and summary with the cached picture as image data. The picture is
     * decoded from the file at click time, so the toast appears when the download has not finished
     * yet.
     */
    private void shareWeibo() {
        if (!Utils.isNetConnectNoMsg(mcontext)) {
            KToast.show(mcontext, mcontext.getResources().getString(R.string.toast_msg_net_connect_fail));
            return;
        }
        IWBAPI weiboAPI = WeiboApi.createApi(mcontext);
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        TextObject textObj = new TextObject();
        textObj.text = SHARE_TITLE;
        textObj.description = SHARE_SUMMARY;
        weiboMessage.textObject = textObj;
        ImageObject imageObj = new ImageObject();
        Bitmap bitmap = getShareBitmap();
        if(null == bitmap){
            KToast.show(mcontext,"图片未完成加载,无法分享到微博");
        }
        imageObj.setImageData(bitmap);
        weiboMessage.imageObject = imageObj;
        weiboAPI.shareMessage(weiboMessage, true);
    }

    /**
     * isPyq true posts to the WeChat timeline and false posts to a chat. The WeChat SDK check ends
     * the share when the app is missing, while the package-name check after it only shows a toast.
     */
    public void shareWeixin(boolean isPyq) {
        if (!Utils.isNetConnectNoMsg(mcontext)) {
            KToast.show(mcontext, mcontext.getResources().getString(R.string.toast_msg_net_connect_fail));
            return;
        }
        String wxAppId = PayManager.getInstance().getWeiXinAppId();
        IWXAPI wxapi = WXAPIFactory.createWXAPI(KApp.getApplication(), wxAppId);
        wxapi.registerApp(wxAppId);
        if (!wxapi.isWXAppInstalled()) {
            KToast.show(mcontext, "微信没有安装");
            return;
        }
        if (!Utils.isAppInstalled(mcontext, "com.tencent.mm")) {
            KToast.show(mcontext, "微信客户端没有安装");
        }
        // The full image and the thumbnail both read the downloaded file; until it is there,
        // nothing is sent.
        WXImageObject mediaObj = new WXImageObject(BitmapFactory.decodeFile(SHARE_PIC_PATH));
        WXMediaMessage wxMsg = new WXMediaMessage();
        wxMsg.mediaObject = mediaObj;
        wxMsg.title = SHARE_TITLE;
        wxMsg.description = SHARE_SUMMARY;
        Bitmap bm = getShareBitmap();
        if (null == bm) {
            KToast.show(mcontext, "图片未完成加载,无法分享到微信");
            return;
        }
        // Scaling ignores the aspect ratio: 600 by 1000 keeps its shape at 120 by 200, while 800
        // by 800 is stretched.
        bm = Bitmap.createScaledBitmap(bm, THUMB_SIZE_WIDTH, THUMB_SIZE_HEIGHT, true);
        wxMsg.setThumbImage(bm);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = this.buildTransaction("img");
        req.message = wxMsg;
        req.scene = isPyq ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        boolean ret = wxapi.sendReq(req);
        Log.d(TAG, "发送结果:" + ret);
    }

    /**
     * Sends the server picture URL to QQ Zone as both target and image, with request type 1. The
     * QQ package check only warns, and any exception thrown while starting the share is dropped.
     */
    private void doShareToQzone() {
        if (!Utils.isNetConnectNoMsg(mcontext)) {
            KToast.show(mcontext, mcontext.getResources().getString(R.string.toast_msg_net_connect_fail));
            return;
        }
        if (!Utils.isAppInstalled(mcontext, "com.tencent.mobileqq")) {
            KToast.show(mcontext, "QQ客户端没有安装");
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", SHARE_TITLE);
        params.putString("summary", SHARE_SUMMARY);
        params.putString("targetUrl", shareWordBookPicUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(shareWordBookPicUrl);
        params.putStringArrayList("imageUrl", imageUrls);//图片地址ArrayList
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication());
        try {
            // On error the message is shown through mHandler; on completion a success toast is
            // shown directly and ShareSucceefullActivity is started from mcontext.
            tencent.shareToQzone((Activity) mcontext, params, new DefaultUiListener() {

                @Override
                public void onCancel() {
                    Log.d(TAG, "on cancelled");
                }

                @Override
                public void onError(UiError e) {
                    Log.d(TAG, "on error!");
                    if (e != null) {
                        Log.d(TAG, "errorDetail:" + e.errorDetail + ", errorMessage:" + e.errorMessage);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                KToast.show(mcontext, e.errorMessage);
                            }
                        });

                    }
                }

                @Override
                public void onComplete(Object response) {
                    Log.d(TAG, "on complete!  response:" + response);
                    KToast.show(mcontext, mcontext.getResources().getString(R.string.oxford_share_succeed));
                    onQQZoneShareSuccess();
                }

            });
        } catch (Exception ex) {

        }
    }

    private void onQQZoneShareSuccess() {
        Intent intent = new Intent();
        intent.setClass(mcontext, ShareSucceefullActivity.class);
        mcontext.startActivity(intent);
    }

    /**
     * BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded, and the
     * share methods treat that as the download not having finished.
     */
    private Bitmap getShareBitmap() {
        return BitmapFactory.decodeFile(SHARE_PIC_PATH);
    }


    private BitmapDrawable getShareDrawable() {
        BitmapFactory.decodeFile(SHARE_PIC_PATH);
        return new BitmapDrawable(mcontext.getResources(), getShareBitmap());
    }

    /**
     * With a null type the id is just the millisecond count; otherwise the type comes first, such
     * as "img" followed by the time, so repeated shares get distinct ids.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    //向服务器请求用户的分享图片
    private void getSharePicureUrl() {
        // Builds a query such as shareType=3&shareDays=7&shareWords=120&sharePercent=80 and calls
        // the server synchronously. This runs only on the background thread started by makeDialog.
        StringBuffer params = new StringBuffer();
        params.append("shareType").append("=").append(type).append("&");
        params.append("shareDays").append("=").append(days).append("&");
        params.append("shareWords").append("=").append(words).append("&");
        params.append("sharePercent").append("=").append(percent);

        String WordsUrl = Utils.createCommonCategeryMethodRequestUrl(mcontext,
                SHARE_WORDBOOK_URL, "scbshare", "getsharepic", params.toString());
        try {
            Response response = OkHttpUtils.get()
                    .url(WordsUrl)
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build()
                    .execute();

            JSONObject jsonObject = new JSONObject(response.body().string());
            // Status 1 stores the picture URL, and any other status sends the failure message. A
            // reply without status leaves the URL empty, so checkAndDownload stops and the dialog
            // keeps its animation.
            if (jsonObject.has("status")) {
                if(jsonObject.getInt("status") == 1){
                    shareWordBookPicUrl = jsonObject.getString("img");
                }else{
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED_DIALOG_DISMISS);
                }
            }
        } catch (IOException ex) {
            Log.e(TAG, "ex", ex);
            ex.printStackTrace();
            // Network and parsing failures close the dialog through delayDismiss, 2 s later and
            // after a failure toast.
            delayDismiss();
        } catch (Exception e) {
            Log.e(TAG, "ex", e);
            e.printStackTrace();
            delayDismiss();
        }
        return;
    }

    private void delayDismiss() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KToast.show(mcontext,mcontext.getString(R.string.wordbook_share_failed));
                dismiss();
            }
        }, 2000);
    }

    private void checkAndDownload() {
        Log.d(TAG, "checkAndDownload ... " + SHARE_PIC_PATH);
        // Clearing the static URL first means a stale value from an earlier dialog cannot trigger
        // a download when this request fails.
        shareWordBookPicUrl = "";
        getSharePicureUrl();
        if(shareWordBookPicUrl.isEmpty()){
            return;
        }
        try {
            Response response = OkHttpUtils.get().url(shareWordBookPicUrl)
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .build()
                    .execute();
            int code = response.code();
            // Only HTTP 200 writes the file and posts UPDATE_IMAGE_MSG; any other code posts
            // nothing and leaves the animation running.
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = response.body().byteStream();
                OutputStream outputStream = new FileOutputStream(new File(SHARE_PIC_PATH));
                StreamUtils.copyStream(inputStream, outputStream);
                Log.d(TAG, "finish download!");
                response.close();
                // The image update is posted only after the copy returns, so the handler decodes
                // the written file.
                mHandler.sendEmptyMessage(UPDATE_IMAGE_MSG);
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG,"download faild!!!");
            mHandler.sendEmptyMessage(DOWNLOAD_FAILED_DIALOG_DISMISS);
        }
    }


    /**
     * Does nothing before makeDialog has created the dialog; otherwise it cancels the dialog,
     * which also closes it.
     */
    public void dismiss() {
        if (mydialog == null) {
            return;
        }
        mydialog.cancel();
    }


    /**
     * Reads mydialog directly, so makeDialog must have run first.
     */
    public boolean isShowing() {
        return mydialog.isShowing();
    }

    private final int UPDATE_IMAGE_MSG = 1;
    private final int DOWNLOAD_FAILED_DIALOG_DISMISS = 2;
    /**
     * new Handler() binds to the looper of the thread that constructs this object, and its cases
     * touch views, so the object must be created on the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On success the placeholder text and the animation are hidden and the picture
                // decoded from the cache file is shown.
                case UPDATE_IMAGE_MSG:
                    picTv.setVisibility(View.GONE);
                    progressAd.stop();
                    progressIv.setVisibility(View.GONE);
                    sharePic.setImageDrawable(getShareDrawable());
                    break;
                case DOWNLOAD_FAILED_DIALOG_DISMISS:
                    KToast.show(mcontext,mcontext.getString(R.string.wordbook_share_failed));
                    progressAd.stop();
                    progressIv.setVisibility(View.GONE);
                    dismiss();
                default:
                    break;
            }
        }
    };

    @Override
    public void destroySomething() throws Exception {
        // Closes the dialog only while it is showing.
        if(mydialog != null && mydialog.isShowing()){
            dismiss();
        }
    }
}
