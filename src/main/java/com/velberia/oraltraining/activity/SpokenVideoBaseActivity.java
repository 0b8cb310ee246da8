/*
 * Base for activities that need a native speech library before their work can start. onCreate sets
 * the subclass layout, creates the presenter and attaches it to the view, and registers a receiver
 * that finishes the activity on the "action_finish" local broadcast. It then calls init.
 * Subclasses call realCheckSoState, which either calls doRealThing at once or first downloads the
 * library for the device's CPU type into the app's private "libs" directory, reporting progress
 * through updateProgress. A stored md5 string and an update flag in preferences decide when an
 * existing library file must be downloaded again.
 */
package com.velberia.oraltraining.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.mvpfornewlearnword.view.FoundationMvpView;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

public abstract class SpokenVideoBaseActivity<V extends FoundationMvpView, P extends FoundationMvpPresenter> extends BaseActivity {
    /**
     * Created in onCreate only if it is still null.
     */
    public P presenter;
    public V view;

    public static final String RECEIVER_ACTION_FINISH_ACTIVITY = "action_finish";
    /*md5请求失败重试次数*/
    protected static final int REPEAT_NUMBER = 2;
    private String mDownloadSoFileUrl;
    /**
     * Final file name of the library inside the private libs directory. The download first writes
     * it with a ".tmp" suffix.
     */
    private String mDownloadSoFilePath = "libmsc_kingsoft.so";

    /**
     * Set at the end of onDestroy and checked by the download callbacks, so late progress or
     * results do not call into a destroyed activity.
     */
    private boolean mDestroy = false;
    private FinishActivityRecevier mRecevier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());

        if (presenter == null) {
            presenter = createPresent();
        }
        if (view == null) {
            view = CreateView();
        }
        // Attaches only when both exist; onDestroy uses the same check before detaching.
        if (view != null && presenter != null) {
            presenter.attach(view);
        }

        mRecevier = new FinishActivityRecevier();
        registerFinishReciver();

        // init runs last, once the presenter, view and receiver are ready.
        init();
    }


    protected abstract int getLayoutResId();

    public abstract V CreateView();

    public abstract P createPresent();

    public abstract void init();

    /**
     * Called once the library is ready. Some failure paths also call it and then finish the
     * activity.
     */
    public abstract void doRealThing();

    protected abstract int getFragmentContainerId();

    public abstract void updateProgress(int progress);

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy. mRecevier is null only if onCreate never reached
        // its creation.
        if (mRecevier != null) {
            unregisterLocalBroadcast(mRecevier);
        }
        super.onDestroy();
        if (presenter != null && view != null) {
            presenter.deattach();
        }
        mDestroy = true;
    }


    private void registerFinishReciver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVER_ACTION_FINISH_ACTIVITY);
        registerLocalBroadcast(mRecevier, intentFilter);
    }


    private class FinishActivityRecevier extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (RECEIVER_ACTION_FINISH_ACTIVITY.equals(action)) {
                finish();
            }
        }
    }


    protected void realCheckSoState() {
        // A library that is already loaded skips every file and network check.
        if (KApp.getApplication().getLoadState()) {
            doRealThing();
        } else {
            //so已下载
            File dir = getDir("libs", MODE_PRIVATE);
            File newFile2 = new File(dir, "libmsc_kingsoft.so");
            if (newFile2.exists()) {
                if (Utils.isNetConnectNoMsg(KApp.getApplication())) {
                    // Flag value 1 is written by checkIflytekSoVersion when the server md5 differs
                    // from the stored one. Value 0 is written after a successful re-download.
                    int is_update = Utils.getInteger(KApp.getApplication(), "libmsc_update", 0);
                    if (is_update == 1) {
                        if (TextUtils.isEmpty(Utils.getCpuPlatformType())) {
                            KToast.show(KApp.getApplication(), "平台类型获取异常，功能无法使用");
                            doRealThing();
                        } else {
                            if (Utils.isNetConnect(KApp.getApplication())) {
                                // With an update pending, the existing file is replaced by a
                                // download, and doRealThing waits for downloadSoResult.
                                startDownloadLibFile();
                            } else {
                                doRealThing();
                            }
                        }
                    } else {
                        // The md5 check is asynchronous, so it only sets the flag for a later
                        // call. This call goes on at once with the current file.
                        checkIflytekSoVersion(KApp.getApplication());
                        Iflytek.init(KApp.getApplication());
                        doRealThing();
                    }
                } else {
                    Iflytek.init(KApp.getApplication());
                    doRealThing();
                }
            }
            //so 未下载
            else {
                // Without a CPU type there is no download URL to build, so doRealThing runs and
                // the activity then finishes. With no network, the activity finishes after a
                // toast.
                if (TextUtils.isEmpty(Utils.getCpuPlatformType())) {
                    KToast.show(KApp.getApplication(), "平台类型获取异常，功能无法使用");
                    doRealThing();
                    finish();
                } else {
                    if (Utils.isNetConnect(KApp.getApplication())) {
                        startDownloadLibFile();
                    } else {
                        KToast.show(KApp.getApplication(), "初始化异常,请联系词霸客服");
                        finish();
                    }
                }
            }
        }
    }


    private void checkIflytekSoVersion(final Context context) {
        String cputype = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(cputype)) {
            return;
        }
        OkHttpUtils.get().url(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cputype + File.separator + "md5.txt").build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response) {
                // The default is " " when nothing is stored. A trimmed non-empty response can
                // never equal it, so a first check always sets the update flag.
                String md5 = Utils.getString(context, "libmsc_md5", " ");
                // Empty responses and request errors leave the flag unchanged.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                if (!response.trim().equals(md5)) {
                    Utils.saveInteger("libmsc_update", 1);
                }
            }
        });
    }


    private void startDownloadLibFile() {
        mDownloadSoFileUrl = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + Utils.getCpuPlatformType() + File.separator + "libmsc.so";
        File dir = getDir("libs", MODE_PRIVATE);
        // A stale temp file from an earlier interrupted download is removed so the callback writes
        // a fresh one.
        final File tempFile = new File(dir, mDownloadSoFilePath + ".tmp");
        if (tempFile.exists()) {
            tempFile.delete();
        }

        OkHttpUtils.get()
                .url(mDownloadSoFileUrl)
                .tag(mDownloadSoFileUrl)
                .build()
                .execute(new FileCallBack(dir.getAbsolutePath(), mDownloadSoFilePath + ".tmp")
                {

                    @Override
                    public void inProgress(float progress, long total) {
                        if (!mDestroy) {
                            // progress is a fraction, so 0.425 becomes (int) 42.5 = 42.
                            updateProgress((int) (100 * progress));
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        if (!mDestroy) {
                            downloadSoResult(-1);
                        }

                    }

                    @Override
                    public void onResponse(File response) {
                        if (response != null) {
                            // The rename happens even after destroy, so the file is in place for
                            // the next visit. downloadSoResult decides by whether the final file
                            // exists, not by this call.
                            response.renameTo(new File(dir, mDownloadSoFilePath));
                            if (!mDestroy) {
                                downloadSoResult(0);
                            }
                        } else {
                            if (!mDestroy) {
                                downloadSoResult(-1);
                            }
                        }

                    }
                });
    }


    private void downloadSoResult(int status) {
        File dir = getDir("libs", MODE_PRIVATE);
        File newFile = new File(dir, "libmsc_kingsoft.so");
        boolean exists = newFile.exists();
        // The outcome depends on the final file, not on status. A failed download with an older
        // file still present initializes and continues, but only status 0 records the new md5.
        if (exists) {
            Iflytek.init(KApp.getApplication());
            doRealThing();
            if (status == 0) {
                updateIflytekSoVersion(0);
            }
        } else {
            KToast.show(KApp.getApplication(), "初始化异常,请联系词霸客服");
            finish();
        }
    }


    /**
     * repeatTime counts the prior failures and starts at 0.
     */
    private void updateIflytekSoVersion(final int repeatTime) {
        String cpuPlatform = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(cpuPlatform)) {
            return;
        }

        OkHttpUtils.get().url(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuPlatform + File.separator + "md5.txt").tag(Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Example: failures at 0 and 1 retry with 1 and 2, and a failure at 2 stops, so
                // three requests in total.
                if (repeatTime < REPEAT_NUMBER) {
                    updateIflytekSoVersion(repeatTime + 1);
                }

            }

            @Override
            public void onResponse(String response) {
                if (!TextUtils.isEmpty(response)) {
                    // Storing the trimmed md5 and clearing the flag makes realCheckSoState use the
                    // file without re-downloading until a later check finds a different md5.
                    Utils.saveString("libmsc_md5", response.trim());
                    Utils.saveInteger("libmsc_update", 0);
                }
            }
        });

    }


}
