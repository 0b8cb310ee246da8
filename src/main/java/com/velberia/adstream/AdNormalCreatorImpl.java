/*
 * Builds one normal-style ad card inside a host ViewGroup and sets its click behavior from the
 * bean's jumpType. createView inflates the layout, fills in text, image and colors, and then
 * chooses one of three behaviors: a URL jump through urlJump, a link-out using the linkedMe
 * fields, or an APK download. The download paths use initDownload to bind an AdDownloader to the
 * icon and progress bar, and doDownload to start it. Both methods share the mAdDownloader field,
 * so initDownload must run before doDownload. A finished download opens the package installer and
 * records the bean in the application's package map.
 */
package com.velberia.adstream;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.velberia.Application.KApp;
import com.velberia.Main;
import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IAdDownloadStat;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.bean.dict.ADStream;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleProgressBar;
import com.velberia.dialogs.MainCloseDialogFragment;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.PayTraceEditor;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

/**
 * Extends AdViewCreator and uses its inherited mBean and mColorState fields and its tracking
 * helpers processShowUrl, processClickUrl, processDownloaded and the linkedMe success and failure
 * reporters.
 */
public class AdNormalCreatorImpl extends AdViewCreator {

    /**
     * Holds the downloader from the latest initDownload call; each call replaces it, and
     * doDownload always acts on whichever one is current.
     */
    private AdDownloader mAdDownloader;
    /**
     * Set on every createView call; onResponse notifies it when a download completes, before any
     * install is attempted.
     */
    private IOnApkDownloadComplete mOnApkDownloadComplete;
    /**
     * Passed in at construction and called only when the close dialog reports onClose.
     */
    private ADStream.OnItemCloseClickListener onItemCloseClickListener;

    public AdNormalCreatorImpl(ADStream.OnItemCloseClickListener onItemCloseClickListener) {
        this.onItemCloseClickListener = onItemCloseClickListener;
    }

    @Override
    public void createView(final Context context, final ADStreamBean bean, final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete onApkDownloadComplete, boolean isNight, ViewGroup viewGroup) {
        // Clearing the container first means each call replaces the card it held, so a reused
        // container shows exactly one card.
        viewGroup.removeAllViews();
        // Stored before any listener is built, because the close dialog and the download
        // completion read the mBean field rather than the parameter.
        mBean = bean;
        mOnApkDownloadComplete = onApkDownloadComplete;
        // Inflated with a null parent, so the root takes its layout params from addView at the end
        // rather than from the container's attributes.
        View root = LayoutInflater.from(context).inflate(R.layout.item_ad_stream, null);
        root.findViewById(R.id.bili_fav_item_main);
        final View textContent = root.findViewById(R.id.text_content);
        View closeButton = root.findViewById(R.id.new_card_close);
        closeButton.setVisibility(View.VISIBLE);
        // Converts 10dp to pixels for the current display; at a density of 2.0 this gives 20 px,
        // and the int cast truncates any fraction.
        int touchPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        // Enlarges the close button's tap area by that amount on every side without changing its
        // drawn size.
        com.velberia.util.Utils.expandViewTouchDelegate(closeButton, touchPadding, touchPadding, touchPadding, touchPadding);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainCloseDialogFragment closeDialogFragment = new MainCloseDialogFragment(mBean);
                closeDialogFragment.setOnWhatNewDialogCloseListener(new MainCloseDialogFragment.OnWhatNewDialogCloseListener() {
                    @Override
                    public void onClose() {
                        if (onItemCloseClickListener != null) {
                            onItemCloseClickListener.onClosed();
                        }
                    }
                });
                // The button's on-screen position, width and height go into the dialog's arguments
                // so the dialog can read where the button sits.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                Bundle bundle = new Bundle();
                bundle.putIntArray("location", location);
                bundle.putInt("width", v.getWidth());
                bundle.putInt("height", v.getHeight());
                bundle.putBoolean("isAd", false);
                // navigationHeight is set to 0 only when the host is Main; for other hosts the key
                // is left out of the bundle.
                if (context instanceof Main) {
                    bundle.putInt("navigationHeight", 0);
                }
                closeDialogFragment.setArguments(bundle);
                // The dialog is shown only for a FragmentActivity context; with any other context
                // the close tap has no visible effect.
                if (context instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) context;
                    closeDialogFragment.show(fragmentActivity.getSupportFragmentManager(), "");
                }
            }
        });
        // With a null bean only the close button is wired, and the root gets no click listener.
        if (bean != null) {
            TextView adTagView = root.findViewById(R.id.result_id_ad_tv);
            if (TextUtils.isEmpty(bean.tag)) {
                adTagView.setVisibility(View.GONE);
            } else {
                adTagView.setText(bean.tag);
                adTagView.setVisibility(View.VISIBLE);
            }

            TextView title = root.findViewById(R.id.tv_bl_listitem_head);
            title.setTextColor(mColorState.getTitleTextColor());

            TextView text = root.findViewById(R.id.tv_bl_listitem_context);
            text.setTextColor(mColorState.getTextColorForNormalStyle());

            ImageView image = root.findViewById(R.id.iv_bl_iv);
            final ImageView download = root.findViewById(R.id.right_img);
            download.setColorFilter(mColorState.getDownloadIconColor(), PorterDuff.Mode.SRC_ATOP);
            title.setText(bean.title);
            // Only the split view is hidden for an empty description; the text view is still given
            // the empty value.
            if (TextUtils.isEmpty(bean.description)) {
                root.findViewById(R.id.hotnews_split).setVisibility(View.GONE);
            }
            text.setText(bean.description);
            ImageLoader.getInstances().displayImage(bean.imgUrl, image);

            final CircleProgressBar dlProgressBar = root.findViewById(R.id.dl_progress_bar);
            dlProgressBar.mIsNumber = false;

            TextView tag = (TextView) root.findViewById(R.id.result_id_ad_tv);
            tag.setVisibility(View.VISIBLE);
            download.setVisibility(View.GONE);
            // Every branch sets the root click listener. Only the branches that show the download
            // icon also reserve right padding for it.
            switch (bean.jumpType) {
                case "0":
                case "1":
                case "2":
                case "4":
                case "9":
                case "10":
                    //h5点击跳转
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // On each tap the jump runs first, then the purchase trace, then click
                            // tracking, and the host listener is told last.
                            urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                            PayTraceEditor.newInstance().addBuyTrace(bean);
                            processClickUrl(bean);
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    //下载类型
                    if (bean.jumpType2.equals("3")) {
                        // For these jump types, a jumpType2 of "3" adds a download icon bound to
                        // link2. The root tap still performs the URL jump, and only the icon
                        // starts the download.
                        download.setVisibility(View.VISIBLE);
                        initDownload(bean.id, context, download, dlProgressBar, bean.link2);
                        // Right padding keeps the text clear of the icon; the else branch sets it
                        // to zero.
                        textContent.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.yd_content_padding_right), 0);
                    } else {
                        download.setVisibility(View.GONE);
                        textContent.setPadding(0, 0, 0, 0);
                    }
                    break;
                case "3":
                    //下载类型
                    download.setVisibility(View.VISIBLE);
                    // Binds the downloader to bean.link, so a download already running for that
                    // URL shows its progress as soon as the card appears.
                    initDownload(bean.id, context, download, dlProgressBar, bean.link);
                    textContent.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.yd_content_padding_right), 0);
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                            PayTraceEditor.newInstance().addBuyTrace(bean);
                            // On Wi-Fi the download starts at once. Otherwise a confirmation
                            // dialog appears; only its yes task starts the download, and both
                            // tasks dismiss it.
                            if (Utils.isWifiConnected(context)) {
                                doDownload(context, bean.id, download, dlProgressBar, bean.link);
                            } else {
                                Runnable yesTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        doDownload(context, bean.id, download, dlProgressBar, bean.link);
                                        MyDailog.dismiss();
                                    }
                                };
                                Runnable noTask = new Runnable() {
                                    @Override
                                    public void run() {
                                        MyDailog.dismiss();
                                    }
                                };
                                MyDailog.makeDialog(context, context.getString(R.string.wifi_download), yesTask, noTask);
                            }
                        }
                    });
                    break;
                case "-1":
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The boolean from urlJump decides which tracking call fires: the
                            // success one when it returns true, the failure one otherwise. General
                            // click tracking fires in both cases.
                            if (urlJump(context, bean.linkedMepackageName, bean.jumpType, bean.linkedMeUriScheme, bean.id)) {
                                processLinkMeJumpSuccessUrl(bean);
                            } else {
                                processLinkMeJumpFailedUrl(bean);
                            }
                            PayTraceEditor.newInstance().addBuyTrace(bean);
                            processClickUrl(bean);
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    break;
                case "-2":
                    // A non-empty apkUrl makes the card behave like jumpType "3" but download from
                    // apkUrl. Otherwise it falls back to a URL jump using h5Url and jumpType2.
                    if (!TextUtils.isEmpty(bean.apkUrl)) {
                        download.setVisibility(View.VISIBLE);
                        initDownload(bean.id, context, download, dlProgressBar, bean.apkUrl);
                        textContent.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.yd_content_padding_right), 0);
                        root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onAdItemClickListener != null) {
                                    onAdItemClickListener.onClick();
                                }
                                PayTraceEditor.newInstance().addBuyTrace(bean);
                                if (Utils.isWifiConnected(context)) {
                                    doDownload(context, bean.id, download, dlProgressBar, bean.apkUrl);
                                } else {
                                    Runnable yesTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            doDownload(context, bean.id, download, dlProgressBar, bean.apkUrl);
                                            MyDailog.dismiss();
                                        }
                                    };
                                    Runnable noTask = new Runnable() {
                                        @Override
                                        public void run() {
                                            MyDailog.dismiss();
                                        }
                                    };
                                    MyDailog.makeDialog(context, context.getString(R.string.wifi_download), yesTask, noTask);
                                }
                            }
                        });
                    } else {
                        root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Here the jump is given jumpType2 and h5Url in place of jumpType
                                // and link.
                                urlJump(context, bean.h5Url, bean.jumpType2, bean.finalUrl, bean.id);
                                PayTraceEditor.newInstance().addBuyTrace(bean);
                                processClickUrl(bean);
                                if (onAdItemClickListener != null) {
                                    onAdItemClickListener.onClick();
                                }
                            }
                        });
                    }
                    break;
                default:
                    // Jump types not listed above get the same URL-jump tap as the first group,
                    // but the jumpType2 download icon is never shown for them.
                    root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                            PayTraceEditor.newInstance().addBuyTrace(bean);
                            processClickUrl(bean);
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    break;
            }
        }
        // Called after all listeners are set, and also when bean is null, so show tracking runs
        // once per createView call.
        processShowUrl(bean);
        viewGroup.addView(root);
    }

    /**
     * Replaces mAdDownloader with AdDownloadManager's downloader for url and restores any progress
     * already made. It then registers a listener that drives the icon and progress bar, and makes
     * the icon start the download after the same Wi-Fi check as the card.
     */
    private void initDownload(final long id, final Context context, final ImageView iv, final CircleProgressBar progressbar, String url) {
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);
        // A tap on the progress bar cancels OkHttp calls tagged with url on a background thread.
        // The toast appears at once and does not wait for the cancel to finish.
        progressbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.getInstance().cancelTag(url);
                    }
                }).start();
                KToast.show(context, R.string.download_already_cancel);
            }
        });
        // Restores an in-progress state: the icon is hidden and the bar is shown at the current
        // fraction, so 0.42 appears as 42.
        if (mAdDownloader.isDownloading()) {
            iv.setVisibility(View.GONE);
            progressbar.setVisibility(View.VISIBLE);
            progressbar.setProgressNotInUiThread((int) (mAdDownloader.getProgress() * 100));
        }
        mAdDownloader.registerListener(new IAdDownloadStat() {
            @Override
            public void inProgress(float progress) {
                // Progress arrives as a fraction and is scaled to a whole percent with truncation,
                // so 0.999 becomes 99.
                progressbar.setProgressNotInUiThread((int) (progress * 100));
            }

            @Override
            public void onError(Call request, Exception e) {
                // On error the bar is swapped back for the icon, so a tap on the icon can start
                // the download again.
                progressbar.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(File response) {
                // The host is notified before the market check, so it hears of completion even
                // when no install follows.
                if (mOnApkDownloadComplete != null) {
                    mOnApkDownloadComplete.onComplete();
                }
                // When this returns true, the method exits without starting the installer, the
                // downloaded tracking or the package-map entry.
                if (BaseUtils.isGoogleMarket()){//是否是google版本，google版本不安装apk
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", response);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//添加这一句表示对目标应用临时授权该Uri所代表的文件
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                }
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KApp.getApplication().startActivity(intent);
                processDownloaded(mBean);
                // The key is "package:" followed by the bean's packageName, for example
                // "package:com.example.app", and the value is the current mBean.
                KApp.getApplication().apkDownloadPackageMap.put("package:" + mBean.packageName, mBean);
            }
        });
        // The icon uses the same Wi-Fi check as the card: it downloads at once on Wi-Fi, and
        // otherwise only after the user confirms in the dialog.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isWifiConnected(context)) {
                    doDownload(context, id, iv, progressbar, url);
                } else {
                    Runnable yesTask = new Runnable() {
                        @Override
                        public void run() {
                            doDownload(context, id, iv, progressbar, url);
                            MyDailog.dismiss();
                        }
                    };
                    Runnable noTask = new Runnable() {
                        @Override
                        public void run() {
                            MyDailog.dismiss();
                        }
                    };
                    MyDailog.makeDialog(context, context.getString(R.string.wifi_download), yesTask, noTask);
                }
            }
        });
    }

    /**
     * Repeat taps are ignored while the current downloader is running. Otherwise the method fires
     * click tracking, swaps the icon for the progress bar and starts the download from url.
     */
    private void doDownload(Context context, long id, ImageView iv, CircleProgressBar progressbar, String url) {
        if (mAdDownloader.isDownloading()) {
            return;
        }
        processClickUrl(mBean);
        iv.setVisibility(View.GONE);
        // The bar is reset to 0 before it is shown, so a value left from an earlier run does not
        // flash on screen.
        progressbar.setProgressNotInUiThread(0);
        progressbar.setVisibility(View.VISIBLE);
        mAdDownloader.startDownload(url);
    }
}
