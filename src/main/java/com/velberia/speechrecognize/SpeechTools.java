/*
 * Decides whether the speech screen can open directly or whether the native speech library has to
 * be downloaded first. When the application has not already loaded it, the library file is looked
 * for in the app's private "libs" directory. A missing file starts a download for the current CPU
 * platform type. An existing file is replaced only when a flag set by an earlier, asynchronous md5
 * check asks for it. That check compares a remote md5 with the stored one and marks an update for
 * the next entry, not the current one.
 */
package com.velberia.speechrecognize;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.commondownload.CommonDownloadActivity;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public class SpeechTools {
    public static void checkAndDownloadSoFile(Context context) {
        // When the application reports the library as loaded, the speech screen opens without any
        // file, network or version checks.
        if (KApp.getApplication().getLoadState()) {
            realStartSpeechActivity(context);
        } else {
            // getDir creates the private directory if it does not exist yet, so the lookup below
            // works on first launch.
            File file = context.getDir("libs", Context.MODE_PRIVATE);
            File libFile = new File(file, "libmsc_kingsoft.so");
            if (libFile.exists()) {
                // Offline with an existing file, the existing library is initialised and used
                // without any update check.
                boolean isNetConnect = Utils.isNetConnectNoMsg(context);
                if (isNetConnect) {
                    // Defaults to 0 when never stored; only checkIflytekSoVersion sets it to 1.
                    int isUpdate = Utils.getInteger(context, "libmsc_update", 0);
                    //这个数字1标识so文件发生了更新
                    if (isUpdate == 1) {

                        String cpuPlatformType = Utils.getCpuPlatformType();//获取cpu平台类型
                        if (TextUtils.isEmpty(cpuPlatformType)) {
                            //平台获取异常，继续使用现有的so文件
                            realStartSpeechActivity(context);

                        } else {
                            // Network is checked again here; if that check fails the current file
                            // is kept and the screen opens.
                            if (Utils.isNetConnect(context)) {
                                startSoDownloadActivity(context, cpuPlatformType);
                            } else {
                                realStartSpeechActivity(context);
                            }
                        }
                    } else {
                        //没更新，查询一下现有so文件是否有更新
                        checkIflytekSoVersion(context);
                        // The md5 check only sends a request, so initialisation and the screen
                        // start go ahead at once, and a detected update only takes effect on a
                        // later call.
                        Iflytek.init(context);
                        realStartSpeechActivity(context);
                    }
                } else {
                    Iflytek.init(context);
                    realStartSpeechActivity(context);
                }
            } else {
                String cpuPlatformType = Utils.getCpuPlatformType();//获取cpu平台类型
                // With no library file, an unknown platform ends in a toast; without a network the
                // method opens nothing.
                if (TextUtils.isEmpty(cpuPlatformType)) {
                    KToast.show(context , "平台类型获取异常，功能无法使用");
                } else {
                    if (Utils.isNetConnect(context)) {
                        startSoDownloadActivity(context, cpuPlatformType);
                    }
                }
            }

        }
    }

    /**
     * 跳转到语音识别页
     */
    private static void realStartSpeechActivity(Context context) {
        Intent i = new Intent(context, SpeechRecognizeMain.class);
        context.startActivity(i);
    }

    private static void startSoDownloadActivity(Context context, String type) {
        Intent i = new Intent(context, CommonDownloadActivity.class);
        i.putExtra("type", "speechRecognize");
        // For a platform type T the download URL is the base URL + T + separator + "libmsc.so",
        // saved as "libmsc_kingsoft.so", the same name checkAndDownloadSoFile looks for.
        i.putExtra("fileUrl", Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + type + File.separator + "libmsc.so");
        i.putExtra("filePath", "libmsc_kingsoft.so");
        i.putExtra("fileType", "so");
        context.startActivity(i);
    }


    // 查询讯飞so的md5值，与本地记录不同时标记so需要更新，下次进入模块时进入升级流程
    private static void checkIflytekSoVersion(final Context context) {
        String cpuPlatformType = Utils.getCpuPlatformType();//获取cpu平台类型
        if (TextUtils.isEmpty(cpuPlatformType)) {
            return;
        }
        OkHttpUtils.get()
                .url(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuPlatformType + File.separator + "md5.txt")
                .build()
                .execute(new StringCallback() {
                    // A failed request leaves the stored flag untouched, so the current library
                    // keeps being used.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Defaults to a single space; a trimmed, non-empty md5 can never equal
                        // that, so with no md5 stored any valid response marks an update.
                        String oldMd5 = Utils.getString(context, "libmsc_md5", " ");
                        if (!TextUtils.isEmpty(response)) {
                            String newMd5 = response.trim();
                            if (!newMd5.equals(oldMd5)) {
                                Utils.saveInteger("libmsc_update", 1);
                            }
                        }
                    }
                });
    }

}
