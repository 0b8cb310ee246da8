package com.velberia.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velberia.R;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.data.NewAppForHandBean;
import com.velberia.util.AppUpdateUtil;

import java.io.File;

/**
 * 网页中发起的安装包下载：下载到 APK 目录（文件名为 bean 的 hand_name），完成后打开安装。
 */
public class DownLoadingFileForHand {

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownLoadingFileForHand(Context context) {
        this.context = context;
    }

    /**
     * Runs the download on a new thread. The bean's flag and callback are handled afterwards even
     * when no file was produced.
     */
    public void downloadTheFile(final String url, final NewAppForHandBean bean) {
        KToast.show(context, R.string.now_downloading);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = DownLoadingFile.download(url, bean.getHand_name());
                if (file != null) {
                    AppUpdateUtil.installApk(file, context);
                }
                // Posted to the main looper, so the bean's flag is cleared and its custom method
                // called on the UI thread. This also happens when download returned null.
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
}
