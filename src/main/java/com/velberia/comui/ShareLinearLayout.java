/*
 * Provides a row of four share targets (Weibo, WeChat chat, WeChat Moments, Qzone) for a
 * ShareBean. init() must run after the children with ids weibo, wechat, friendly and qzone have
 * been inflated, because it looks them up and binds the clicks. Each click builds and sends its
 * platform message, then reports a type code to the listener: 0 Weibo, 1 chat, 2 Moments, 3 Qzone.
 * Weibo and WeChat take the bean's bitmap, or else the ImageLoader cache entry for its URL; WeChat
 * then falls back to a bundled icon.
 */
package com.velberia.comui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.share.weibo.WeiboApi;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.imageloader.ImageLoader;
import com.velberia.util.PayManager;
import com.velberia.util.Utils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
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

import java.util.ArrayList;

public class ShareLinearLayout extends LinearLayout {
    private static final String TAG = "ShareLinearLayout";
    /**
     * Set only in init(), so toasts and the Qzone activity cast depend on init() having run.
     */
    Context mContext;
    View viewWeChat, viewQzone, viewWebo, viewFriendly;
    private OnShareClickListener mOnShareClickListener;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.mOnShareClickListener = onShareClickListener;
    }

    public ShareLinearLayout(Context context) {
        super(context);
    }

    public ShareLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any listener set earlier through setOnShareClickListener.
     */
    public void init(ShareBean shareBean, OnShareClickListener onShareClickListener) {
        mOnShareClickListener = onShareClickListener;
        mContext = getContext();
        viewWebo = findViewById(R.id.weibo);
        viewWeChat = findViewById(R.id.wechat);
        viewFriendly = findViewById(R.id.friendly);
        viewQzone = findViewById(R.id.qzone);

        viewQzone.setOnClickListener(v -> {
            //分享到QQ空间
            Bundle param = new Bundle();
            param.putInt("req_type", 0);
            param.putString("title", shareBean.getShareQZoneTitle());
            param.putString("summary", shareBean.getShareQZoneContent());
            param.putString("targetUrl", shareBean.getShareUrl());
            ArrayList<String> imageUrl = new ArrayList<>();
            imageUrl.add(shareBean.getShareBitmapUrl());
            param.putStringArrayList("imageUrl", imageUrl);
            doShareToQzone(param);
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onShareClick(3);
            }
        });
        viewFriendly.setOnClickListener(view -> {
            shareWeixin(true, shareBean);
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onShareClick(2);
            }
        });
        viewWeChat.setOnClickListener(view -> {
            shareWeixin(false, shareBean);
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onShareClick(1);
            }
        });
        viewWebo.setOnClickListener(view -> {
            shareWeibo(shareBean);
            if (mOnShareClickListener != null) {
                mOnShareClickListener.onShareClick(0);
            }
        });
    }

    /**
     * Sends a text object and an image object in one Weibo message.
     */
    private void shareWeibo(ShareBean shareBean) {
        IWBAPI wbapi = WeiboApi.createApi(getContext());
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage(); // 初始化微博的分享消息
        weiboMessage.textObject = getTextObj(shareBean);
        weiboMessage.imageObject = getImageObj(shareBean);
        wbapi.shareMessage(weiboMessage, true);
    }

    private void doShareToQzone(final Bundle extras) {
        if (!Utils.isAppInstalled(mContext, "com.tencent.mobileqq")) {
            KToast.show(mContext, "QQ客户端没有安装");
        }

        // A new Tencent instance is created on each click, bound to the application context.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", KApp.getApplication().getApplicationContext());

        try {
            // The cast to Activity is inside the try, so if the layout sits in a context that is
            // not an Activity, the share ends without any message.
            tencent.shareToQzone((Activity) mContext, extras, new DefaultUiListener() {
                @Override
                public void onError(UiError uiError) {
                    KToast.show(mContext, "QQ空间分享失败");
                }

                @Override
                public void onComplete(Object o) {
                    KToast.show(mContext, "QQ空间分享成功");
                }

                @Override
                public void onCancel() {

                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * true selects Moments and false selects chat. Only chat gets a description, cut when over 100
     * characters: 150 characters become the first 99.
     */
    private void shareWeixin(boolean isWxFriend, ShareBean shareBean) {
        if (!Utils.isAppInstalled(KApp.getApplication().getApplicationContext(), "com.tencent.mm")) {
            KToast.show(mContext, "微信客户端没有安装");
        }

        String appId = PayManager.getInstance().getWeiXinAppId();
        IWXAPI api = WXAPIFactory.createWXAPI(KApp.getApplication().getApplicationContext(), appId);
        api.registerApp(appId);
        // 初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareBean.getShareUrl();
        // 用WXWebpageObject对象初始化一个WXMediaMessage对象
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareBean.getShareQZoneTitle();
        if (!isWxFriend) {
            String content = shareBean.getShareQZoneContent();
            if (content.length() > 100) {
                content = content.substring(0, 99);
            }
            msg.description = content;
        }
        // The Weixin title and content override the Qzone text only when that title equals the
        // powerword_daily1 string. Chat then takes both; Moments, or an empty title, puts the
        // Weixin content in the title.
        if (getResources().getString(R.string.powerword_daily1).equals(shareBean.getShareWeixinTitle())) {
            if (!TextUtils.isEmpty(shareBean.getShareWeixinTitle()) && !isWxFriend) {
                msg.title = shareBean.getShareWeixinTitle();
                msg.description = shareBean.getShareWeixinContent();
            } else {
                msg.title = shareBean.getShareWeixinContent();
            }
        }
        if (shareBean.getShareBitmap() == null) {
            shareBean.setShareBitmap(ImageLoader.getInstances().getCachedBitmap(shareBean.getShareBitmapUrl()));

        }
        if (shareBean.getShareBitmap() != null) {
            // Every thumbnail is scaled with filtering to 130 by 80, whatever the source aspect
            // ratio.
            Bitmap bitmap = Bitmap.createScaledBitmap(shareBean.getShareBitmap(), 130, 80, true);
            msg.setThumbImage(bitmap);
        } else {
            // With no bitmap in the bean or the cache, the bundled default icon is used, so a
            // thumbnail is always attached.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) KApp.getApplication().getApplicationContext().getResources().getDrawable(R.drawable.icon_default_share);
            Bitmap bitmap = Bitmap.createScaledBitmap(bitmapDrawable.getBitmap(), 130, 80, true);
            msg.setThumbImage(bitmap);
        }

        // 构造一个Req

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // transaction字段用于唯一标识一个请求
        req.message = msg;
            /*
             * SendMessageToWX.Req.WXSceneSession  是分享到好友会话
            * SendMessageToWX.Req.WXSceneTimeline 是分享到朋友圈
            * SendMessageToWX.Req.WXSceneFavorite 是分享到收藏
             */
        req.scene = isWxFriend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        api.sendReq(req);
    }

    /**
     * Gives "webpage" followed by the current time in milliseconds; with a null type, only the
     * millisecond count.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private TextObject getTextObj(ShareBean shareBean) {
        TextObject textObject = new TextObject();
        textObject.text = shareBean.getShareWeiboText();
        return textObject;
    }

    /**
     * Also fills the bean from the ImageLoader cache, and shows a toast when even that has no
     * bitmap.
     */
    private ImageObject getImageObj(ShareBean shareBean) {
        ImageObject imageObject = new ImageObject();
        if (shareBean.getShareBitmap() == null) {
            shareBean.setShareBitmap(ImageLoader.getInstances().getCachedBitmap(shareBean.getShareBitmapUrl()));
            if (shareBean.getShareBitmap() == null) {
                KToast.show(mContext, "图片未完成加载,无法分享到微博");
            }
        }
        imageObject.setImageData(shareBean.getShareBitmap());
        return imageObject;
    }

    public interface OnShareClickListener {
        //回调参数指的是分享的类型
        void onShareClick(int type);
    }
}
