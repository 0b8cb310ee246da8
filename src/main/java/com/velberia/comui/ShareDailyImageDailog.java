/*
 * Shows a full-screen dialog that previews a generated daily picture and shares it to Weibo,
 * WeChat chat, WeChat Moments or Qzone. The dialog is opened through show(ShareBean): it shows a
 * spinner, loads the picture from a file cache keyed by an MD5 of the bean's date and the user id,
 * or asks DailyImageShareUtils to build it, and then reveals the sized image. Each share button
 * starts its share, notifies the optional OnShareClickListener and dismisses. dismiss() recycles
 * the bitmap and drops the bean, so later callbacks find nothing to show. The host activity must
 * forward onActivityResult so that Qzone results reach the listener.
 */
package com.velberia.comui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.activitys.ShareSucceefullActivity;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.ConstantS;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.daily.utils.DailyImageShareUtils;
import com.velberia.interfaces.IDestoryable;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.Utils;
import com.tencent.tauth.DefaultUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

public class ShareDailyImageDailog extends Dialog implements IDestoryable {
    private static final String TAG = "ShareDailog";

    private static final int THUMB_SIZE_WIDTH = 130;
    private static final int THUMB_SIZE_HEIGHT = 80;

    private Activity context;
    private ShareBean shareBean;
    /**
     * Static and written by no code shown here.
     */
    public static boolean sWeChatFriend;

    private Bitmap thumbBmp;
    private int thumb_size_w = THUMB_SIZE_WIDTH;
    private int thumb_size_h = THUMB_SIZE_HEIGHT;
    private ImageView ivImage;
    private View mainLayout;
    private LottieAnimationView progressView;


    /**
     * Static, so the constructor of the most recently built dialog decides the type that every
     * instance checks on Qzone success.
     */
    public static ConstantS.SHARE_TYPE mShareType;
    private int mode = 0;
    private OnShareClickListener onShareClickListener;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }

    /**
     * Mode 1 swaps the thumbnail box to portrait (100 wide, 130 high); any other value leaves the
     * 130 by 80 default.
     */
    public void setMode(int mode) {
        this.mode = mode;
        if (mode == 1) {
            thumb_size_w = 100;
            thumb_size_h = 130;
        }
    }

    /**
     * Uses the default dialog theme. Like the other constructor, it also copies the share type's
     * code into a static field of the success screen, which that screen reads later.
     */
    public ShareDailyImageDailog(Activity context, ShareBean shareBean, ConstantS.SHARE_TYPE shareType) {
        super(context);
        this.context = context;
        this.shareBean = shareBean;
        this.mShareType = shareType;
        if (shareType != null) {
            ShareSucceefullActivity.sShareType = shareType.getType();
        }
    }

    /**
     * Uses R.style.dialog and sets no bean, so show(ShareBean) must supply one before any button
     * is clicked.
     */
    public ShareDailyImageDailog(Activity context, ConstantS.SHARE_TYPE shareType) {
        super(context, R.style.dialog);
        this.context = context;
        this.mShareType = shareType;
        if (shareType != null) {
            ShareSucceefullActivity.sShareType = shareType.getType();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = getWindow();
        win.setGravity(Gravity.CENTER);
        setContentView(R.layout.share_daily_image_dialog);
        context.getWindowManager();
        DisplayMetrics dm = Utils.getScreenMetrics(context);
        int ww = dm.widthPixels;
        WindowManager.LayoutParams lp = win.getAttributes();
        // MATCH_PARENT in both directions lets root_view cover the whole screen, so a tap outside
        // the card reaches its dismiss handler.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        KApp.getApplication().setShareFromActivity(TAG);

        findViewById(R.id.share_weibo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.shareWeibo(context, shareBean);
                if (onShareClickListener != null) {
                    onShareClickListener.onWeiboShareClick();
                }
                dismiss();
            }
        });

        // The share call runs before dismiss() because dismiss() nulls shareBean; the reverse
        // order would throw on getDate(). The path rebuilds the same cache name that
        // show(ShareBean) checks, so the file already written is what gets shared.
        findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    ShareUtils.shareImageToWeixin(context, false, Const.SAVE_IMAGE_PATH + MD5Calculator.calculateMD5("v10.4.5" + shareBean.getDate() + Utils.getUID()));
                }
                if (onShareClickListener != null) {
                    onShareClickListener.onWeiXinShareClick();
                }
                dismiss();
            }
        });

        findViewById(R.id.share_weixin_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This is the Moments variant (second argument true), and unlike the chat
                    // button it catches any exception so that the listener and dismiss still run.
                    ShareUtils.shareImageToWeixin(context, true, Const.SAVE_IMAGE_PATH + MD5Calculator.calculateMD5("v10.4.5" + shareBean.getDate() + Utils.getUID()));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (onShareClickListener != null) {
                    onShareClickListener.onWeiXinFriendShareClick();
                }
                dismiss();
            }
        });

        findViewById(R.id.share_qzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到QQ空间
                Bundle param = new Bundle();
                // The bundle is filled from the bean before dismiss() clears it; the single image
                // URL is passed as a one-item list.
                param.putInt("req_type", 0);
                param.putString("title", shareBean.getShareQZoneTitle());
                param.putString("summary", shareBean.getShareQZoneContent());
                param.putString("targetUrl", shareBean.getShareUrl());
                ArrayList<String> imageUrl = new ArrayList<>();
                imageUrl.add(shareBean.shareBitmapUrl);
                param.putStringArrayList("imageUrl", imageUrl);
                doShareToQzone(param);
                if (onShareClickListener != null) {
                    onShareClickListener.onQzoneShareClick();
                }
                dismiss();
            }
        });

        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivImage = findViewById(R.id.image);
        mainLayout = findViewById(R.id.main_layout);
        progressView = findViewById(R.id.daily_progressbar);
        findViewById(R.id.root_view).setOnClickListener(view -> {
            dismiss();
        });
    }

    /**
     * The layout starts hidden behind the progress animation, and setImage() swaps them once a
     * bitmap exists. Registering with KApp lets the application close this dialog through
     * destroySomething().
     */
    public void show(ShareBean shareBean) {
        this.shareBean = shareBean;
        if (mainLayout != null) {
            mainLayout.setVisibility(View.GONE);
        }

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        super.show();
        Utils.addIntegerTimes(context, "everyday_sharepic_show", 1);
        KApp.getApplication().addDestroyable(this);
        // The cache file name is the MD5 of a fixed prefix, the bean's date and the user id, so
        // each user gets one file per date.
        File file = new File(Const.SAVE_IMAGE_PATH, MD5Calculator.calculateMD5("v10.4.5" + shareBean.getDate() + Utils.getUID()));
        if (file.exists()) {
            shareBean.setShareBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            setImage();
        }
        if (shareBean.getShareBitmap() == null) {
            // Runs only when neither the cache nor the bean gives a bitmap. The anonymous callback
            // captures the parameter, not the field, so after an early dismiss it still decodes
            // onto that bean, but setImage() returns because the field is null.
            DailyImageShareUtils.getInstance(shareBean.getTextCn(), shareBean.getTextEn(), shareBean.getDate()).getImage(context, new DailyImageShareUtils.OnShareListener() {
                @Override
                public void onDownloadFinishListener(String filePath) {
                    shareBean.setShareBitmap(BitmapFactory.decodeFile(filePath));
                    setImage();
                }

                @Override
                public void onDownloadFailListener() {
                    // A failed build closes the dialog rather than leaving the spinner on screen.
                    KToast.show(getContext(), "获取分享图片失败，请重试");
                    dismiss();
                }
            });
        }
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("sharing_show").eventType(EventType.GENERAL).eventParam("where", "onesentence").build());
    }

    /**
     * Left empty so that the dialog opens only through show(ShareBean), the path that loads the
     * image.
     */
    @Override
    public void show() {
    }

    /**
     * Recycles the share bitmap and drops the bean after the window closes. Any later image
     * callback then fails setImage()'s null checks and does nothing.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (thumbBmp != null) {
            thumbBmp.recycle();
            thumbBmp = null;
        }
        if (shareBean != null) {
            if (shareBean.getShareBitmap() != null) {
                shareBean.getShareBitmap().recycle();
                shareBean.setShareBitmap(null);
            }
        }
        shareBean = null;
    }

    /**
     * Creates the Tencent client and the result listener once and reuses them on later shares, and
     * onActivityResult uses the same listener. A missing QQ client only raises a toast; any
     * exception from the share call is swallowed.
     */
    private void doShareToQzone(final Bundle extras) {
        if (!Utils.isAppInstalled(context, "com.tencent.mobileqq")) {
            KToast.show(context, "QQ客户端没有安装");
        }
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }

        if (iUiListener == null) {
            iUiListener = new DefaultUiListener() {
                @Override
                public void onError(UiError uiError) {
                    KToast.show(context, "QQ空间分享失败");
                }

                @Override
                public void onComplete(Object o) {
                    // Only a completed share leads to the success screen, the counter and the
                    // broadcast; a cancel does nothing.
                    onQQZoneShareSuccess();
                }

                @Override
                public void onCancel() {

                }
            };
        }
        try {
            tencent.shareToQzone(context, extras, iUiListener);
        } catch (Exception e) {

        }

    }

    private DefaultUiListener iUiListener;
    private Tencent tencent;

    @Override
    public void destroySomething() throws Exception {
        // Dismisses only while the dialog is on screen, so an already closed dialog is left alone.
        if (isShowing()) {
            ShareDailyImageDailog.this.dismiss();
        }
    }


    private void onQQZoneShareSuccess() {
        KToast.show(context, "QQ空间分享成功");

        Intent intent = new Intent();
        // The intent is started from the application context, which is not an activity, so
        // FLAG_ACTIVITY_NEW_TASK is required.
        intent.setClass(KApp.getApplication().getApplicationContext(), ShareSucceefullActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        KApp.getApplication().getApplicationContext().startActivity(intent);
        if (mShareType == ConstantS.SHARE_TYPE.NOVEL)
            Utils.addIntegerTimesAsync(KApp.getApplication().getApplicationContext(), "novel_share_qq", 1);

        // Code 3 in the local "share_succeefull" broadcast marks a Qzone share for its receivers.
        Intent intent1 = new Intent("share_succeefull");
        intent1.putExtra("type", 3);
        KLocalReceiverManager.sendBroadcast(getContext(), intent1);
    }

    /**
     * Puts the title between book-title marks in a fixed recommendation sentence. A null title
     * yields the text "null", because StringBuilder appends it that way.
     */
    public static String getBookShareMessage(String title) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("分享给你一本英文好书：《");
        messageBuilder.append(title);
        messageBuilder.append("》，我是用词霸读完的，真的很赞.");
        return messageBuilder.toString();
    }

    /**
     * Same sentence as getBookShareMessage except for the opening phrase.
     */
    public static String getBookShareMessageNoWechat(String title) {
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append("推荐一本英文好书：《");
        messageBuilder.append(title);
        messageBuilder.append("》，我是用词霸读完的，真的很赞.");
        return messageBuilder.toString();
    }

    /**
     * An empty link closes the dialog at once. Otherwise the file is downloaded into the
     * share-image folder. Result code 0 means the result string is the saved path; any other code
     * shows a toast and dismisses.
     */
    private void downloadImage(String thumbLink) {
        if (TextUtils.isEmpty(thumbLink)) {
            KToast.show(getContext(), "获取分享图片失败，请重试");
            dismiss();
            return;
        }

        Utils.downloadFileUseOkHttpWithTempNoDelete(thumbLink, Const.SAVE_IMAGE_PATH, new IOnLoadNetDataCallBack() {
            @Override
            public void onComplete(int resultCode, String result) {
                if (resultCode == 0) {
                    // The download may finish after dismiss() has cleared the bean, so the result
                    // is dropped.
                    if (shareBean == null) {
                        return;
                    }
                    shareBean.setShareBitmap(BitmapFactory.decodeFile(result));
                    setImage();
                } else {
                    KToast.show(getContext(), "获取分享图片失败，请重试");
                    dismiss();
                }
            }
        });
    }

    /**
     * Returns silently unless a live, unrecycled bitmap exists, so late or repeated calls after
     * dismiss are harmless.
     */
    private void setImage() {
        if (shareBean == null) {
            return;
        }
        if (shareBean.getShareBitmap() == null) {
            return;
        }
        if (shareBean.getShareBitmap().isRecycled()) {
            return;
        }
        View area = findViewById(R.id.image_area);

        float width = shareBean.getShareBitmap().getWidth();
        float height = shareBean.getShareBitmap().getHeight();
        // The ratio is height over width: a 1080 by 1920 bitmap gives 1.777…, so an area laid out
        // 900 px wide becomes 1600 px tall.
        setViewHeight(area, height / width);

        ivImage.setImageBitmap(shareBean.getShareBitmap());
        progressView.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.dialog_enter_anim);
        mainLayout.startAnimation(animation);
    }

    /**
     * The view's width is known only after layout, so the height is applied in a global-layout
     * listener. The listener stays registered and recomputes the height on every layout pass.
     */
    private void setViewHeight(final View view, final float ratio) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int imageHeight = (int) (view.getWidth() * ratio);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = imageHeight;
            view.requestLayout();
        });
    }

    /**
     * When no Qzone share has been started, tencent is null and there is nothing to forward.
     */
    public void onActivityResult(int requestCide, int resultCode, Intent data) {
        if (tencent != null) {
            Tencent.onActivityResultData(requestCide, resultCode, data, iUiListener);
        }
    }

    /**
     * Each callback fires right after its share call and before the dialog dismisses.
     */
    interface OnShareClickListener {
        void onWeiboShareClick();

        void onWeiXinShareClick();

        void onWeiXinFriendShareClick();

        void onQzoneShareClick();
    }
}
