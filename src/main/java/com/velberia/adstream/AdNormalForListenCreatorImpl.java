/*
 * Builds one self-promoted ad row for the listening screen inside a caller-supplied parent,
 * filling in the ad bean's tag, title, description and image, and then choosing the click
 * behaviour from the bean's jumpType string. Types 0, 1, 2, 4 and -1 open a target through urlJump
 * and report click statistics, while type 3 (or a secondary jumpType2 of 3) wires an APK download
 * with a progress ring and an install step. createView stores the bean, the completion callback
 * and, through initDownload, the downloader in instance fields, so each call replaces what the
 * previous call bound. The download click handlers rely on initDownload having set mAdDownloader
 * first.
 */
package com.velberia.adstream;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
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
import com.velberia.ciba.ui.library.theme.ThemeUtil;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CircleProgressBar;
import com.velberia.comui.FadeImageView;
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

/**
 * 自有广告 普通样式 听力，对于点击跳转动作统一封装，如果需要修改点击动作，统一调用urlJump函数
 */
public class AdNormalForListenCreatorImpl extends AdViewCreator {
    /**
     * Completion callback taken from createView; the download listener calls it as soon as the
     * file arrives, before it decides whether to launch the installer.
     */
    private IOnApkDownloadComplete mOnApkDownloadComplete;

    /**
     * Unit 1 passed to applyDimension is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by
     * screen density: 6 at density 2.0 gives 12 px, and the int cast drops any fraction.
     */
    private int dip2px(Context context, int i) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(1, (float) i, displayMetrics);
    }

    /**
     * Clears the parent, inflates a fresh row, and binds content only when bean is non-null; with
     * a null bean the row keeps just its background, yet processShowUrl still receives the null
     * bean and the row is still added.
     */
    @Override
    public void createView(final Context context, final ADStreamBean bean, final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete mOnApkDownloadComplete, boolean styleChange, ViewGroup parent) {
        // Removing existing children first means repeated calls replace the row instead of
        // stacking rows in the same parent.
        parent.removeAllViews();
        this.mBean = bean;
        this.mOnApkDownloadComplete = mOnApkDownloadComplete;
        // Inflating with a null root discards the layout params of the XML root, so addView at the
        // end gives the row the parent's default params.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_ad_stream, null);


        View itemMainView = itemView.findViewById(R.id.bili_fav_item_main);
        View textContentView = itemView.findViewById(R.id.text_content);

        // styleChange picks the background from the inherited colour state; otherwise the theme's
        // color_10 is used.
        if (styleChange) {
            itemMainView.setBackgroundColor(mColorState.getBackgroundColor());
        } else {
            itemMainView.setBackgroundColor(ThemeUtil.getThemeColor(context, R.color.color_10));
        }

        if (bean != null) {
            TextView tv_ad = (TextView) itemView.findViewById(R.id.result_id_ad_tv);
            tv_ad.setText(bean.tag);
            // Gives the tag label 6 dp of horizontal and 1 dp of vertical padding around the pill
            // background.
            tv_ad.setPadding(dip2px(context, 6), dip2px(context, 1), dip2px(context, 6), dip2px(context, 1));
            tv_ad.setBackgroundResource(R.drawable.novel_list_age_bg_shape_for_ad);
            TextView fav_title = (TextView) itemView.findViewById(R.id.tv_bl_listitem_head);
            fav_title.setTextColor(mColorState.getTitleTextColor());
            TextView fav_content = (TextView) itemView.findViewById(R.id.tv_bl_listitem_context);
            fav_content.setTextColor(mColorState.getTextColor());
            FadeImageView fav_iv = (FadeImageView) itemView.findViewById(R.id.iv_bl_iv);

            final ImageView ivDownload = ((ImageView) itemView.findViewById(R.id.right_img));
            ivDownload.setColorFilter(mColorState.getDownloadIconColor(), PorterDuff.Mode.SRC_ATOP);

            fav_title.setText(bean.title);
            fav_content.setText(bean.description);
            ImageLoader.getInstances().displayImage(bean.imgUrl, fav_iv);

            final CircleProgressBar progressBar = (CircleProgressBar) itemView.findViewById(R.id.dl_progress_bar);
            progressBar.mIsNumber = false;
            // This looks up the same view as tv_ad; the download icon starts hidden and only the
            // download branches below reveal it.
            TextView resultIdAdTv = ((TextView) itemView.findViewById(R.id.result_id_ad_tv));
            resultIdAdTv.setVisibility(View.VISIBLE);
            ivDownload.setVisibility(View.GONE);

            // Switching on a String throws NullPointerException if jumpType is null; values not
            // listed fall to default and get no click handler.
            switch (bean.jumpType) {
                case "0":
                case "1":
                case "2":
                case "4":
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same stat call with action 2 is also sent by the -1 branch; the
                            // download paths send 4, 5 and 7 instead.
                            new AdmobStat(context).sendAdmobDetailStat(bean.id, 1002, 2);
                            urlJump(context, bean.link, bean.jumpType, bean.finalUrl, bean.id);
                            processClickUrl(bean);
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                        }
                    });
                    // A jumpType2 of "3" adds a separate download button for link2 while the row
                    // click still jumps; the right padding keeps the text clear of the icon. A
                    // null jumpType2 would throw here.
                    if (bean.jumpType2.equals("3")) {
                        ivDownload.setVisibility(View.VISIBLE);
                        initDownload(bean.id, context, ivDownload, progressBar, bean.link2);
                        textContentView.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.yd_content_padding_right), 0);
                    } else {
                        ivDownload.setVisibility(View.GONE);
                        textContentView.setPadding(0, 0, 0, 0);
                    }
                    break;
                // For type 3 the whole row starts downloading bean.link; there is no urlJump, and
                // the click URL and stat come from doDownload instead.
                case "3":
                    ivDownload.setVisibility(View.VISIBLE);
                    initDownload(bean.id, context, ivDownload, progressBar, bean.link);
                    textContentView.setPadding(0, 0, context.getResources().getDimensionPixelSize(R.dimen.yd_content_padding_right), 0);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAdItemClickListener != null) {
                                onAdItemClickListener.onClick();
                            }
                            // On Wi-Fi the download starts at once; otherwise a confirm dialog
                            // shows, where task1 downloads and then dismisses and task2 only
                            // dismisses.
                            if (Utils.isWifiConnected(context)) {
                                doDownload(context, bean.id, ivDownload, progressBar, bean.link);
                            } else {
                                Runnable task1 = new Runnable() {

                                    @Override
                                    public void run() {
                                        doDownload(context, bean.id, ivDownload, progressBar, bean.link);
                                        MyDailog.dismiss();
                                    }
                                };

                                Runnable task2 = new Runnable() {

                                    @Override
                                    public void run() {
                                        MyDailog.dismiss();
                                    }
                                };
                                MyDailog.makeDialog(context, context.getString(R.string.wifi_download), task1, task2);
                            }
                        }
                    });
                    break;
                case "-1":
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses the linked-me package name and URI scheme, and urlJump's
                            // boolean result decides which of the success or failure tracking
                            // calls runs before the common click reporting.
                            boolean jumpSuccess = urlJump(context, bean.linkedMepackageName, bean.jumpType, bean.linkedMeUriScheme, bean.id);
                            if (jumpSuccess) {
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
                default:
                    break;
            }

        }
        processShowUrl(bean);
        parent.addView(itemView);
    }

    /**
     * Assigned only by initDownload and read by doDownload, so the download handlers must not fire
     * before initDownload has run for this row.
     */
    private AdDownloader mAdDownloader;

    /**
     * Obtains a downloader for the url and wires three controls: tapping the progress ring
     * cancels, the listener drives progress and install, and tapping the icon starts the download.
     */
    private void initDownload(final long id, final Context context, final ImageView ivDownload, final CircleProgressBar progressBar, final String url) {
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelTag runs on a new thread and uses the url as the request tag; the toast
                // and the stat with action 5 are issued immediately, without waiting for the
                // cancel.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        OkHttpUtils.getInstance().cancelTag(url);//根据唯一标识取消请求
                    }
                }).start();
                KToast.show(context, R.string.download_already_cancel);
                new AdmobStat(context).sendAdmobDetailStat(id, 1002, 5);
            }
        });
        // If this downloader is already running, for example when the row is rebuilt mid-download,
        // progress shows right away; a fraction of 0.375 becomes 37.
        if (mAdDownloader.isDownloading()) {
            ivDownload.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgressNotInUiThread((int) (mAdDownloader.getProgress() * 100));
        }
        mAdDownloader.registerListener(new IAdDownloadStat() {
            @Override
            public void inProgress(float progress) {
                progressBar.setProgressNotInUiThread((int) (progress * 100));
            }

            @Override
            public void onError(Call call, Exception e) {
                // A failed download hides the ring and restores the icon so the user can tap to
                // retry.
                progressBar.setVisibility(View.GONE);
                ivDownload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(File response) {
                if (mOnApkDownloadComplete != null) {
                    mOnApkDownloadComplete.onComplete();
                }
                // On a Google-market build nothing follows the callback: no installer, no
                // downloaded report and no map entry.
                if (BaseUtils.isGoogleMarket()) {//国际版中拦截安装APK
                } else {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri contentUri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", response);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        i.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        i.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                    }
                    // NEW_TASK is required because the installer is started from the application
                    // context rather than an activity.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    KApp.getApplication().startActivity(i);
                    // These read the mBean field when the download finishes, so they see whichever
                    // bean the last createView stored; the bean is kept in the app map under
                    // "package:" plus its package name.
                    processDownloaded(mBean);
                    KApp.getApplication().apkDownloadPackageMap.put("package:" + mBean.packageName, mBean);
                    new AdmobStat(KApp.getApplication()).sendAdmobDetailStat(id, 1002, 7);
                }
            }
        });
        // The standalone icon uses the same Wi-Fi check and confirm dialog as the type 3 row
        // click.
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isWifiConnected(context)) {
                    doDownload(context, id, ivDownload, progressBar, url);
                } else {
                    Runnable task1 = new Runnable() {

                        @Override
                        public void run() {
                            doDownload(context, id, ivDownload, progressBar, url);
                            MyDailog.dismiss();
                        }
                    };

                    Runnable task2 = new Runnable() {

                        @Override
                        public void run() {
                            MyDailog.dismiss();
                        }
                    };
                    MyDailog.makeDialog(context, context.getString(R.string.wifi_download), task1, task2);
                }
            }
        });
    }

    /**
     * Returns early while a download is running, so repeated taps neither restart it nor report
     * the click twice; otherwise it reports the click URL and action 4, swaps the icon for a ring
     * reset to 0, and starts the download.
     */
    private void doDownload(Context context, long id, ImageView ivDownload, CircleProgressBar progressBar, String url) {
        if (mAdDownloader.isDownloading()) {
            return;
        }
        processClickUrl(mBean);
        new AdmobStat(context).sendAdmobDetailStat(id, 1002, 4);
        ivDownload.setVisibility(View.GONE);
        progressBar.setProgressNotInUiThread(0);
        progressBar.setVisibility(View.VISIBLE);
        mAdDownloader.startDownload(url);
    }
}
