/*
 * Presents a share dialog that sends the content of a ShareBean to Weibo, to WeChat chat or
 * timeline, or to Qzone through each platform's SDK. Each constructor records the share type in
 * static fields, and callers open the dialog with show(ShareBean), because the no-argument show()
 * does nothing. onCreate sizes the window and wires the buttons. Each button builds its platform
 * request, notifies the optional listener, then dismisses. Dismissing recycles the thumbnail and
 * drops the bean, so every showing needs a fresh bean.
 */
package com.velberia.comui;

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

public class ShareDailog extends Dialog implements IDestoryable {
    private static final String TAG = ShareDailog.class.getSimpleName();
    private Bitmap thumbBmp;
    private Activity context;
    private ShareBean shareBean;
    private static final int THUMB_SIZE_WIDTH = 130;
    private static final int THUMB_SIZE_HEIGHT = 80;
    /**
     * Thumbnail size shared by the WeChat thumbnail and the Weibo web page thumbnail; it defaults
     * to 130x80 and setMode(1) switches it to 100x130.
     */
    private int thumb_size_w = THUMB_SIZE_WIDTH;  //以此宽高作为默认尺寸，此时是其它样式都是同一尺寸
    private int thumb_size_h = THUMB_SIZE_HEIGHT;
    /**
     * Static, so the most recently constructed dialog's type wins; onQQZoneShareSuccess reads it
     * to count novel shares.
     */
    public static ConstantS.SHARE_TYPE mShareType;
    /**
     * Public static record of the last WeChat target (true for timeline), written by shareWeixin
     * and readable after the dialog is gone.
     */
    public static  boolean  sWeChatFriend;

    /**
     * Callbacks fire after the platform request has been issued and before the dialog dismisses
     * itself.
     */
    interface OnShareClickListener {
        void onWeiboShareClick();

        void onWeiXinShareClick();

        void onWeiXinFriendShareClick();

        void onQzoneShareClick();
    }

    private OnShareClickListener onShareClickListener;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Uses the default dialog theme; a null share type leaves ShareSucceefullActivity.sShareType
     * unchanged.
     */
    public ShareDailog(Activity context, ShareBean shareBean , ConstantS.SHARE_TYPE shareType) {
        super(context);
        this.context = context;
        this.shareBean = shareBean;
        mShareType= shareType;
        if(shareType!=null){
            ShareSucceefullActivity.sShareType = shareType.getType();
        }

    }

    /**
     * Themed with R.style.dialog and given no bean, so the bean has to arrive through
     * show(ShareBean) before any button is pressed.
     */
    public ShareDailog(Activity context , ConstantS.SHARE_TYPE shareType)
    {
        super(context, R.style.dialog);
        this.context = context;
        mShareType= shareType;
        if(shareType!=null){
            ShareSucceefullActivity.sShareType = shareType.getType();
        }

    }

    private int mode = 0;

    /**
     * mode 1 时缩略图尺寸为 100*130
     */
    public void setMode(int mode) {
        // Only mode 1 changes the size, and other values do not restore 130x80, so call this
        // before any share builds a thumbnail.
        this.mode = mode;
        if (mode == 1) {
            thumb_size_w = 100;
            thumb_size_h = 130;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // requestWindowFeature above must run before setContentView, or the window rejects the
        // feature request.
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        setContentView(R.layout.share_dialog);

        context.getWindowManager();
        DisplayMetrics d = Utils.getScreenMetrics(context);
        // One pixel wider than the screen, for example 1080 becomes 1081; on tablets the dimension
        // resource replaces it.
        int width = d.widthPixels + 1;
        WindowManager.LayoutParams attributes = window.getAttributes();
        boolean isPad = KApp.getApplication().isPad();
        attributes.width = width;
        if (isPad) {
            attributes.width = context.getResources().getDimensionPixelSize(R.dimen.guid_view_width);
        }
        window.setAttributes(attributes);
        // Tags the application with this dialog as the origin of the share.
        KApp.getApplication().setShareFromActivity("ShareDailog");

        Button btnWeibo = (Button) findViewById(R.id.share_weibo);
        btnWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Order matters: the share reads shareBean before dismiss() sets it to null and
                // recycles thumbBmp.
                shareWeibo();
                if (onShareClickListener != null) {
                    onShareClickListener.onWeiboShareClick();
                }
                dismiss();

            }
        });

        Button btnWeixin = (Button) findViewById(R.id.share_weixin);
        btnWeixin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareWeixin(false);
                if (onShareClickListener != null) {
                    onShareClickListener.onWeiXinShareClick();
                }
                dismiss();

            }
        });

        Button btnWeixinFriend = (Button) findViewById(R.id.share_weixin_friend);
        btnWeixinFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareWeixin(true);
                if (onShareClickListener != null) {
                    onShareClickListener.onWeiXinFriendShareClick();
                }
                dismiss();

            }
        });

        Button btnQzone = (Button) findViewById(R.id.share_qzone);
        btnQzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Qzone parameters: request type 0, title, summary, target URL, and a one-element
                // list holding the image URL.
                Bundle params = new Bundle();
                params.putInt("req_type", 0);
                params.putString("title", shareBean.getShareQZoneTitle());
                params.putString("summary", shareBean.getShareQZoneContent());
                params.putString("targetUrl", shareBean.getShareUrl());
                ArrayList<String> imageUrl = new ArrayList<String>();
                imageUrl.add(shareBean.getShareBitmapUrl());
                params.putStringArrayList("imageUrl", imageUrl);
                doShareToQzone(params);
                if (onShareClickListener != null) {
                    onShareClickListener.onQzoneShareClick();
                }
                dismiss();

            }
        });

        Button btnCancel = (Button) findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

    }

    /**
     * Left empty so that the dialog only opens through show(ShareBean), which supplies the bean
     * first.
     */
    @Override
    public void show() {
    }

    /**
     * The bean is stored before super.show(), which triggers onCreate on first display.
     * Registration lets the application call destroySomething to close the dialog.
     */
    public void show(ShareBean shareBean) {
        this.shareBean = shareBean;
        super.show();
        KApp.getApplication().addDestroyable(this);
    }

    private void shareWeibo() {
        // The toast below only warns; the message is still built with whatever bitmap the bean
        // holds and is still sent.
        IWBAPI mWBAPI = WeiboApi.createApi(context);
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
        if (shareBean.getShareBitmap() == null) {
            KToast.show(context, "图片未完成加载,无法分享到微博");
        }

        TextObject textObject = new TextObject();
        textObject.text = shareBean.getShareWeiboText();
        weiboMessage.textObject = textObject;

        ImageObject imageObject = new ImageObject();
        imageObject.setImageData(shareBean.getShareBitmap());

        weiboMessage.imageObject = imageObject;
        // Book shares (shareCat 1) also carry a web page object. Building it stores a scaled
        // thumbnail in thumbBmp.
        if(shareBean.shareCat == 1){
            //书籍类型要添加连接对象
            weiboMessage.mediaObject = getNovelShareWebpageObj(shareBean.getShareBitmap());
        }

        mWBAPI.shareMessage(weiboMessage, true);
    }

    /**
     * 分享到微信摸个板块.
     * @param weChatFriend true 分享到朋友圈，false 分享给好友
     */
    public void shareWeixin(boolean weChatFriend) {
        // Stored before the install check, which only shows a toast and does not stop the request.
        sWeChatFriend = weChatFriend;
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(context, "微信客户端没有安装");
        }
        String APP_ID = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), APP_ID);
        api.registerApp(APP_ID);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getShareUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        //朋友圈时，title作为分享内容
        if (!TextUtils.isEmpty(shareBean.getShareWeixinTitle()) && !weChatFriend) {
            msg.title = shareBean.getShareWeixinTitle();
            msg.description = shareBean.getShareWeixinContent();
        }else{
            msg.title = shareBean.getShareWeixinContent();
        }

        // Falls back to the bundled default share icon when the bean has no bitmap. The scaled
        // copy is kept in a field so that dismiss() can recycle it.
        if (shareBean.getShareBitmap() != null) {
            thumbBmp = Bitmap.createScaledBitmap(shareBean.getShareBitmap(), thumb_size_w, thumb_size_h, true);
        } else {
            thumbBmp = Bitmap.createScaledBitmap(((BitmapDrawable) KApp.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.icon_default_share)).getBitmap(), thumb_size_w, thumb_size_h, true);
        }

        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // true maps to the timeline scene, false to a one-to-one chat session.
        req.scene = weChatFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 构造一个基于时间戳的请求标识
     */
    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type, for example "webpage" and 1234 give
        // "webpage1234"; a null type gives just "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void dismiss() {
        // The thumbnail is recycled only after the window is gone. Nulling the bean means a reused
        // dialog must be shown again with a bean.
        super.dismiss();
        if (thumbBmp != null) {
            thumbBmp.recycle();
            thumbBmp = null;
        }
        shareBean = null;
    }

    private void doShareToQzone(Bundle params) {
        // Like the WeChat check, this only warns and then proceeds with the share.
        if (!Utils.isAppInstalled(context, "com.tencent.mobileqq")) {
            KToast.show(context, "QQ客户端没有安装");
        }
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication().getApplicationContext());
        try {
            // An error shows a failure toast, completion runs the success path, and cancelling
            // does nothing. Any exception thrown by shareToQzone is caught and ignored.
            mTencent.shareToQzone(context, params, new DefaultUiListener() {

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
            });
        } catch (Exception e) {

        }

    }

    @Override
    public void destroySomething() throws Exception {
        // Called through the application's destroyable list; a dialog that is already hidden is
        // left alone.
        if (isShowing()) {
            dismiss();
        }

    }

    /**
     * Shows a toast and opens the success screen. FLAG_ACTIVITY_NEW_TASK is required because the
     * activity is started from the application context rather than from an activity. Novel shares
     * also add one to the "novel_share_qq" counter.
     */
    private void onQQZoneShareSuccess() {
        KToast.show(context ,  "QQ空间分享成功"  );
        Intent intent = new Intent();
        intent.setClass(KApp.getApplication().getApplicationContext(), ShareSucceefullActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        KApp.getApplication().getApplicationContext().startActivity(intent);
        //小说分享成功次数统计
        if( mShareType == ConstantS.SHARE_TYPE.NOVEL){
            Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "novel_share_qq", 1);
        }
    }

    /**
     * Builds Weibo's link card: the share URL, a UUID identifier, the Weibo text as the
     * description, and a JPEG thumbnail at quality 85. It overwrites thumbBmp, which dismiss()
     * later recycles.
     */
    private WebpageObject getNovelShareWebpageObj(Bitmap bitmap) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.actionUrl = shareBean.getShareUrl();
        mediaObject.identify = Utils.getUUID(KApp.getApplication());
        mediaObject.title = "点击查看";
        mediaObject.description = shareBean.getShareWeiboText();

        thumbBmp = Bitmap.createScaledBitmap(bitmap, thumb_size_w, thumb_size_h, true);
        // The stream is closed in finally. A compression failure is only printed, which leaves
        // thumbData unset.
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            thumbBmp.compress(Bitmap.CompressFormat.JPEG, 85, baos); // 设置缩略图
            mediaObject.thumbData = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mediaObject;
    }

    /**
     * 获取在线图书分享的情况下的分享额文案（要求要有微信和微博）。
     * @param bookName  书名
     */
    public static String getBookShareMessage(String bookName){
        return "分享给你一本英文好书：《"+bookName+"》，我是用词霸读完的，真的很赞.";
    }
    /**
     * 获取在线图书分享的情况下的分享额文案（要求没有微信）。
     * @param bookName  书名
     */
    public static String getBookShareMessageNoWechat(String bookName){
        return "推荐一本英文好书：《"+bookName+"》，我是用词霸读完的，真的很赞.";
    }
}
