/*
 * Builds the single-big-picture ad card inside a parent container, colours it from mColorState,
 * and wires taps according to the bean's jumpType: a link jump, a deep-link jump, or an APK
 * download shown with an inline circular progress bar. createView inflates and fills the card. For
 * the download cases it calls initDownload, which binds an AdDownloader for the URL, shows
 * progress if that download is already running, and registers a listener. On completion the
 * listener notifies mOnApkDownloadComplete and, outside the Google market build, opens the package
 * installer. doDownload reads mAdDownloader and mBean, so initDownload must have run for the card
 * first.
 */
package com.velberia.adstream;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.admob.AdmobStat;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IAdDownloadStat;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.ciba.base.temp.MyDailog;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleProgressBar;
import com.velberia.comui.theme.StylableRelativeLayoutWithLineForAdBigPic;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

public class AdSinglePicCreatorImpl extends AdViewCreator {

    /**
     * Replaced on each createView call and may be null; the download listener calls it before the
     * market check.
     */
    private IOnApkDownloadComplete mOnApkDownloadComplete;

    /**
     * Set by initDownload; doDownload dereferences it, so it only has a value once a download case
     * has been wired.
     */
    private AdDownloader mAdDownloader;

    @Override
    public void createView(final Context context,
                           final ADStreamBean bean,
                           final IOnAdItemClickListener onAdItemClickListener,
                           IOnApkDownloadComplete onApkDownloadComplete,
                           boolean isHome,
                           ViewGroup parentView) {
        // Clearing first leaves only this card in the parent after the call, even when bean is
        // null and just the unfilled layout gets added.
        parentView.removeAllViews();
        mOnApkDownloadComplete = onApkDownloadComplete;
        mBean = bean;
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad_stream_single_pic, null);
        View splitOut = view.findViewById(R.id.top_split);
        View itemTitleLayout = view.findViewById(R.id.item_title_layout);
        // Converts 16dp to pixels, e.g. 32 px at a density of 2.0; the cast truncates any
        // fraction.
        int padding16 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        itemTitleLayout.setPadding(padding16, 0, padding16, 0);
        //单张大图样式
        //上下留白系列
        view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
        splitOut.setVisibility(View.GONE);
        // With a null bean nothing is styled or wired and no show URL is reported, but the raw
        // layout is still added.
        if (bean != null) {
            StylableRelativeLayoutWithLineForAdBigPic bigPictureArea = view.findViewById(R.id.big_pic_area);
            bigPictureArea.setStrokeColor(mColorState.getStrokeColor());
            itemTitleLayout.setBackgroundColor(mColorState.getBackgroundColor());
            StylableRelativeLayoutWithLineForAdBigPic recommendAreaBottom = view.findViewById(R.id.recommend_area_bottom);
            recommendAreaBottom.setStrokeColor(mColorState.getSinglePicTagStrokeColor());
            recommendAreaBottom.setSolidColor(Color.parseColor("#51000000"));
            recommendAreaBottom.setVisibility(View.VISIBLE);
            TextView tvBottom = view.findViewById(R.id.result_id_ad_tv_bottom);
            // The tag label is hidden for a null or empty tag.
            if (TextUtils.isEmpty(bean.tag)) {
                tvBottom.setVisibility(View.GONE);
            } else {
                tvBottom.setText(bean.tag);
                tvBottom.setVisibility(View.VISIBLE);
            }
            tvBottom.setTextColor(mColorState.getSinglePicTagStrokeColor());
            TextView textTitle = view.findViewById(R.id.texttitle);
            textTitle.setTextColor(mColorState.getTextColor());
            TextView textDes = view.findViewById(R.id.text_description);

            textDes.setTextColor(mColorState.getTextColor());
            textDes.setText(bean.description);
            // The description and title icon are filled but hidden; the icon still receives
            // bean.imgUrl below.
            textDes.setVisibility(View.GONE);
            ImageView icon = view.findViewById(R.id.title_icon);
            icon.setVisibility(View.GONE);
            ImageView closeIcon = (ImageView) view.findViewById(R.id.close_icon);
            closeIcon.setColorFilter(mColorState.getCloseIconColor(), PorterDuff.Mode.SRC_ATOP);
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCloseDialog(context);
                }
            });
            view.findViewById(R.id.download_area).setVisibility(View.VISIBLE);
            final ImageView ivDownload = view.findViewById(R.id.right_img);
            ivDownload.setColorFilter(mColorState.getDownloadIconColor(), PorterDuff.Mode.SRC_ATOP);
            // The title is capped at 20 characters; the download variants set a cap of 18 and then
            // set the text again, because TextView filters are applied when text is set.
            textTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            textTitle.setText(bean.title);
            ImageLoader.getInstances().displayImage(bean.imgUrl, icon, true);
            final CircleProgressBar progressBar = (CircleProgressBar) view.findViewById(R.id.dl_progress_bar);
            progressBar.mIsNumber = false;
            ivDownload.setVisibility(View.GONE);
            ImageView pic = view.findViewById(R.id.ad_big_pic);
            // Scales a height of 390 on a 1080-wide reference to the screen width, e.g. 1440 px
            // wide gives 390 * 1440 / 1080 = 520 px.
            pic.getLayoutParams().height = (int) (390f * Utils.getScreenMetrics(context).widthPixels / 1080f);
            // Only the first entry of imgUrlList is shown; with none, the picture keeps its layout
            // default.
            if (bean.imgUrlList != null && !bean.imgUrlList.isEmpty()) {
                ImageLoader.getInstances().displayImage(bean.imgUrlList.get(0), pic);
            }
            // jumpType must be non-null because a String switch dereferences it; values not listed
            // here leave the picture without a click handler.
            switch (bean.jumpType) {
                // urlJump gets the linked package name and URI scheme, and its boolean result
                // decides whether the LinkMe success or failure URL is reported; the stat, the
                // click URL and the listener follow in either case.
                case "-1"://LINKME
                    bigPictureArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (urlJump(context, bean.linkedMepackageName, bean.jumpType, bean.linkedMeUriScheme, bean.id)) {
                                processLinkMeJumpSuccessUrl(bean);
                            } else {
                                processLinkMeJumpFailedUrl(bean);
                            }
                            new AdmobStat(context).sendAdmobDetailStat(bean.id, 1002, 2);
                            processClickUrl(bean);
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    break;
                // A tap downloads bean.link at once on Wi-Fi, otherwise after confirmation in a
                // dialog that both of its buttons dismiss.
                case "3":
                    ivDownload.setVisibility(View.VISIBLE);
                    textTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                    textTitle.setText(bean.title);
                    initDownload(bean.id, context, ivDownload, progressBar, bean.link);
                    bigPictureArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The item listener runs before the Wi-Fi check, so it fires even if
                            // the user then cancels the dialog.
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                            if (Utils.isWifiConnected(context)) {
                                doDownload(context, bean.id, ivDownload, progressBar, bean.link);
                            } else {
                                Runnable onDownload = new Runnable() {
                                    @Override
                                    public void run() {
                                        doDownload(context, bean.id, ivDownload, progressBar, bean.link);
                                        MyDailog.dismiss();
                                    }
                                };
                                Runnable onCancel = new Runnable() {
                                    @Override
                                    public void run() {
                                        MyDailog.dismiss();
                                    }
                                };
                                MyDailog.makeDialog(context, context.getString(R.string.wifi_download), onDownload, onCancel);
                            }
                        }
                    });
                    break;
                // Link types open bean.link or finalUrl on tap; in addition, a jumpType2 of 3 adds
                // a download icon that fetches link2, not link.
                case "0":
                case "1":
                case "2":
                case "4":
                    bigPictureArea.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AdmobStat(context).sendAdmobDetailStat(bean.id, 1002, 2);
                            urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                            processClickUrl(bean);
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    // jumpType2 must be non-null here; any value other than 3 keeps the download
                    // icon hidden.
                    if (bean.jumpType2.equals("3")) {
                        ivDownload.setVisibility(View.VISIBLE);
                        textTitle.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        textTitle.setText(bean.title);
                        initDownload(bean.id, context, ivDownload, progressBar, bean.link2);
                    } else {
                        ivDownload.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }

            // Reported once per createView with a non-null bean, after all handlers are wired.
            processShowUrl(bean);
        }
        parentView.addView(view);
    }

    /**
     * Gets the downloader for url from AdDownloadManager; if it reports a running download, the
     * progress bar replaces the icon at the current percentage before the listeners are attached.
     */
    private void initDownload(final long id, final Context context, final ImageView ivDownload, final CircleProgressBar progressBar, final String url) {
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);
        // Tapping the progress bar cancels OkHttp requests tagged with the url on a new thread,
        // then shows a cancelled toast and sends a stat on the calling thread.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.getInstance().cancelTag(url);
                    }
                }).start();
                KToast.show(context, R.string.download_already_cancel);
                new AdmobStat(context).sendAdmobDetailStat(id, 1002, 5);
            }
        });
        if (mAdDownloader.isDownloading()) {
            ivDownload.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Progress is multiplied by 100 and truncated, e.g. 0.375 shows as 37.
            progressBar.setProgressNotInUiThread((int) (mAdDownloader.getProgress() * 100));
        }
        mAdDownloader.registerListener(new IAdDownloadStat() {
            @Override
            public void inProgress(float progress) {
                progressBar.setProgressNotInUiThread((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure the progress bar is swapped back for the download icon, so the user
                // can tap again.
                progressBar.setVisibility(View.GONE);
                ivDownload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(File response) {
                // The completion callback runs before the market check, so it also fires on Google
                // market builds, where no installer is started.
                if (mOnApkDownloadComplete != null) {
                    mOnApkDownloadComplete.onComplete();
                }

                if (BaseUtils.isGoogleMarket()) {
                    return;
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", response);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                    }
                    // NEW_TASK is needed because the installer is started from the application
                    // object, not from an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    KApp.getApplication().startActivity(intent);
                    processDownloaded(mBean);
                    // Stores mBean in the application's map under the key "package:" followed by
                    // its packageName.
                    KApp.getApplication().apkDownloadPackageMap.put("package:" + mBean.packageName, mBean);
                    new AdmobStat(KApp.getApplication()).sendAdmobDetailStat(id, 1002, 7);
                }
            }
        });
        // The icon follows the same Wi-Fi rule as the card tap: it downloads at once on Wi-Fi,
        // otherwise it asks first in a dialog.
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isWifiConnected(context)) {
                    doDownload(context, id, ivDownload, progressBar, url);
                } else {
                    Runnable onDownload = new Runnable() {
                        @Override
                        public void run() {
                            doDownload(context, id, ivDownload, progressBar, url);
                            MyDailog.dismiss();
                        }
                    };
                    Runnable onCancel = new Runnable() {
                        @Override
                        public void run() {
                            MyDailog.dismiss();
                        }
                    };
                    MyDailog.makeDialog(context, context.getString(R.string.wifi_download), onDownload, onCancel);
                }
            }
        });
    }

    /**
     * Returns silently while a download runs, so repeated taps neither restart it nor resend the
     * click URL and stat.
     */
    private void doDownload(Context context, long id, ImageView ivDownload, CircleProgressBar progressBar, String url) {
        if (mAdDownloader.isDownloading()) {
            return;
        }
        processClickUrl(mBean);
        new AdmobStat(context).sendAdmobDetailStat(id, 1002, 4);
        ivDownload.setVisibility(View.GONE);
        // Progress is reset to 0 before the bar is shown, so a previous run's value does not flash
        // up.
        progressBar.setProgressNotInUiThread(0);
        progressBar.setVisibility(View.VISIBLE);
        mAdDownloader.startDownload(url);
    }

}
