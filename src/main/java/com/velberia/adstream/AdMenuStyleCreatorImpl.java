/*
 * Fills an existing side-menu ad row with tag, title and icon, then wires its tap by jumpType.
 * "0"–"2" open a link; "3" downloads link; "-2" downloads apkUrl when present and otherwise opens
 * h5Url under jumpType2; "-1" opens a deep link. Downloads go through an AdDownloader obtained
 * from AdDownloadManager. Its listener drives a progress notification and, once the file arrives,
 * launches the package installer unless BaseUtils.isGoogleMarket() is true. initDownload must run
 * before doDownload, which uses mAdDownloader. Notification ids are the inherited mBean's id plus
 * a fixed offset.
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
import android.widget.ImageView;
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
import com.velberia.imageloader.ImageLoader;
import com.velberia.interfaces.IOnApkDownloadComplete;
import com.velberia.util.Utils;

import java.io.File;

import okhttp3.Call;

/**
 * 默认的侧菜单样式
 */
public class AdMenuStyleCreatorImpl extends AdViewCreator {

    private static final String TAG = "AdMenuStyleCreatorImpl";

    /**
     * Set by initDownload. It may be a downloader already running for the same URL, shared with
     * other views.
     */
    private AdDownloader mAdDownloader;

    /**
     * Time of the last notification update in milliseconds, used to post progress at most once per
     * two seconds.
     */
    private long mLastUpdateTime = 0L;
    /**
     * Created together with mNotificationManager in initNotification; updateProgress and
     * closeNotification do nothing until both exist.
     */
    NotificationCompat.Builder mBuilder;

    private NotificationManager mNotificationManager;

    @Override
    public void createView(final Context context, final ADStreamBean bean, final IOnAdItemClickListener onAdItemClickListener, IOnApkDownloadComplete onApkDownloadComplete, boolean addViewFlag, final ViewGroup adBannerListView) {
        // Views are looked up in the given container rather than inflated, and nothing is cleared
        // or added. bean is dereferenced with no null check, so callers must pass one.
        TextView tag = (TextView) adBannerListView.findViewById(R.id.ad_tag);
        if (TextUtils.isEmpty(bean.tag)) {
            tag.setVisibility(View.GONE);
        } else {
            tag.setText(bean.tag);
            tag.setVisibility(View.VISIBLE);
        }

        ((TextView) adBannerListView.findViewById(R.id.ad_text)).setText(bean.title);

        ImageView adIcon = (ImageView) adBannerListView.findViewById(R.id.ad_icon);
        ImageLoader.getInstances().displayImage(bean.imgUrl, adIcon, true);

        // A jumpType outside the listed cases leaves the row without a click handler, though the
        // show URL is still reported.
        switch (bean.jumpType) {
            case "0":
            case "1":
            case "2":
                //点击跳转
                if (!TextUtils.isEmpty(bean.link)) {
                    adBannerListView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only "0", "1" and "2" reach here, so Integer.parseInt always
                            // succeeds.
                            Utils.urlJump(context, Integer.parseInt(bean.jumpType), bean.link, bean.finalUrl, bean.id);
                            processClickUrl(bean);
                        }
                    });
                }
                break;
            case "3":
                //点击下载
                if (!TextUtils.isEmpty(bean.link)) {
                    // Prepared when the row is built, so the downloader and its listener exist
                    // before the first tap. Registering replaces any earlier listener on a shared
                    // downloader.
                    initDownload(bean.id, context, bean.link);
                    adBannerListView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDownload(context, bean.id, bean.link);
                        }
                    });
                }
                break;
            case "-1":
                // linkMe
                adBannerListView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The boolean result picks which deep-link outcome URL is reported; the
                        // click report and listener call follow either way.
                        boolean isSuccess = urlJump(context, bean.linkedMepackageName, bean.jumpType, bean.linkedMeUriScheme, bean.id);
                        if (isSuccess) {
                            processLinkMeJumpSuccessUrl(bean);
                        } else {
                            processLinkMeJumpFailedUrl(bean);
                        }
                        processClickUrl(bean);
                        if (onAdItemClickListener != null) {
                            onAdItemClickListener.onClick();
                        }
                    }
                });
                break;
            case "-2":
                // "-2" downloads when apkUrl is set; otherwise it behaves as a link whose type
                // comes from jumpType2.
                String apkUrl = bean.apkUrl;
                if (!TextUtils.isEmpty(apkUrl)) {
                    initDownload(bean.id, context, apkUrl);
                    adBannerListView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doDownload(context, bean.id, bean.apkUrl);
                        }
                    });
                } else {
                    adBannerListView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // jumpType2 is parsed on tap, so a non-numeric value throws
                            // NumberFormatException then.
                            Utils.urlJump(context, Integer.parseInt(bean.jumpType2), bean.h5Url, bean.finalUrl, bean.id);
                            processClickUrl(bean);
                        }
                    });
                }
                break;
            default:
                break;
        }

        processShowUrl(bean);

    }

    private void initDownload(final long id, final Context context, final String url) {
        mAdDownloader = AdDownloadManager.getInstance().createAdDownloader(url);
        mAdDownloader.registerListener(new IAdDownloadStat() {
            @Override
            public void inProgress(float progress) {
                long curTime = System.currentTimeMillis();
                // Example: with mLastUpdateTime at 10000, a callback at 11500 is dropped and one
                // at 12001 posts, turning progress 0.42 into 42. Because the field starts at 0,
                // the first callback passes.
                if (curTime - mLastUpdateTime > 2000) {
                    //超过了两秒
                    mLastUpdateTime = curTime;
                    updateProgress((int) (progress * 100));
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                closeNotification();
            }

            @Override
            public void onResponse(File response) {
                closeNotification();

                // Returning here skips the installer launch, the downloaded report and the
                // package-map entry; the notification is already gone.
                if (BaseUtils.isGoogleMarket()) return;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", response);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(response), "application/vnd.android.package-archive");
                }

                // Required because the activity is started from the application context, which has
                // no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                KApp.getApplication().startActivity(intent);

                processDownloaded(mBean);
                // Stores the bean under "package:" followed by its package name in the
                // application-wide map.
                KApp.getApplication().apkDownloadPackageMap.put("package:" + mBean.packageName, mBean);
            }
        });
    }

    private void initNotification(Context context, String contentText) {
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Uses a fixed channel id. The content text is whatever doDownload passes, which is the
        // download URL.
        mBuilder = new NotificationCompat.Builder(KApp.getApplication(), "com.powerword.notification_other");
        mBuilder.setContentTitle("正在下载")
                .setContentText(contentText)
                .setTicker("开始下载")
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .setSmallIcon(R.drawable.icon_default_share)
                .setProgress(100, 0, false);
        Notification notification = mBuilder.build();
        // Assigning flags replaces the ongoing flag that setOngoing(true) put into this first
        // notification, leaving only auto-cancel. Later posts from updateProgress rebuild from the
        // builder and carry the ongoing flag.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is mBean.id plus 81789, cast to int; for example, id 12 gives 81801.
        // updateProgress and closeNotification compute the same value so they replace and cancel
        // this notification.
        mNotificationManager.notify((int) (mBean.id + 81789), notification);
    }

    private void updateProgress(int progress) {
        if (mBuilder != null && mNotificationManager != null) {
            mBuilder.setProgress(100, progress, false);
            mNotificationManager.notify((int) (mBean.id + 81789), mBuilder.build());
        }
    }

    private void closeNotification() {
        if (mBuilder != null && mNotificationManager != null) {
            mNotificationManager.cancel((int) (mBean.id + 81789));
        }
    }

    private void doDownload(final Context context, final long id, final String url) {
        // Taps during a running download are ignored, so the click is reported and the
        // notification created once per run.
        if (mAdDownloader.isDownloading()) return;
        processClickUrl(mBean);
        // Built before the download starts, so the first progress callback finds the builder and
        // manager ready.
        initNotification(context, url);
        mAdDownloader.startDownload(url);
    }

}
