/*
 * Binds an ad to the tag and text views already inside a container and, according to the ad's
 * jumpType, wires a click that either downloads an APK or opens a link. For download ads,
 * initDownload creates a downloader and its listener first. Later, doDownload posts a progress
 * notification and starts the transfer. The listener callbacks throttle progress updates, remove
 * the notification and, once the file arrives, launch the package installer. The downloader,
 * notification builder, notification manager and last-update time are instance fields, so they
 * belong to whichever ad this creator last set up. The notification id is derived from mBean.id,
 * so every notification call for one ad addresses the same entry.
 */
package com.velberia.adstream;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.adstream.bean.ADStreamBean;
import com.velberia.adstream.interfaces.AdViewCreator;
import com.velberia.adstream.interfaces.IAdDownloadStat;
import com.velberia.adstream.interfaces.IOnAdItemClickListener;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Utils;

import java.io.File;

import okhttp3.Call;

public class AdDictChooseStyleCreatorImpl extends AdViewCreator {

    /**
     * Replaced on every initDownload call; doDownload uses whichever downloader was created last.
     */
    private AdDownloader mAdDownloader;
    private NotificationManager mNotificationManager;

    NotificationCompat.Builder mBuilder;
    /**
     * Time in ms of the last progress push; starting at 0 lets the first progress event through.
     */
    private long mLastUpdateTime = 0;
    private static final String TAG = "AdMenuStyleCreatorImpl";

    @Override
    public void createView(final Context context, final ADStreamBean bean, final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete onApkDownloadComplete, boolean isOpen, ViewGroup parent) {
        //广告描述文字
        TextView adTag = (TextView) parent.findViewById(R.id.ad_tag);
        // This creator looks up its views in parent itself, so parent must already contain ad_tag
        // and ad_text.
        if (TextUtils.isEmpty(bean.tag)) {
            adTag.setVisibility(View.GONE);
        } else {
            adTag.setText("[" + bean.tag + "]");
            adTag.setVisibility(View.VISIBLE);
        }
        TextView adText = (TextView) parent.findViewById(R.id.ad_text);
        adText.setText(bean.title);
        // A switch on a String needs jumpType to be non-null. Values outside the listed cases set
        // no click listener, though the impression is still reported below.
        switch (bean.jumpType) {
            case "3":
                //应用下载
                if (!TextUtils.isEmpty(bean.link)){
                    initDownload(bean.id, context, bean.link);
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDownload(context, bean.id, bean.link);
                        }
                    });
                }
                break;
            case "-1":
                parent.setOnClickListener(new View.OnClickListener() {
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
                if(!TextUtils.isEmpty(bean.apkUrl)){
                    initDownload(bean.id, context, bean.apkUrl);
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDownload(context, bean.id, bean.apkUrl);
                        }
                    });
                }else {
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // jumpType2 must parse as an int, or the click throws
                            // NumberFormatException.
                            Utils.urlJump(context, Integer.parseInt(bean.jumpType2), bean.h5Url, bean.finalUrl, bean.id);
                            processClickUrl(bean);
                        }
                    });
                }
                break;
            case "0":
            case "1":
            // For these types the container is not clickable when link is empty.
            case "2":
                if (!TextUtils.isEmpty(bean.link)){
                    parent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.urlJump(context, Integer.parseInt(bean.jumpType), bean.link, bean.finalUrl, bean.id);
                            processClickUrl(bean);
                        }
                    });
                }
                break;
        }
        processShowUrl(bean);
    }

    private void initDownload(final long identify, final Context context, final String url){
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);
        mAdDownloader.registerListener(new IAdDownloadStat() {
            @Override
            public void inProgress(float progress) {
                long currentTime = System.currentTimeMillis();
                // Pushes at most one notification update per 2000 ms. For example, a progress of
                // 0.456 becomes 45.6, and the int cast truncates it to 45 percent.
                if ((currentTime - mLastUpdateTime) > 2000) {
                    mLastUpdateTime = currentTime;
                    updateProgress((int) (progress * 100));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                closeNotification();
            }

            @Override
            public void onResponse(File file) {
                closeNotification();
                // On a Google Market build the installer is not launched, and processDownloaded
                // and the package map entry are skipped.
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
                // NEW_TASK is needed because the installer is started from the application context
                // rather than from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KApp.getApplication().startActivity(intent);
                processDownloaded(mBean);
                KApp.getApplication().apkDownloadPackageMap.put("package:"+mBean.packageName, mBean);
            }
        });
    }

    private void initNotification(Context context, String url) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(KApp.getApplication(), "com.powerword.notification_other")
                .setContentTitle("正在下载").setContentText(url)
                .setTicker("开始下载").setWhen(System.currentTimeMillis())
                .setOngoing(true).setSmallIcon(R.drawable.icon_default_share)
                .setProgress(100, 0, false);
        Notification mNoty = mBuilder.build();
        mNoty.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is mBean.id plus 97790; for example, 10 becomes 97800. updateProgress and
        // closeNotification use the same expression, so they reach this notification.
        mNotificationManager.notify((int) (mBean.id+97790), mNoty);
    }

    private void updateProgress(int progess) {
        // Both null checks skip updates and cancels until initNotification has run, which happens
        // only in doDownload.
        if (mBuilder != null && mNotificationManager != null){
            mBuilder.setProgress(100, progess, false);
            mNotificationManager.notify((int)(mBean.id+97790), mBuilder.build());
        }
    }

    private void closeNotification(){
        if (mBuilder != null && mNotificationManager != null){
            mNotificationManager.cancel((int)(mBean.id+97790));
        }
    }

    private void doDownload(Context context, long id, String url) {
        // A tap during an active download does nothing, so it neither restarts the transfer nor
        // reports another click. initDownload must have created mAdDownloader before this runs.
        if(mAdDownloader.isDownloading()){
            return ;
        }
        // The click is reported before the notification appears and the download starts.
        processClickUrl(mBean);
        initNotification(context, url);
        mAdDownloader.startDownload(url);
    }
}
