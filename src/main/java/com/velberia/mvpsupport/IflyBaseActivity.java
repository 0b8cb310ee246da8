/*
 * Makes sure the native speech library is in the app's private libs directory and initialised
 * before a subclass's doRealThing runs. realCheckSoState picks one of three paths: run at once,
 * download the library first, or show a toast and finish. An md5 file on the server is compared
 * with a stored md5; a mismatch sets the libmsc_update flag, which the next realCheckSoState call
 * acts on by downloading again. Downloads go to a .tmp file, are renamed on success, report 0–100
 * through updateProgress, and end in downloadSoResult, which stores the new md5 and clears the
 * flag. Callbacks check mDestroy and skip UI work once the activity is destroyed.
 */
package com.velberia.mvpsupport;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public abstract class IflyBaseActivity extends MvpSupportActivity {

    private String mDownloadSoFileUrl ;
    private String mDownloadSoFilePath = "libmsc_kingsoft.so";
    protected static final int REPEAT_NUMBER=2;
    private boolean mDestroy = false;

    protected void realCheckSoState() {
        // If the application reports the library as already loaded, every file and version check
        // is skipped.
        if (KApp.getApplication().getLoadState()) {
            doRealThing();
        } else {
            File filesSODir = this.getDir("libs", Context.MODE_PRIVATE);
            File MOUDULE_FILE = new File(filesSODir, "libmsc_kingsoft.so");
            if (MOUDULE_FILE.exists()) {
                if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
                    // 如果so文件改变
                    int type = Utils.getInteger(KApp.getApplication(), "libmsc_update", 0);
                    // A flag of 1 was stored by an earlier md5 mismatch, so a fresh copy is
                    // downloaded before the feature runs.
                    if (type==1) {
                        if (!TextUtils.isEmpty(Utils.getCpuPlatformType())) {
                            if (Utils.isNetConnect(KApp.getApplication())) {
                                startDownloadLibFile();
                            }else {
                                //so依旧是旧版
                                doRealThing();
                            }
                        } else {
                            KToast.show(KApp.getApplication(), "平台类型获取异常，功能无法使用");
                        }
                    }else {
                        // The md5 check runs asynchronously and only sets the flag; the current
                        // run continues with the existing file.
                        checkIflytekSoVersion(KApp.getApplication());
                        Iflytek.init(KApp.getApplication());
                        doRealThing();
                    }
                }else {
                    // With no connection, the existing file is used as is.
                    Iflytek.init(KApp.getApplication());
                    doRealThing();
                }
            } else {
                // With no file and no CPU platform string there is no download URL, so the
                // activity cannot continue and finishes.
                if (!TextUtils.isEmpty(Utils.getCpuPlatformType())) {
                    if (Utils.isNetConnect(KApp.getApplication())) {
                        startDownloadLibFile();
                    } else {
                        KToast.show(KApp.getApplication(), "初始化异常,请联系词霸客服");
                        finish();
                    }
                } else {
                    KToast.show(KApp.getApplication(), "平台类型获取异常，功能无法使用");
                    finish();
                }
            }
        }
    }

    private void checkIflytekSoVersion(final Context context) {
        String platform = Utils.getCpuPlatformType();
        if(TextUtils.isEmpty(platform)){
            return;
        }
        String url = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + platform + File.separator + "md5.txt";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                // The default " " is not a valid md5, so any non-empty server response counts as a
                // mismatch when no md5 has been stored yet.
                String md5str = Utils.getString(context, "libmsc_md5", " ");
                //服务器端md5存在并且与本地md5不同
                if (!TextUtils.isEmpty(response) && !response.trim().equals(md5str)) {
                    Utils.saveInteger("libmsc_update", 1);
                }
            }
        });
    }

    private void startDownloadLibFile() {

        mDownloadSoFileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + Utils.getCpuPlatformType() + File.separator + "libmsc.so";

        //删除残留的缓存文件
        File filesSODir = this.getDir("libs", Context.MODE_PRIVATE);
        File tmpFile = new File(filesSODir, mDownloadSoFilePath + ".tmp");
        // A leftover partial download is removed first so that the new download starts from an
        // empty .tmp file.
        if (tmpFile.exists()) tmpFile.delete();

        OkHttpUtils.get().url(mDownloadSoFileUrl).tag(mDownloadSoFileUrl)
                .build()
                .execute(new FileCallBack(filesSODir.getAbsolutePath(), mDownloadSoFilePath + ".tmp") {
                    @Override
                    public void inProgress(float progress, long total) {
                        if (mDestroy) {
                            return;
                        }
                        // The callback reports progress as a fraction from 0 to 1; for example
                        // 0.42 becomes 42.
                        int newProgress = (int) (progress * 100);
                        updateProgress(newProgress);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (mDestroy) {
                            return;
                        }
                        downloadSoResult(-1);
                    }

                    @Override
                    public void onResponse(File response) {
                        if (null != response) {
                            //下载成功之后对文件重命名
                            response.renameTo(new File(filesSODir, mDownloadSoFilePath));

                            if (mDestroy) {
                                return;
                            }
                            downloadSoResult(0);
                        } else {
                            if (mDestroy) {
                                return;
                            }
                            downloadSoResult(-1);
                        }
                    }
                });
    }

    /**
     * Keys off whether the file exists, not off res: after a failed re-download the old file is
     * still used, and res only decides whether the stored md5 is refreshed.
     */
    private void downloadSoResult(int res) {
        File filesSODir = this.getDir("libs", Context.MODE_PRIVATE);
        File MOUDULE_FILE = new File(filesSODir, "libmsc_kingsoft.so");
        if (MOUDULE_FILE.exists()) {
            Iflytek.init(KApp.getApplication());
            doRealThing();
            if(res==0){
                updateIflytekSoVersion(0);
            }
        } else {
            KToast.show(KApp.getApplication(), "初始化异常,请联系词霸客服");
            finish();
        }
    }

    /**
     * The first call passes 0; each error retries while repeatTime < REPEAT_NUMBER, so calls 0, 1
     * and 2 make at most three requests in total.
     */
    private void updateIflytekSoVersion(final int repeatTime) {
        String platform = Utils.getCpuPlatformType();
        if(TextUtils.isEmpty(platform)){
            return;
        }

        String url = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + platform + File.separator + "md5.txt";
        OkHttpUtils.get().url(url).tag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                if(repeatTime<REPEAT_NUMBER){
                    updateIflytekSoVersion(repeatTime+1);
                }
            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    //更新 服务器so的md5
                    Utils.saveString("libmsc_md5", response.trim());
                    // Clearing the flag after saving the server md5 keeps realCheckSoState from
                    // downloading the same version again.
                    Utils.saveInteger("libmsc_update", 0);
                }
            }
        });

    }

    public abstract void updateProgress(int progress);

    public abstract void doRealThing();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending download callbacks read this flag so they do not update or finish an activity
        // that has already been destroyed.
        mDestroy = true;
    }
}
