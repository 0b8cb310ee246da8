/*
 * Builds a single-image ad card for an ad stream entry and sets its click behaviour from the
 * entry's jump type: a plain link jump, a deep-link jump that reports success or failure, or an
 * APK download through a shared downloader. createView inflates the card into the given parent,
 * fills in the tag, title and first image, and reports the impression. For download cases it calls
 * initDownload, which gets the downloader for the URL, shows any progress already made and
 * registers progress, error and completion callbacks. Clicks on the card or on the progress bar go
 * through doDownload, and a confirmation dialog comes first when Wi-Fi is off. The fields mBean,
 * mAdDownloader and mOnApkDownloadComplete carry state between these calls, so initDownload must
 * run before doDownload.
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
 * Uses the inherited mBean, mColorState, urlJump and the process* reporting helpers from
 * AdViewCreator.
 */
public class AdBigPicCreatorImpl extends AdViewCreator {

    /**
     * Completion callback from the most recent createView call; it is read only when a download
     * finishes, so a later createView also changes it for listeners that are already registered.
     */
    private IOnApkDownloadComplete mOnApkDownloadComplete;
    /**
     * Downloader for the current download URL; each initDownload call replaces it, and doDownload
     * and the progress bar click handler read it.
     */
    private AdDownloader mAdDownloader;

    @Override
    public void createView(final Context context, final ADStreamBean bean,  final IOnAdItemClickListener onAdItemClickListener,  final IOnApkDownloadComplete onApkDownloadComplete, boolean isOpen, ViewGroup parent) {
        // Clearing first means the parent holds exactly one card, so calling createView again on
        // the same container replaces the card instead of stacking a second one.
        parent.removeAllViews();
        mOnApkDownloadComplete = onApkDownloadComplete;
        mBean = bean;
        // Inflated without a root, so the XML root's layout params are dropped and addView later
        // gives the card the parent's default params.
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_ad_stream_big_pic, null);
        // With a null bean an empty card is still added to the parent, but no listeners are set
        // and nothing is reported.
        if(bean != null){
            final TextView tagView2 = convertView.findViewById(R.id.scenetalk_title2);
            ViewGroup.LayoutParams layoutParams = tagView2.getLayoutParams();
            // The cast requires the tag view to sit inside a RelativeLayout; these params get a
            // new top margin below and are then reapplied.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;
            if (TextUtils.isEmpty(bean.tag)){
                tagView2.setVisibility(View.GONE);
            }else {
                tagView2.setText(bean.tag);
                tagView2.setVisibility(View.VISIBLE);
            }
            tagView2.setTextColor(mColorState.getTagTextColor());
            TextView titleView = convertView.findViewById(R.id.scenetalk_title1);
            titleView.setTextColor(mColorState.getTextColor());
            if(TextUtils.isEmpty(bean.title)){
                titleView.setVisibility(View.GONE);
                // The tag's top margin depends on whether the title shows: 10dp without a title,
                // 15dp with one. applyDimension converts dp to pixels, so 10dp at density 2.0
                // becomes 20px.
                params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        10, context.getResources().getDisplayMetrics()), 0, 0);
            }else{
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(bean.title);
                params.setMargins(0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        15, context.getResources().getDisplayMetrics()), 0, 0);
            }
            tagView2.setLayoutParams(params);
            // The whole bottom bar is hidden only when both the tag and the title are empty.
            if(TextUtils.isEmpty(bean.tag) && TextUtils.isEmpty(bean.title)){
                convertView.findViewById(R.id.scenetalk_bottom_layout).setVisibility(View.GONE);
            }
            final CircleProgressBar progressBar = convertView.findViewById(R.id.dl_progress_bar);
            ImageView imageView = convertView.findViewById(R.id.scenetalk_image2);
            // Only the first image URL is shown; a null or empty list leaves the image view unset.
            if(bean.imgUrlList != null && !bean.imgUrlList.isEmpty()){
                ImageLoader.getInstances().displayImage(bean.imgUrlList.get(0), imageView);
            }
            // jumpType picks the click behaviour; any other value hits default, which leaves the
            // card without a click listener while the impression is still reported.
            switch (bean.jumpType) {
                case "0":
                case "1":
                case "2":
                case "4":
                    // Link jump: navigate first, then report the click, then notify the external
                    // listener.
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                            processClickUrl(bean);
                            if(onAdItemClickListener != null){
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    //附带应用下载（link2）
                    if (bean.jumpType2.equals("3")) {
                        // A secondary download through link2: the bar is shown and downloading is
                        // prepared, while a card click still does the link jump above.
                        progressBar.setVisibility(View.VISIBLE);
                        titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                        // Setting the text again after adding the filter makes the 16-character
                        // limit apply to the title already shown.
                        titleView.setText(bean.title);
                        initDownload(bean.id, context, null, progressBar, bean.link2);
                        break;
                    }
                    // Without a secondary download the bar stays hidden.
                    progressBar.setVisibility(View.GONE);
                    break;
                case "3":         //应用下载
                    // Direct app download: a card click downloads link instead of jumping.
                    progressBar.setVisibility(View.VISIBLE);
                    initDownload(bean.id, context, null, progressBar, bean.link);
                    convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The external listener is notified before the download is attempted,
                            // whatever the network state.
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                            // On Wi-Fi the download starts at once. Otherwise a dialog asks first,
                            // only its confirm action downloads, and both actions dismiss the
                            // dialog.
                            if (Utils.isWifiConnected(context)) {
                                doDownload(context, bean.id, null, progressBar ,bean.link);
                            } else {
                                Runnable confirmAction = new Runnable() {

                                    @Override
                                    public void run() {
                                        doDownload(context, bean.id, null, progressBar ,bean.link);
                                        MyDailog.dismiss();
                                    }
                                };

                                Runnable cancelAction = new Runnable() {

                                    @Override
                                    public void run() {
                                        MyDailog.dismiss();
                                    }
                                };
                                MyDailog.makeDialog(context, context.getString(R.string.wifi_download), confirmAction, cancelAction);
                            }
                        }
                    });
                    break;
                case "-1"://广告跳转（linkme）
                          // Deep-link jump: urlJump's boolean result decides whether success or
                          // failure is reported, and the click is reported in both cases.
                          convertView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(urlJump(context, bean.linkedMepackageName, bean.jumpType, bean.linkedMeUriScheme, bean.id)){
                                processLinkMeJumpSuccessUrl(bean);
                            }else {
                                processLinkMeJumpFailedUrl(bean);
                            }
                            processClickUrl(bean);
                            if(onAdItemClickListener != null){
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    break;
                case "-2":
                    //有apkUrl则下载，否则跳转h5Url
                    if(!TextUtils.isEmpty(bean.apkUrl)){
                        // With an apkUrl this works like case "3" but downloads apkUrl, and it
                        // also caps the title at 16 characters.
                        progressBar.setVisibility(View.VISIBLE);
                        titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
                        titleView.setText(bean.title);
                        initDownload(bean.id, context, null, progressBar, bean.apkUrl);
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(onAdItemClickListener != null){
                                    onAdItemClickListener.onClick();
                                }
                                if (Utils.isWifiConnected(context)) {
                                    doDownload(context, bean.id, null, progressBar ,bean.apkUrl);
                                } else {
                                    Runnable confirmAction = new Runnable() {

                                        @Override
                                        public void run() {
                                            doDownload(context, bean.id, null, progressBar ,bean.apkUrl);
                                            MyDailog.dismiss();
                                        }
                                    };

                                    Runnable cancelAction = new Runnable() {

                                        @Override
                                        public void run() {
                                            MyDailog.dismiss();
                                        }
                                    };
                                    MyDailog.makeDialog(context, context.getString(R.string.wifi_download), confirmAction, cancelAction);
                                }
                            }
                        });
                    }else {
                        // Without an apkUrl the card jumps to h5Url, and jumpType2 instead of
                        // jumpType chooses how.
                        convertView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                urlJump(context, bean.h5Url, bean.jumpType2, bean.finalUrl, bean.id);
                                processClickUrl(bean);
                                if(onAdItemClickListener != null){
                                    onAdItemClickListener.onClick();
                                }
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
            // The impression is reported once per createView with a non-null bean, after the
            // listeners are set.
            processShowUrl(bean);
        }

        parent.addView(convertView);
    }

    /**
     * identify and ivDownload are only passed on to doDownload; every caller in this class passes
     * null for ivDownload.
     */
    private void initDownload(final long identify, final Context context, final ImageView ivDownload, final CircleProgressBar progressBar, final String url){
        // Gets the manager's downloader for this URL and stores it in the shared field that later
        // clicks rely on.
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);
        // Asks OkHttpUtils, on a background thread, to cancel the requests tagged with the URL,
        // then tells the user the download was cancelled.
        final View.OnClickListener cancelListener = new View.OnClickListener() {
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
        };
        // If this URL is already downloading, for example after the card is rebuilt, the bar shows
        // the current progress at once: a fraction of 0.42 becomes 42.
        if(mAdDownloader.isDownloading()){
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressNotInUiThread((int) (mAdDownloader.getProgress() * 100));
        }
        mAdDownloader.registerListener(new IAdDownloadStat() {
            @Override
            public void inProgress(float progress) {
                // progress is a fraction that is scaled by 100 and truncated, so 0.999 shows as
                // 99.
                progressBar.setProgressNotInUiThread((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e) {
                // An error resets the bar to 0 and keeps it visible so it can be tapped to retry.
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgressNotInUiThread(0);
            }

            @Override
            public void onResponse(File file) {
                // The completion callback runs before the market check, so it fires even when no
                // install screen is opened.
                if(mOnApkDownloadComplete != null){
                    mOnApkDownloadComplete.onComplete();
                }
                if (BaseUtils.isGoogleMarket()) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri data = FileProvider.getUriForFile(context, "com.velberia.fileprovider", file);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(data, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file),"application/vnd.android.package-archive");
                }
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KApp.getApplication().startActivity(intent);
                // Reports and records mBean, the bean from the latest createView, not one captured
                // by this listener.
                processDownloaded(mBean);
                // Stored under the key "package:" followed by the bean's package name.
                KApp.getApplication().apkDownloadPackageMap.put("package:"+mBean.packageName, mBean);
            }
        });
        // Tapping the bar during a download cancels it; otherwise it starts a download under the
        // same Wi-Fi rule as a card click.
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdDownloader.isDownloading()) {
                    cancelListener.onClick(v);
                    return;
                }
                if (Utils.isWifiConnected(context)) {
                    doDownload(context, identify, ivDownload, progressBar ,url);
                } else {
                    Runnable confirmAction = new Runnable() {

                        @Override
                        public void run() {
                            doDownload(context, identify, ivDownload, progressBar ,url);
                            MyDailog.dismiss();
                        }
                    };

                    Runnable cancelAction = new Runnable() {

                        @Override
                        public void run() {
                            MyDailog.dismiss();
                        }
                    };
                    MyDailog.makeDialog(context, context.getString(R.string.wifi_download), confirmAction, cancelAction);
                }
            }
        });
    }

    /**
     * Returns early if a download is already running, so repeated taps neither start a second
     * download nor report extra clicks.
     */
    private void doDownload(Context context, long id, ImageView ivDownload, CircleProgressBar progressBar, String url) {
        if(mAdDownloader.isDownloading()){
            return ;
        }
        // The click is reported for mBean before the bar is reset to 0 and the download is started
        // on the downloader set by initDownload.
        processClickUrl(mBean);
        progressBar.setProgressNotInUiThread(0);
        progressBar.setVisibility(View.VISIBLE);
        mAdDownloader.startDownload(url);
    }
}
