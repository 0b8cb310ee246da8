/*
 * Builds one big-picture ad item view from an ADStreamBean and places it in a container, picking
 * its click behaviour from the bean's jump type. Link-style types open the bean's link through
 * urlJump and report the click. Download types wire a circular progress bar to a downloader that
 * AdDownloadManager supplies for the download URL. initDownload must run before doDownload,
 * because both use the mAdDownloader field it sets; the listener it registers opens the package
 * installer when the file arrives. Card clicks, progress-bar clicks and the Wi-Fi confirmation
 * dialog all lead to doDownload, which starts a download only when none is running.
 */
package com.velberia.adstream;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IAdDownloadStat;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleProgressBar;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

/**
 * Renders the ad, reports show and click events through the inherited process methods, and drives
 * an optional APK download for the ad.
 */
public class AdBigPic21CreatorImpl extends AdViewCreator {

    /**
     * Downloader for the URL most recently passed to initDownload; each call replaces it, so the
     * click handlers and doDownload act on the last one set up by this instance.
     */
    private AdDownloader mAdDownloader;
    /**
     * Stored from createView and called in onResponse before the market check, so it fires even
     * when no installer is opened.
     */
    private IOnApkDownloadComplete mOnApkDownloadComplete;

    @Override
    public void createView(final Context context, final ADStreamBean bean, final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete onApkDownloadComplete, boolean isDownloaded, ViewGroup container) {
        // Clearing first leaves only this ad in the container; when bean is null, the bare
        // inflated layout is still added at the end.
        container.removeAllViews();

        mOnApkDownloadComplete = onApkDownloadComplete;

        // Kept in a field because doDownload and the download listener read mBean rather than the
        // bean parameter.
        mBean = bean;
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad_stream_big_pic_21, null);
        if (bean != null) {
            TextView tvTag = (TextView) view.findViewById(R.id.scenetalk_title2);
            // These params are changed by the title check below and applied afterwards, so the
            // tag's top margin depends on whether a title exists.
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tvTag.getLayoutParams();
            if (TextUtils.isEmpty(bean.tag)) {
                tvTag.setVisibility(View.GONE);
            } else {
                tvTag.setText(bean.tag);
                tvTag.setVisibility(View.VISIBLE);
            }
            tvTag.setTextColor(mColorState.getTagTextColor());

            TextView scanetalk_title1 = (TextView) view.findViewById(R.id.scenetalk_title1);
            scanetalk_title1.setTextColor(mColorState.getTextColor());
            if (TextUtils.isEmpty(bean.title)) {
                scanetalk_title1.setVisibility(View.GONE);
                // Without a title, the tag sits 10 dp from the top; with one, 15 dp. At a density
                // of 2.0, this gives 20 or 30 px, cut to int by the cast.
                layoutParams2.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics()), 0, 0);
            } else {
                scanetalk_title1.setVisibility(View.VISIBLE);
                scanetalk_title1.setText(bean.title);
                layoutParams2.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics()), 0, 0);
            }
            tvTag.setLayoutParams(layoutParams2);

            // When both texts are empty, the whole bottom strip is hidden, not just the two
            // labels.
            if (TextUtils.isEmpty(bean.tag) && TextUtils.isEmpty(bean.title)) {
                view.findViewById(R.id.scenetalk_bottom_layout).setVisibility(View.GONE);
            }
            final CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(R.id.dl_progress_bar);
            final ImageView imageViewAd;
            imageViewAd = (ImageView) view.findViewById(R.id.scenetalk_image2);
            // Only the first image URL is shown; a null or empty list leaves the image view as the
            // layout defines it.
            if (bean.imgUrlList != null && !bean.imgUrlList.isEmpty()) {
                ImageLoader.getInstances().displayImage(bean.imgUrlList.get(0), imageViewAd);
            }

            // Cases match on strings, so jumpType must be non-null, because switching on a null
            // String throws NullPointerException. Unlisted values get no click listener, and the
            // progress bar keeps its layout state.
            switch (bean.jumpType) {
                case "0":
                case "1":
                case "2":
                case "4":
                    // For these types, a card click opens bean.link through urlJump, reports the
                    // click URL, then tells the caller.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                            processClickUrl(bean);
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    // A jumpType2 of "3" adds a download of link2 on the progress bar, while the
                    // card click still opens the link.
                    switch (bean.jumpType2) {
                        case "3":
                            progressBar.setVisibility(View.VISIBLE);
                            // A filter affects only text set after it is installed, so the title
                            // is set again to cut it to at most 16 characters.
                            scanetalk_title1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                            scanetalk_title1.setText(bean.title);
                            initDownload(bean.id, context, null, progressBar, bean.link2);
                            break;
                        default:
                            progressBar.setVisibility(View.GONE);
                            break;
                    }
                    break;
                // Download type: the bar is tied to bean.link, and a card click starts that
                // download instead of opening a link.
                case "3":
                    progressBar.setVisibility(View.VISIBLE);
                    initDownload(bean.id, context, null, progressBar, bean.link);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                            // On Wi-Fi the download starts at once; otherwise a dialog asks first.
                            // Its first runnable downloads and dismisses, and its second only
                            // dismisses.
                            if (Utils.isWifiConnected(context)) {
                                doDownload(context, bean.id, null, progressBar, bean.link);
                            } else {
                                Runnable runnable1 = new Runnable() {
                                    @Override
                                    public void run() {
                                        doDownload(context, bean.id, null, progressBar, bean.link);
                                        MyDailog.dismiss();
                                    }
                                };
                                Runnable runnable2 = new Runnable() {
                                    @Override
                                    public void run() {
                                        MyDailog.dismiss();
                                    }
                                };
                                MyDailog.makeDialog(context, context.getString(R.string.wifi_download), runnable1, runnable2);
                            }
                        }
                    });
                    break;
                // urlJump gets the package name and URI scheme here; its boolean result picks
                // whether the success or failure URL is reported, and the click URL is reported
                // either way.
                case "-1":
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (urlJump(context, bean.linkedMepackageName, bean.jumpType, bean.linkedMeUriScheme, bean.id)) {
                                processLinkMeJumpSuccessUrl(bean);
                            }
                            else {
                                processLinkMeJumpFailedUrl(bean);
                            }
                            processClickUrl(bean);
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    break;
                // With an apkUrl, this behaves like type "3" plus the 16-character title limit.
                // Without one, it falls back to opening h5Url using jumpType2.
                case "-2":
                    if (!TextUtils.isEmpty(bean.apkUrl)) {
                        progressBar.setVisibility(View.VISIBLE);
                        scanetalk_title1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                        scanetalk_title1.setText(bean.title);
                        initDownload(bean.id, context, null, progressBar, bean.apkUrl);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (onAdItemClickListener != null) {
                                    onAdItemClickListener.onClick();
                                }
                                if (Utils.isWifiConnected(context)) {
                                    doDownload(context, bean.id, null, progressBar, bean.apkUrl);
                                } else {
                                    Runnable runnable1 = new Runnable() {
                                        @Override
                                        public void run() {
                                            doDownload(context, bean.id, null, progressBar, bean.apkUrl);
                                            MyDailog.dismiss();
                                        }
                                    };
                                    Runnable runnable2 = new Runnable() {
                                        @Override
                                        public void run() {
                                            MyDailog.dismiss();
                                        }
                                    };
                                    MyDailog.makeDialog(context, context.getString(R.string.wifi_download), runnable1, runnable2);
                                }
                            }
                        });
                    } else {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                urlJump(context, bean.h5Url, bean.jumpType2, bean.finalUrl, bean.id);
                                processClickUrl(bean);
                                if (onAdItemClickListener != null) {
                                    onAdItemClickListener.onClick();
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }

            // The show URL is reported once per createView for every non-null bean, including
            // unlisted jump types.
            processShowUrl(bean);
        }
        container.addView(view);
    }

    /**
     * Gets the manager's downloader for url, so a download already running for that URL shows its
     * current progress when the view is rebuilt. Callers here always pass null for mIv_download,
     * and it is only handed on to doDownload.
     */
    private void initDownload(final long adId, final Context context, final ImageView mIv_download, final CircleProgressBar mPb_dl_progress, final String url) {
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);

        final View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelTag runs on a new thread, and the toast is shown right away without
                // waiting for the cancel to finish.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.getInstance().cancelTag(url);
                    }
                }).start();
                KToast.show(context, R.string.download_already_cancel);
            }
        };


        if (mAdDownloader.isDownloading()) {
            mPb_dl_progress.setVisibility(View.VISIBLE);
            // Progress is scaled by 100 and truncated, so a progress of 0.427 shows as 42.
            mPb_dl_progress.setProgressNotInUiThread((int) (mAdDownloader.getProgress() * 100));
        }

        // A new listener is registered on every initDownload call.
        mAdDownloader.registerListener(new IAdDownloadStat() {
            @Override
            public void inProgress(float progress) {
                mPb_dl_progress.setProgressNotInUiThread((int) (progress * 100));
            }

            @Override
            public void onResponse(File file) {
                if (mOnApkDownloadComplete != null) {
                    mOnApkDownloadComplete.onComplete();
                }
                // On Google Market builds, handling stops after the callback, with no installer,
                // no downloaded report and no package map entry.
                if (BaseUtils.isGoogleMarket()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                // NEW_TASK is required because the installer is started from the application
                // context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KApp.getApplication().startActivity(intent);

                processDownloaded(mBean);
                // Entries are keyed as "package:" plus the package name, so a second download of
                // the same package replaces the first entry.
                KApp.getApplication().apkDownloadPackageMap.put("package:" + mBean.packageName, mBean);
            }

            @Override
            public void onError(Call call, Exception e) {
                // On error, the bar is shown at 0 so the user can tap it to try again.
                mPb_dl_progress.setVisibility(View.VISIBLE);
                mPb_dl_progress.setProgressNotInUiThread(0);
            }
        });


        mPb_dl_progress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the bar toggles: a running download is cancelled, and otherwise a new
                // one is started after the same Wi-Fi check as the card click.
                if (mAdDownloader.isDownloading()) {
                    cancelListener.onClick(v);
                    return;
                }
                if (Utils.isWifiConnected(context)) {
                    doDownload(context, adId, mIv_download, mPb_dl_progress, url);
                } else {
                    Runnable runnable1 = new Runnable() {
                        @Override
                        public void run() {
                            doDownload(context, adId, mIv_download, mPb_dl_progress, url);
                            MyDailog.dismiss();
                        }
                    };
                    Runnable runnable2 = new Runnable() {
                        @Override
                        public void run() {
                            MyDailog.dismiss();
                        }
                    };
                    MyDailog.makeDialog(context, context.getString(R.string.wifi_download), runnable1, runnable2);

                }

            }
        });
    }

    /**
     * Does nothing while a download is running, so repeated taps never start a second one. The
     * click URL is reported and the bar reset to 0 only when a download actually starts, and
     * mAdDownloader must already be set by initDownload.
     */
    private void doDownload(Context context, long adId, ImageView mIv_dl, CircleProgressBar mPb_dl_progress, String url) {
        if (!mAdDownloader.isDownloading()) {
            processClickUrl(mBean);
            mPb_dl_progress.setProgressNotInUiThread(0);
            mPb_dl_progress.setVisibility(View.VISIBLE);

            mAdDownloader.startDownload(url);
        }
    }

}
