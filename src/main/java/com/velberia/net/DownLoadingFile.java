package com.velberia.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.velberia.R;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.data.NewAppBean;
import com.velberia.util.AppUpdateUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 推荐应用下载：把安装包下载到 {@link Const#APK_DIRECTORY}，完成后打开安装。
 */
public class DownLoadingFile {
    private static final String TAG = "DownLoadingFile";
    private static final String CLICK_URL = "http://apps.example/recommend/android/click";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownLoadingFile(Context context) {
        this.context = context;
    }

    /**
     * Downloads on a new thread. When it ends, successfully or not, the bean is marked as not
     * downloading and its custom method runs on the main thread.
     */
    public void downloadTheFile(final String url, final NewAppBean bean) {
        KToast.show(context, R.string.now_downloading);
        // Everything after the last '/', query included, becomes the file name. An existing file
        // with that name is overwritten.
        final String name = url.substring(url.lastIndexOf("/") + 1);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = download(url, name);
                if (file != null) {
                    // Runs on the worker thread, before the main-thread callback.
                    AppUpdateUtil.installApk(file, context);
                }
                // Runs whether or not the download worked, so the downloading flag always clears.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        bean.setIdDownloading(false);
                        if (bean.getiCustomMethod() != null) {
                            bean.getiCustomMethod().customMethod();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * 上报推荐应用的点击
     */
    public void sendAppClick(final int appId, final String deviceId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(CLICK_URL + "?appid=" + appId + "&device=" + deviceId)
                            .openConnection();
                    conn.setConnectTimeout(10 * 1000);
                    // getResponseCode sends the request. The code is only logged and the body is
                    // never read.
                    Log.d(TAG, "sendAppClick " + appId + " " + conn.getResponseCode());
                } catch (Exception e) {
                    // A failed report is only printed and is not retried.
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Saves url into APK_DIRECTORY under fileName; returns the file, or null when it failed.
     */
    static File download(String url, String fileName) {
        File dir = new File(Const.APK_DIRECTORY);
        if (!dir.exists()) {
            // The mkdirs result is not checked. If the folder is missing, opening the output
            // stream throws and download returns null.
            dir.mkdirs();
        }
        File dest = new File(dir, fileName);
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URLConnection conn = new URL(url).openConnection();
            // Sends the user token in the cbAuthorization header with every download.
            conn.setRequestProperty("cbAuthorization", BaseUtils.getUserToken());
            conn.connect();
            is = conn.getInputStream();
            fos = new FileOutputStream(dest);
            byte[] buf = new byte[8000];
            int numread;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((numread = is.read(buf)) > 0) {
                fos.write(buf, 0, numread);
            }
            return dest;
        } catch (Exception e) {
            e.printStackTrace();
            // Removes any partial file, so a failed download leaves no truncated package behind.
            dest.delete();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
