/*
 * Base for ad views that bind an ADStreamBean into a layout and report ad events as
 * fire-and-forget HTTP hits. Subclasses implement createView and call the protected helpers:
 * urlJump for clicks, and the process methods to ping one of the bean's tracking URL lists, each
 * URL on its own new thread through Utils.doConnect. Click and show URLs are recorded in the
 * application-wide allRequestSet, which the show path and the feed click path check to avoid
 * repeat hits. Linked-me and download tracking lists are sent on every call.
 */
package com.velberia.adstream.interfaces;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.velberia.Application.KApp;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.ciba.ui.library.theme.widget.KCommonDialog;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Utils;
import com.velberia.util.VIPCenter;

public abstract class AdViewCreator {
    /**
     * 数据 绑定到布局
     */
    protected ADStreamBean mBean;
    /**
     * 颜色变化回调
     */
    public IColorState mColorState;
    /**
     * 是否需要展示 曝光地址
     */
    public boolean mIsNeedShowStat = true;

    /**
     * 处理各种广告跳转
     * @param context
     * @param url
     * @param jumpType
     */
    protected boolean urlJump(Context context, String url, String jumpType, String packageName, long id) {
        // A null or empty url means there is nothing to open, so the click is reported as not
        // handled before jumpType is parsed.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Integer.valueOf throws NumberFormatException on an empty or non-numeric jumpType, and
        // such a jumpType, the empty default included, is reported as not handled.
        int jumpTypeInt;
        try {
            jumpTypeInt = Integer.valueOf(jumpType);
        } catch (NumberFormatException e) {
            return false;
        }
        // The parsed number, for example jumpType "1" becoming 1, is passed with url, packageName
        // and id to Utils.urlJump, whose result is returned unchanged.
        return Utils.urlJump(context, jumpTypeInt, url, packageName, id, false);
    }

    protected void processClickUrl(ADStreamBean streamBean) {
        if (streamBean == null) {
            return;
        }
        if (streamBean.clickUrlList != null) {
            for (String url : streamBean.clickUrlList) {
                // Already-sent click URLs are skipped only for feed-sourced beans (feedsSource
                // above 0); with feedsSource 0 every call pings each click URL again, though the
                // URL is still added to the set.
                if (streamBean.feedsSource > 0) {
                    if (KApp.getApplication().allRequestSet.contains(url)) {
                        continue;
                    }
                }
                KApp.getApplication().allRequestSet.add(url);
                // Each hit runs on a fresh thread so the network call stays off the caller's
                // thread; its result is not reported back.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.doConnect(url);
                    }
                }).start();
            }
        }
    }

    protected void processShowUrl(ADStreamBean streamBean) {
        if (streamBean == null) {
            return;
        }
        // With mIsNeedShowStat false this method sends nothing.
        if (mIsNeedShowStat == false) {
            return;
        }
        if (streamBean.showUrlList != null) {
            for (String url : streamBean.showUrlList) {
                // Show URLs are deduplicated for every bean: a URL already in allRequestSet, from
                // an earlier show or click, is not requested again.
                if (KApp.getApplication().allRequestSet.contains(url)) {
                    continue;
                }

                KApp.getApplication().allRequestSet.add(url);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.doConnect(url);
                    }
                }).start();
            }
        }

    }


    protected void processLinkMeJumpSuccessUrl(ADStreamBean streamBean) {
        if (streamBean == null) {
            return;
        }
        if (streamBean.linkedMeJumpSuccessUrl != null) {
            for (String url : streamBean.linkedMeJumpSuccessUrl) {
                // There is no deduplication here, so each call sends every listed URL.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.doConnect(url);
                    }
                }).start();
            }

        }
    }


    protected void processLinkMeJumpFailedUrl(ADStreamBean streamBean) {
        if (streamBean == null) {
            return;
        }
        if (streamBean.linkedMeJumpFailedUrl != null) {
            for (String url : streamBean.linkedMeJumpFailedUrl) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.doConnect(url);
                    }
                }).start();
            }

        }
    }


    protected void processDownloaded(ADStreamBean streamBean) {
        if (streamBean == null) {
            return;
        }
        if (streamBean.downloadTrackingUrl != null) {
            for (String url : streamBean.downloadTrackingUrl) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Utils.doConnect(url);
                    }
                }).start();
            }

        }
    }

    /**
     * 创建广告view,外部创建好 直接粘贴到recyclerView中
     *
     * @param context
     * @param bean
     * @param listener
     */
    public abstract void createView(final Context context, ADStreamBean bean, IOnAdItemClickListener listener, IOnApkDownloadComplete completeListener, boolean isNeedShowStat, final ViewGroup parent);

    /**
     * Shows a membership prompt whose confirm button opens the VIP page through VIPCenter; being
     * final, every subclass shows the same dialog.
     */
    protected final void showCloseDialog(final Context context) {
        KCommonDialog.showDialog(context, null, "该功能为会员特权", () -> VIPCenter.startVipActivity(context), null, "开通会员", null, true, false, false, false, true);
    }
}
