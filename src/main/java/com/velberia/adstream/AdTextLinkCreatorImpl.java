/*
 * Builds a one-line text-link ad inside a parent container, showing an optional tag and the title.
 * When bean.link is non-empty, the whole row is made tappable. Link types jump through
 * Utils.urlJump, while type 3 downloads an APK and reports progress in a system notification
 * instead of in the view. doDownload posts the notification; initDownload's listener throttles
 * updates to it and removes it on error or completion, then opens the package installer outside
 * the Google market build. Every notification call uses mBean's id plus a fixed offset, so all of
 * them address the same notification.
 */
package com.velberia.adstream;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

public class AdTextLinkCreatorImpl extends AdViewCreator {

    /**
     * Time of the last notification refresh in milliseconds; starting at 0 lets the first progress
     * event through.
     */
    private long mLastUpdateTime = 0;
    /**
     * Created by initNotification; updateProgress and closeNotification do nothing while it or the
     * manager is null.
     */
    NotificationCompat.Builder mBuilder;
    private static final String TAG = "AdTextLinkCreatorImpl";
    private AdDownloader mAdDownloader;

    private NotificationManager mNotificationManager;

    @Override
    public void createView(Context context,
                           ADStreamBean bean,
                           IOnAdItemClickListener onAdItemClickListener,
                           IOnApkDownloadComplete onApkDownloadComplete,
                           boolean isHome,
                           ViewGroup parentView) {
        parentView.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.item_ad_stream_text_link, null);
        TextView tvAdTag = view.findViewById(R.id.result_id_ad_tv);
        TextView itemTv = view.findViewById(R.id.xiaobai_tuiguang_text);
        if (TextUtils.isEmpty(bean.tag)) {
            tvAdTag.setVisibility(View.GONE);
        } else {
            tvAdTag.setText(bean.tag);
            tvAdTag.setVisibility(View.VISIBLE);
        }
        itemTv.setText(bean.title);
        // jumpType must be non-null for the String switch; any other value leaves the row without
        // a click handler.
        switch (bean.jumpType) {
            case "0":
            case "1":
            case "2":
            case "9":
                if (!TextUtils.isEmpty(bean.link)) {
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // parseInt only sees the numeric case labels above, e.g. "9"
                                // becomes 9.
                                Utils.urlJump(context, Integer.parseInt(bean.jumpType), bean.link, bean.finalUrl, bean.id);
                                processClickUrl(bean);
                        }
                    });
                }
                break;
            case "3":
                // An empty link wires neither the downloader nor a click handler, so the row does
                // nothing when tapped.
                if (!TextUtils.isEmpty(bean.link)) {
                    initDownload(bean.id, context, bean.link);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDownload(context, bean.id, bean.link);
                        }
                    });
                }
                break;
            default:
                break;
        }
        processShowUrl(bean);
        parentView.addView(view);
    }

    private void initDownload(final long id, final Context context, final String url) {
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);
        mAdDownloader.registerListener(new IAdDownloadStat() {
            @Override
            public void inProgress(float progress) {
                long time = System.currentTimeMillis();
                // throttle notification updates to one every two seconds
                if (time - mLastUpdateTime > 2000) {
                    // The gap must be strictly more than 2000 ms: with the last update at t=0,
                    // events at 1500 and 2000 are dropped, and one at 2001 refreshes the
                    // notification and becomes the new base.
                    mLastUpdateTime = time;
                    updateProgress((int) (progress * 100));
                }

            }

            @Override
            public void onError(Call call, Exception e) {
                // Only the notification is removed; this format has no view state to restore.
                closeNotification();
            }

            @Override
            public void onResponse(File response) {
                // Closed before the market check, so the notification also disappears on Google
                // market builds.
                closeNotification();
                if (BaseUtils.isGoogleMarket()){
                    return;
                }else {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Same Android N and later FileProvider path as the picture card, granting the
                    // installer access to the content URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Uri apkUri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", response);


                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                    }
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    KApp.getApplication().startActivity(intent);
                    processDownloaded(mBean);
                    KApp.getApplication().apkDownloadPackageMap.put("package:"+mBean.packageName, mBean);
                }
            }
        });
    }

    private void initNotification(final Context context, String content) {
        mNotificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        // The builder uses the application context and a fixed channel id; the content text is the
        // download URL passed in by doDownload.
        mBuilder = new NotificationCompat.Builder(KApp.getApplication(), "com.powerword.notification_other");
        mBuilder.setContentTitle("正在下载")
                .setContentText(content)
                .setTicker("开始下载")
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setSmallIcon(R.drawable.icon_default_share)
                .setProgress(100, 0, false);
        Notification nt = mBuilder.build();
        // Plain assignment replaces every flag the builder set, so this first post carries only
        // FLAG_AUTO_CANCEL; later posts from updateProgress use the builder's own flags.
        nt.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is mBean.id plus an offset, cast to int; updateProgress and closeNotification
        // compute it the same way so they reach this notification.
        mNotificationManager.notify((int)(mBean.id+71111L), nt);
    }

    private void updateProgress(int percents) {
        if (mBuilder == null || mNotificationManager == null) {
            return;
        }
        mBuilder.setProgress(100, percents, false);
        mNotificationManager.notify((int)(mBean.id+71111L), mBuilder.build());
    }

    private void closeNotification() {
        if (mBuilder == null || mNotificationManager == null) {
            return;
        }
        mNotificationManager.cancel((int)(mBean.id+71111L));
    }

    /**
     * Returns while a download runs, so repeated taps neither post another notification nor resend
     * the click URL.
     */
    private void doDownload(Context context, long id, String url) {
        if (mAdDownloader.isDownloading()) {
            return;
        }
        processClickUrl(mBean);
        initNotification(context,url);
        mAdDownloader.startDownload(url);
    }

}
