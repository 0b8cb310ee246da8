/*
 * Downloads one audio file over HTTP into a directory, resuming a partial file, with a progress
 * dialog and a confirmation prompt when the device is not on Wi-Fi. downloadAudio checks
 * connectivity and then either downloads at once or shows the Wi-Fi notice, whose confirm button
 * calls doDownloadAudio. Data is written to the MD5 of the URL plus ".tmp". A Range header built
 * from any existing partial file resumes it, and on success the file is renamed without the suffix
 * and the completion listener runs. A failure is retried once after 300 ms; a second failure or a
 * cancel dismisses the dialog and shows a toast, and a failure that was not a cancel also sends a
 * diagnostic report from a background thread.
 */
package com.velberia.ebookaudio;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.CommonDialog;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import java.io.File;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.apache.http.client.HttpClient;

/**
 * 单词课文音频下载操作
 */
public class EbookAudioDownload {
    private CommonDialog noticeDialog;
    private HttpClient client;
    private HttpClient clientLicense;

    private Context context;
    private String downloadUrl;
    private DownloadProgressDialog mDownloadProgressDialog;
    /**
     * Created on the thread that builds this object, so progress updates posted through it reach
     * the dialog on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Written by the cancel button's worker thread and read in onError to tell a user cancel from
     * a network failure; each downloadAudio call resets it.
     */
    private boolean isCancel = false; //是否取消下载
    /**
     * onResponse joins this to file names by plain string concatenation, while the download and
     * the Range lookup use the directory-plus-name File constructor, so the value should end with
     * a path separator for the rename to find the temporary file.
     */
    private String downloadDir = Const.DICT_BOOK; // 存放文件的目录
    private IOnCompleteListener onCompleteListener = null;

    public EbookAudioDownload(Context context) {
        this.context = context;
    }


    /**
     * Called after a finished download has been renamed to its final name.
     */
    public interface IOnCompleteListener {
        void onCompleteListener();
    }

    public void setOnCompleteListener(IOnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * Returns silently when there is no network; on mobile data it asks first through
     * noticePrompt, which casts the context to Activity, so the context must be an Activity in
     * that case.
     */
    public void downloadAudio(String url)
    {
        isCancel = false;
        if (!Utils.isNetConnect(context)) {
            return;
        }
        if (!Utils.isWifiConnected(context)) {
            noticePrompt(url);
        }else{
            doDownloadAudio(url);
        }
    }


    /**
     * The given directory replaces downloadDir and stays in effect for later single-argument calls
     * on the same object.
     */
    public void downloadAudio(String url, String filePath) {
        this.downloadDir = filePath;
        isCancel = false;
        if (!Utils.isNetConnect(context)) {
            return;
        }
        if (!Utils.isWifiConnected(context)) {
            noticePrompt(url);
        }else{
            doDownloadAudio(url);
        }
    }
    
    /**
     * Shows the progress dialog, then starts the request tagged with its own URL so the cancel
     * button can stop it through cancelTag.
     */
    private void doDownloadAudio(String url)
    {
        downloadUrl = url;
        mDownloadProgressDialog = new DownloadProgressDialog.Builder(context)
                                            .setTitle("下载mp3")
                                            .setNegativeButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling runs on a worker thread; cancelTag makes the request fail, and
                    // onError then sees isCancel as true and takes the cancel branch instead of
                    // retrying.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            isCancel = true;
                            OkHttpUtils.getInstance().cancelTag(downloadUrl);
                        }
                    }).start();
                    // The app-wide reference is cleared right away, without waiting for onError to
                    // run.
                    KApp.getApplication().ebookAudioDownload = null;
                }
            }).show();
        
        // Computed just before the request, so an existing partial file from an earlier attempt is
        // continued rather than restarted.
        Map<String, String> map = getFileResumeHeaderMap();
        
        OkHttpUtils.get()
        .url(downloadUrl)//
        .headers(map)
        .tag(downloadUrl)
        .build()//
        .execute(new FileResumeCallBack(downloadDir, MD5Calculator.calculateMD5(downloadUrl) + ".tmp") {
            // Belongs to this callback object; since the retry reuses the same object, a second
            // failure finds it true and ends the download instead of retrying again.
            boolean isReTry = false;
            @Override
            public void inProgress(final float progress) {

            }
            @Override
            public void inProgress(final float progress, final long total) {
                // The fraction is multiplied by 100 and truncated by the cast, so a progress of
                // 0.375 shows as 37.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mDownloadProgressDialog.setProgress((int)(progress * 100));
                    }
                });
            }

            @Override
            public void onError(Call call, final Exception e, final int responseCode) {
                // Either the single retry has already failed or the user cancelled; the first
                // failure of a download that was not cancelled goes to the retry branch instead.
                if (isReTry||isCancel){
                    if (null != mDownloadProgressDialog)
                    {
                        try {
                            mDownloadProgressDialog.dismiss();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                        // The app-wide reference is cleared only when a dialog exists.
                        KApp.getApplication().ebookAudioDownload = null;
                    }
                    if(isCancel)
                    {
                        KToast.show(context,"下载取消会导致下载失败");
                    }else {
                        KToast.show(context,"当前网络异常，请稍后重试");
                    }

                    e.printStackTrace();
                    // Only real failures are reported; the report runs on its own thread because
                    // InetAddress.getByName performs a blocking DNS lookup.
                    if (!isCancel)
                        new Thread(){

                            @Override
                            public void run() {
                                StringBuilder sb = new StringBuilder();
                                String serverhost = call.request().url().host();

                                try {
                                    sb.append("dns1 = ").append(Utils.getDNS(1)).append("\n");
                                    sb.append("dns2 = ").append(Utils.getDNS(2)).append("\n");
                                    // The resolved server address is encrypted with the privacy
                                    // key before it is added to the report.
                                    sb.append("server ip = ").append(BaseUtils.enEncrypt(InetAddress.getByName(serverhost).getHostAddress(),
                                            Crypto.getKeyForPrivacy())).append("\n");
                                    sb.append("url = ").append(downloadUrl).append("\n");
                                    sb.append("response code = ").append(responseCode+"");
                                } catch (Exception ex) {
                                    // A failure while collecting details is recorded separately,
                                    // and whatever was gathered up to that point is still sent
                                    // below.
                                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), ex);
                                }
                                Utils.sendException(e,sb.toString(), "音频");
                            }

                        }.start();


                }else {
                    //失败时重试一次
                    Timer timer = new Timer();
                    // The retry reuses this same callback so that isReTry, the temporary file name
                    // and the progress handling carry over.
                    final FileResumeCallBack callBack = this;
                    // The Timer runs this task once, 300 ms later, on the Timer's own thread.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Rebuilt so that the retry resumes after the bytes the failed attempt
                            // wrote; a 4096-byte partial file gives "bytes=4096-".
                            Map<String, String> map = getFileResumeHeaderMap();
                            OkHttpUtils.get()
                                    .url(downloadUrl)//
                                    .headers(map)
                                    .tag(downloadUrl)
                                    .build()//
                                    .execute(callBack);

                            isReTry = true;
                        }
                    }, 300);
                }

                
            }

            @Override
            public void onResponse(File response) {
                try {
                    // Dismissal is guarded because the dialog's window may already be gone when
                    // the download finishes.
                    mDownloadProgressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                File file = new File(downloadDir + MD5Calculator.calculateMD5(downloadUrl) + ".tmp");
                File newfile = new File(downloadDir + MD5Calculator.calculateMD5(downloadUrl));
                // The result of renameTo is not checked, and the completion listener is called
                // either way.
                file.renameTo(newfile);
                if (onCompleteListener != null) {
                    onCompleteListener.onCompleteListener();
                }
            }
        });
    }


    /**
     * Returns an empty map when no partial file exists; an existing file of 1024 bytes yields
     * Range "bytes=1024-", and an existing empty file yields "bytes=0-".
     */
    private Map<String, String> getFileResumeHeaderMap()
    {
        File file = new File(downloadDir, MD5Calculator.calculateMD5(downloadUrl) +".tmp");
        String range = "";
        if (file.exists())
        {
            long downloadSize = file.length();
            range =  "bytes="+ downloadSize +"-";
        }
        Map<String,String> headerMap = new HashMap<>();
        if (!TextUtils.isEmpty(range))
        {
            headerMap.put("Range",range);
        }
        return headerMap;
    }

    /**
     * Rebuilds and shows the progress dialog only when one already exists; its cancel button also
     * shuts down the connection managers of client and clientLicense if they are set.
     */
    public void showDialog() {
        if (mDownloadProgressDialog != null) {
            mDownloadProgressDialog = new DownloadProgressDialog.Builder(context)
                                                .setTitle("下载mp3")
                                                .setNegativeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread() {
                            @Override
                            public void run() {
                                isCancel = true;
                                OkHttpUtils.getInstance().cancelTag(downloadUrl);
                                if (client != null) {
                                    client.getConnectionManager().shutdown();
                                    client = null;
                                }
                                if (clientLicense != null) {
                                    clientLicense.getConnectionManager().shutdown();
                                    clientLicense = null;
                                }
                            }
                        }.start();
                        KApp.getApplication().ebookAudioDownload = null;
                    }
                }).show();
        }
    }

    /**
     * One CommonDialog is created and then reused for each prompt; confirming starts the download
     * of this url, while cancelling only closes the dialog and downloads nothing.
     */
    private void noticePrompt(final String url) {
        if (noticeDialog == null) {
            noticeDialog = new CommonDialog();
        }
        noticeDialog.makeDialog(context, ((Activity)context), context.getString(R.string.dialog_titile),
                context.getString(R.string.wifi_dialog_subtitle));
        noticeDialog.setEnterButton(context.getString(R.string.dialog_sure_bt), new CommonDialog.CommonDialogEnterListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
                doDownloadAudio(url);
            }
        });
        noticeDialog.setCancelButton(context.getString(R.string.cancel), new CommonDialog.CommonDialogCancelListener() {
            @Override
            public void onClick(View v) {
                if (noticeDialog != null) {
                    noticeDialog.dismiss();
                }
            }
        });
    }
}
