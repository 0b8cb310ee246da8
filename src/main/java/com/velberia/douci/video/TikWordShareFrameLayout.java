/*
 * Implements a bottom share sheet for one video, which slides in and out, along with the actions
 * it offers. setData must run before any button is used: it stores the video and position that the
 * handlers read, and it fills the second row with one of three layouts, each given this object.
 * toggle drives show and close, which animate translationY and keep mIsAnimation and mIsShow in
 * step. Download, copy, delete, report and unlike each send a signed POST built from
 * TikAppDelegate common params. Hosts learn of removals, downloads and closing through the
 * listener interfaces declared at the end.
 */
package com.velberia.douci.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.LoadingDialog;
import com.velberia.ciba.base.share.ShareBean;
import com.velberia.ciba.base.share.ShareType;
import com.velberia.ciba.base.share.ShareUtils;
import com.velberia.ciba.base.statistic.KsoStatic;
import com.velberia.ciba.base.temp.AppleStyleDialog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.tiktok.R;
import com.velberia.ciba.tiktok.databinding.LayoutTikWordShareBinding;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.douci.TikAppDelegate;
import com.velberia.douci.TikUtils;
import com.velberia.support.stat.EventParcel;
import com.velberia.support.stat.EventType;
import com.velberia.util.OnPermissionResult;
import com.velberia.util.PermissionUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashMap;

import okhttp3.Call;

public class TikWordShareFrameLayout extends FrameLayout implements TikWordShardListener {


    /**
     * Set while a slide runs; toggle ignores every call until the animator's end callback clears
     * it.
     */
    private boolean mIsAnimation = false;
    /**
     * Becomes true only after show's animation ends and false after close's ends, so it reflects
     * the settled position and not the one being animated to.
     */
    private boolean mIsShow = false;

    private static final int DURATION = 200;
    /**
     * Slide distance in pixels, read from a dimension resource in init; when hidden, the root sits
     * this far below its resting place.
     */
    private float mHeight = 0;

    private LayoutTikWordShareBinding mBinding;
    private OnDownloadedListener mOnDownloadedListener;
    private TikTokListVideoData mTikTokVideoData;
    /**
     * Shared by the delete and report confirmations; their button lambdas dismiss through this
     * field, which holds whichever dialog was built last.
     */
    private AppleStyleDialog mDialog;
    private OnRemoveItemListener mOnRemoveItemListener;
    /**
     * Index given with setData and passed on to the download dialog fragment.
     */
    private int mPosition;
    private OnShareViewClosedListener mOnShareViewClosedListener;
    /**
     * Built once in init as a non-cancelable dialog and shown while a share image downloads.
     */
    private Dialog mLoadingDialog;

    public void setOnRemoveItemListener(OnRemoveItemListener onRemoveItemListener) {
        mOnRemoveItemListener = onRemoveItemListener;
    }

    public TikWordShareFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public TikWordShareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnDownloadedListener(OnDownloadedListener onDownloadedListener) {
        this.mOnDownloadedListener = onDownloadedListener;
    }

    public void setOnShareViewClosedListener(OnShareViewClosedListener onShareViewClosedListener) {
        mOnShareViewClosedListener = onShareViewClosedListener;
    }

    public void setData(TikTokListVideoData tikTokVideoData, int layoutRes, int position) {
        mPosition = position;
        this.mTikTokVideoData = tikTokVideoData;
        // Clearing first means repeated setData calls, for example when the sheet is reused for
        // another item, leave exactly one row view.
        mBinding.flLineTwo.removeAllViews();
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The author's own videos always get the Professor row, whatever layoutRes is; otherwise
        // layoutRes 1 picks the Normal row and any other value picks the NormalPersonal row.
        if (tikTokVideoData.getAuthorId().equals(TikAppDelegate.getInstance().getUID())) {
            mBinding.flLineTwo.addView(new TikTokShareLine2ProfessorFrameLayout(getContext(), this), layoutParams);
        } else {
            if (layoutRes == 1) {
                mBinding.flLineTwo.addView(new TikTokShareLine2NormalFrameLayout(getContext(), this), layoutParams);
            } else {
                mBinding.flLineTwo.addView(new TikTokShareLine2NormalPersonalFrameLayout(getContext(), this), layoutParams);
            }
        }

    }

    private void init() {
        mLoadingDialog = LoadingDialog.createLoadingDialog(getContext(), "");
        mLoadingDialog.setCancelable(false);
        // Starting GONE and offset by mHeight means the first show slides up from below the bottom
        // edge.
        setVisibility(View.GONE);
        // Inflated with attachToRoot true, so the binding root is a child of this FrameLayout and
        // its layout params can be cast to FrameLayout.LayoutParams below.
        mBinding = (LayoutTikWordShareBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.layout_tik_word_share, this, true);
        mHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dimen_tik_word_share_layout_height);
        mBinding.getRoot().setTranslationY(mHeight);
        LayoutParams layoutParams = (LayoutParams) mBinding.getRoot().getLayoutParams();
        // Anchors the sheet to the bottom edge, from which a positive translationY pushes it down
        // out of place.
        layoutParams.gravity = Gravity.BOTTOM;
        mBinding.getRoot().setLayoutParams(layoutParams);
        mBinding.tvCancelShare.setOnClickListener(view -> toggle());
        // A clickable root consumes taps on the sheet itself, so only taps on the surrounding area
        // reach the outer listener, which closes the sheet.
        mBinding.getRoot().setClickable(true);
        this.setOnClickListener(view -> toggle());
        OnClickListener line1Click = view -> {
            onDownload();
        };
        // Each share-target button runs its share path first and then logs the same click event,
        // differing only in its btn value; llWxFriend goes through onWeChartFriendDownload instead
        // of an image share.
        mBinding.llQqFriend.setOnClickListener(view -> {
            downloadImageAndShare(ShareType.qq);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_playing_share_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "qq")
                    .eventParam("id", mTikTokVideoData.getId())
                    .build());
        });
        mBinding.llWxComment.setOnClickListener(view -> {
            downloadImageAndShare(ShareType.wx);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_playing_share_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "moment")
                    .eventParam("id", mTikTokVideoData.getId())
                    .build());
        });
        mBinding.llWxFriend.setOnClickListener(view -> {
            onWeChartFriendDownload();
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_playing_share_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "wechat")
                    .eventParam("id", mTikTokVideoData.getId())
                    .build());
        });
        mBinding.llQqZone.setOnClickListener(view -> {
            downloadImageAndShare(ShareType.qzone);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_playing_share_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "qzone")
                    .eventParam("id", mTikTokVideoData.getId())
                    .build());
        });
        mBinding.llWeibo.setOnClickListener(view -> {
            downloadImageAndShare(ShareType.weibo);
            KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_playing_share_click")
                    .eventType(EventType.GENERAL)
                    .eventParam("btn", "weibo")
                    .eventParam("id", mTikTokVideoData.getId())
                    .build());
        });
    }

    /**
     * Any call during the 200 ms slide is dropped, so a quick double tap starts only one
     * animation; otherwise the sheet flips according to its settled state.
     */
    public void toggle() {
        if (mIsAnimation)
            return;
        if (mIsShow) {
            close();
        } else {
            show();
        }
    }

    private void show() {
        // Made visible before animating so that the slide from mHeight to 0 can be seen.
        setVisibility(View.VISIBLE);
        mIsAnimation = true;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBinding.getRoot(), "translationY", mHeight, 0).setDuration(DURATION);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimation = false;
                mIsShow = true;
            }
        });
        objectAnimator.start();
    }

    private void close() {
        // The view is set GONE only when the slide ends; the close listener runs after the flags
        // are cleared, so a host reacting to onClose can already toggle again.
        mIsAnimation = true;
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mBinding.getRoot(), "translationY", 0, mHeight).setDuration(DURATION);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                mIsAnimation = false;
                mIsShow = false;
                if (mOnShareViewClosedListener != null) {
                    mOnShareViewClosedListener.onClose();
                }
            }
        });
        objectAnimator.start();
    }

    @Override
    public void onDownload() {
        // Does nothing unless the context is a FragmentActivity, because both the permission check
        // and getSupportFragmentManager need one. Once storage permission is granted, it records a
        // share, shows the download dialog for the share URL with mPosition and false, gives it
        // the download listener and closes the sheet. A denial leaves the sheet open.
        if (getContext() instanceof FragmentActivity) {
            PermissionUtils.checkStoragePermission((FragmentActivity) getContext(), new OnPermissionResult() {
                @Override
                public void onGranted() {
                    doShare();
                    TikTokDownloadDialogFragment tiktokDownloadDialogFragment =
                            TikTokDownloadDialogFragment.newInstance(mTikTokVideoData.getShareUrl(), mPosition, false);
                    tiktokDownloadDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "download");
                    tiktokDownloadDialogFragment.setOnDownloadedListener(mOnDownloadedListener);
                    toggle();
                }

                @Override
                public void onDenied(boolean isRefuse) {

                }
            });
        }

    }

    /**
     * Follows the same flow as onDownload, except that it asks through checkRecordPermission and
     * passes true to the dialog fragment.
     */
    public void onWeChartFriendDownload() {
        if (getContext() instanceof FragmentActivity) {
            PermissionUtils.checkRecordPermission((FragmentActivity) getContext(), new OnPermissionResult() {
                @Override
                public void onGranted() {
                    doShare();
                    TikTokDownloadDialogFragment tiktokDownloadDialogFragment =
                            TikTokDownloadDialogFragment.newInstance(mTikTokVideoData.getShareUrl(), mPosition, true);
                    tiktokDownloadDialogFragment.show(((FragmentActivity) getContext()).getSupportFragmentManager(), "download");
                    tiktokDownloadDialogFragment.setOnDownloadedListener(mOnDownloadedListener);
                    toggle();
                }

                @Override
                public void onDenied(boolean isRefuse) {

                }
            });
        }
    }


    @Override
    public void onDel() {
        // On confirm, the item is removed through the listener, the delete and unlike broadcasts
        // go out carrying the video, and the sheet closes, all before doDel sends the request. The
        // list therefore updates without waiting for the server.
        mDialog = new AppleStyleDialog.Builder(getContext())
                .setFirstTitle("确认删除这条视频吗")
                .setSecondTitle("")
                .setNegativeButton("确定", (dialog, which) -> {
                    if (mOnRemoveItemListener != null) {
                        mOnRemoveItemListener.onRemove(mTikTokVideoData);
                    }
                    Intent intent = new Intent("ciba_action_delete_video");
                    intent.putExtra("actionBean", mTikTokVideoData);
                    KLocalReceiverManager.sendBroadcast(getContext(), intent);
                    Intent intent2 = new Intent("ciba_action_unlike_video");
                    intent2.putExtra("actionBean", mTikTokVideoData);
                    KLocalReceiverManager.sendBroadcast(getContext(), intent2);
                    toggle();
                    doDel();
                    mDialog.dismiss();
                })
                .setPositiveButton("取消", (dialog, which) -> mDialog.dismiss()).build();
        mDialog.show();
    }

    private void doDel() {
        // Signs the common params plus key and videoId against the delete URL and then adds the
        // signature; both callbacks are empty, so the reply is not read.
        LinkedHashMap<String, String> requestMap = TikAppDelegate.getInstance().getCommonParams(getContext());
        requestMap.put("key", "1000001");
        String url = Const.TICK_WORD_DELETE_URL;
        requestMap.put("videoId", mTikTokVideoData.getId());
        requestMap.put("signature", TikAppDelegate.getInstance().getSignatureWithPath(requestMap, url, Crypto.getOxfordDownloadSecret()));
        OkHttpUtils.post().url(url).params(requestMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    @Override
    public void onCopyLink() {
        // Logs the copylink click, records a share on the server, puts getCopyUrl on the clipboard
        // and closes the sheet.
        KsoStatic.onEvent(EventParcel.newBuilder().eventName("shortvideo_playing_share_click")
                .eventType(EventType.GENERAL)
                .eventParam("btn", "copylink")
                .eventParam("id", mTikTokVideoData.getId())
                .build());
        doShare();
        BaseUtils.setClipboard(BaseUtils.getClipboard(getContext()), mTikTokVideoData.getCopyUrl(), getContext(), true);
        toggle();
    }

    @Override
    public void onReport() {
        // A report goes through the unlike endpoint: after confirmation, doUnlike(false) sends
        // interestType 2, whereas onUnlike sends 1.
        mDialog = new AppleStyleDialog.Builder(getContext())
                .setFirstTitle(" ")
                .setSecondTitle("确认举报这条视频吗")
                .setNegativeButton("确定", (dialog, which) -> {
                    toggle();
                    mDialog.dismiss();
                    doUnlike(false);
                })
                .setPositiveButton("取消", (dialog, which) -> mDialog.dismiss()).build();
        mDialog.show();
    }


    /**
     * Records a share for the current video and is called from onDownload, onWeChartFriendDownload
     * and onCopyLink, but not from the image share buttons; its reply is not read.
     */
    private void doShare() {
        LinkedHashMap<String, String> requestMap = TikAppDelegate.getInstance().getCommonParams(getContext());
        requestMap.put("videoId", mTikTokVideoData.getId());
        requestMap.put("key", "1000001");
        String url = Const.TICK_WORD_SHARE_URL;
        String signature = TikAppDelegate.getInstance().getSignatureWithPath(requestMap, url, Crypto.getOxfordDownloadSecret());
        requestMap.put("signature", signature);
        OkHttpUtils.post().url(url).params(requestMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }


    @Override
    public void onUnlike() {
        // The item is removed and the toast shown before the request is sent, so the feedback does
        // not depend on the server.
        if (mOnRemoveItemListener != null) {
            mOnRemoveItemListener.onRemove(mTikTokVideoData);
        }
        KToast.show(getContext(), "操作成功，将减少此类视频的推荐");
        toggle();
        doUnlike(true);
    }

    private void doUnlike(boolean isInterestType) {
        LinkedHashMap<String, String> requestMap = TikAppDelegate.getInstance().getCommonParams(getContext());
        requestMap.put("videoId", mTikTokVideoData.getId());
        // true is sent as interestType 1 by onUnlike, and false as 2 by onReport.
        if (isInterestType) {
            requestMap.put("interestType", "1");
        } else {
            requestMap.put("interestType", "2");
        }
        requestMap.put("key", "1000001");
        String url = Const.TICK_WORD_UNLIKE_URL;
        String signature = TikAppDelegate.getInstance().getSignatureWithPath(requestMap, url, Crypto.getOxfordDownloadSecret());
        requestMap.put("signature", signature);
        OkHttpUtils.post().url(url).params(requestMap).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {

            }
        });
    }

    private void downloadImageAndShare(ShareType type) {
        // The sheet is closed first, so it is already hidden when the image check or the download
        // fails.
        toggle();
        if (mTikTokVideoData.getShareImgs() == null) {
            KToast.show(getContext(), "分享失败");
            return;
        }
        mLoadingDialog.show();
        // weibo uses the big image and every other type uses the small one; the callback receives
        // a result code and the saved file's path.
        TikUtils.downloadFileUseOkHttpWithTempNoDelete(type == ShareType.weibo
                ? mTikTokVideoData.getShareImgs().getBig()
                : mTikTokVideoData.getShareImgs().getSmall(),
                Const.SAVE_IMAGE_PATH, (resultCode, path) -> {
                    // Wrapped so that an exception from dismiss is logged rather than stopping the
                    // result handling below.
                    try {
                        mLoadingDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Result code 0 means the image was saved at path; any other value shows a
                    // retry toast and shares nothing.
                    if (resultCode == 0) {
                        ShareBean shareBean = new ShareBean(getContext());
                        shareBean.setShareBitmap(getBitmapFromFile(path));
                        // The bitmap URL set here is replaced for qq with the small image and for
                        // qzone with the middle one; wx and weibo keep getShareImgUrl.
                        shareBean.setShareBitmapUrl(mTikTokVideoData.getShareImgUrl());
                        shareBean.setShareUrl(mTikTokVideoData.getCopyUrl());
                        switch (type) {
                            case qq:
                                shareBean.setShareQZoneTitle(mTikTokVideoData.getShareTitle());
                                shareBean.setShareQZoneContent(mTikTokVideoData.getShareSubTitle());
                                shareBean.setShareBitmapUrl(mTikTokVideoData.getShareImgs().getSmall());
                                // qq and qzone both go through doShareToQzone and differ by the
                                // boolean, false for qq and true for qzone; both are skipped when
                                // the context is not an Activity.
                                if (getContext() instanceof Activity) {
                                    ShareUtils.doShareToQzone((Activity) getContext(), shareBean, false);
                                }
                                break;
                            case qzone:
                                shareBean.setShareQZoneTitle(mTikTokVideoData.getShareTitle());
                                shareBean.setShareQZoneContent(mTikTokVideoData.getShareSubTitle());
                                shareBean.setShareBitmapUrl(mTikTokVideoData.getShareImgs().getMiddle());
                                if (getContext() instanceof Activity) {
                                    ShareUtils.doShareToQzone((Activity) getContext(), shareBean, true);
                                }
                                break;
                            case wx:
                                shareBean.setShareWeixinTitle(mTikTokVideoData.getShareTitle());
                                shareBean.setShareWeixinContent(mTikTokVideoData.getShareSubTitle());
                                ShareUtils.shareWebppageToWeixin(getContext(), true, shareBean);
                                break;
                            case weibo:
                                // With title A, subtitle B and copy URL u, the text becomes "A#B#
                                // u".
                                shareBean.setShareWeiboText(mTikTokVideoData.getShareTitle() + "#"
                                        + mTikTokVideoData.getShareSubTitle() + "#" + "  " + mTikTokVideoData.getCopyUrl());
                                ShareUtils.shareWeibo(getContext(), shareBean);
                                break;
                        }
                    } else {
                        KToast.show(getContext(), "分享失败，请重试");
                    }
                });
    }

    /**
     * Handed to the download dialog fragment by onDownload and onWeChartFriendDownload.
     */
    public interface OnDownloadedListener {
        void onDownloaded(int downState);
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and drops alpha, halving the
     * memory for the share bitmap; decodeFile returns null when the file cannot be decoded.
     */
    public static Bitmap getBitmapFromFile(String imgFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(imgFile, options);
    }

    /**
     * Called from onDel and onUnlike before their requests go out, so the host can drop the item
     * at once.
     */
    public interface OnRemoveItemListener {
        void onRemove(TikTokListVideoData tikTokVideoData);
    }


    /**
     * Called at the end of close's animation, after the sheet is GONE and the state flags are
     * reset.
     */
    public interface OnShareViewClosedListener {
        void onClose();
    }
}
