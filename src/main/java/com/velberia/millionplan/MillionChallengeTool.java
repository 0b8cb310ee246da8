/*
 * Decides whether the follow-reading list screen can open at once or whether a native library must
 * first be downloaded, and opens the scholarship screen for logged-in users.
 * checkAndDownloadSoFile is the entry point: it checks the application's load state, whether
 * libmsc_kingsoft.so exists in the app-private libs directory, a stored libmsc_update flag and the
 * network state. It then either starts MillionChallengeListActivity or starts
 * CommonDownloadActivity, forwarding id and from. checkIflytekSoVersion runs asynchronously and
 * can only set that flag, so an update it detects is acted on by a later call, not the current
 * one.
 */
package com.velberia.millionplan;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iflytek.result.Iflytek;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.commondownload.CommonDownloadActivity;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;

import okhttp3.Call;

/**
 * 百万计划的一些共用方法
 */
public class MillionChallengeTool {
    /**
     * Shared end point of every branch that lets the user go on; id and from are forwarded
     * unchanged as extras.
     */
    private static void realStartWordFollowReadingActivity(Context context,int id, String from) {
        Intent intentMain = new Intent(context, MillionChallengeListActivity.class);
        intentMain.putExtra("id", id);
        intentMain.putExtra("from", from);
        context.startActivity(intentMain);
    }

    /**
     * 检查so下载并跳转
     * 
     * @param context
     *            上下文
     * @param id
     *            上个界面传过来的id
     * @param from
     *            上个界面传过来的from
     */
    public static void checkAndDownloadSoFile(final Context context,int id, String from) {
        // When the load state is true, all file, flag and network checks are skipped.
        if (KApp.getApplication().getLoadState()) {
            realStartWordFollowReadingActivity(context,id, from);
        } else {
            // The same file name is passed as filePath to the download screen, so both places must
            // change together.
            File file = context.getDir("libs", context.MODE_PRIVATE);
            File soFile = new File(file, "libmsc_kingsoft.so");
            if (soFile.exists()) {
                // With no network the existing file is initialised and used as it is, with no
                // update check.
                if (Utils.isNetConnectNoMsg(context)) {
                    int libmscUpdate = Utils.getInteger(context, "libmsc_update", 0);
                    // A value of 1 is written by an earlier checkIflytekSoVersion response whose
                    // body differed from the stored MD5; it sends the user to download again.
                    if (libmscUpdate == 1) {
                        String platformType = Utils.getCpuPlatformType();
                        // Without a platform type no download URL can be built, so the existing
                        // library is used instead.
                        if(TextUtils.isEmpty(platformType)){
                            realStartWordFollowReadingActivity(context, id, from);
                            return;
                        }
                        if (Utils.isNetConnect(context)) {
                            startSoDownloadActivity(context, platformType, id, from);
                        } else {
                            realStartWordFollowReadingActivity(context, id, from);
                        }
                    } else {
                        // The check is asynchronous, so Iflytek.init and the navigation below run
                        // with the current file whatever the check finds.
                        checkIflytekSoVersion(context);
                        Iflytek.init(context);
                        realStartWordFollowReadingActivity(context,id, from);
                    }
                } else {
                    Iflytek.init(context);
                    realStartWordFollowReadingActivity(context, id, from);
                }
            } else {
                // No library file yet: the download is required, so an unknown platform stops here
                // with a toast.
                String platformType = Utils.getCpuPlatformType();
                if(TextUtils.isEmpty(platformType)){
                    KToast.show(context, "平台类型获取异常，功能无法使用");
                    return;
                }
                // Offline with no library file, the method returns without any message or
                // navigation.
                if (Utils.isNetConnect(context)) {
                    startSoDownloadActivity(context, platformType, id, from);
                }
            }
        }
    }

    /**
     * 启动so下载页面
     * 
     * @param context
     */
    private static void startSoDownloadActivity(Context context, String platformType, int id, String from) {
        Intent downloadIntent = new Intent(context, CommonDownloadActivity.class);
        downloadIntent.putExtra("type", "millionChallenge");
        // URL is base + platform + separator + libmsc.so, e.g. base + "<platform>/libmsc.so"; it
        // is saved locally under a different name.
        downloadIntent.putExtra("fileUrl", Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + platformType + File.separator
                + "libmsc.so");
        downloadIntent.putExtra("filePath", "libmsc_kingsoft.so");
        downloadIntent.putExtra("fileType", "so");
        downloadIntent.putExtra("id", id);
        downloadIntent.putExtra("from", from);
        context.startActivity(downloadIntent);
    }

    /**
     * 检查讯飞so文件是否更新
     * 
     * @param context
     */
    private static void checkIflytekSoVersion(Context context) {
        String cpuPlatformType = Utils.getCpuPlatformType();
        if(TextUtils.isEmpty(cpuPlatformType)){
            return;
        }
        // md5.txt is fetched from the same platform folder as the library.
        String url = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuPlatformType + File.separator + "md5.txt";
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response) {
                // The trimmed body is compared with the stored libmsc_md5; an empty body or a
                // failed request leaves the flag unchanged.
                String md5 = Utils.getString(context, "libmsc_md5", " ");
                if (!TextUtils.isEmpty(response) && !response.trim().equals(md5)) {
                    Utils.saveInteger("libmsc_update", 1);
                }
            }
        });
    }
    /**
     * 跳转到我的奖学金界面
     *
     * @param context
     */
    public static void startMyScholarshipActivity(Context context) {
        // When not logged in, only the login flow opens; this method does not open the scholarship
        // screen afterwards.
        if (!BaseUtils.isLogin(context)) {
            Utils.toLogin(context);
        } else {
            Intent intent = new Intent(context, MyScholarshipActivity.class);
            // FLAG_ACTIVITY_NEW_TASK allows starting from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
