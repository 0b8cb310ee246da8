/*
 * Decides how to open the daily follow-reading screen based on whether a native library is already
 * loaded, present on disk, or due for an update. startDailyFollowReadingActivity is the entry
 * point. It checks the application's load state, then the file "libmsc_kingsoft.so" in the app's
 * private "libs" directory, then network state and the stored "libmsc_update" flag. From these it
 * either starts DailyFollowReadingActivity directly or sends the user to CommonDownloadActivity
 * with a download URL built from the CPU platform type. checkIflytekSoVersion fetches a remote
 * md5.txt asynchronously and only sets the update flag, so an update is acted on at a later entry,
 * not the current one.
 */
package com.velberia.dailyfollow;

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

/**
 * 每日跟读入口工具类
 */

public class DailyFollowTool {
    public static void startDailyFollowReadingActivity(Context context, String id, boolean hasReading) {
        // When the load state is true, none of the file, network or update checks run.
        boolean loadState = KApp.getApplication().getLoadState();
        if (loadState) { // so 加载成功，已经成功初始化过了，直接弹跟读页面
            realStartDailyFollowReadingActivity(context, id, hasReading);
        } else {
            // getDir with mode 0 (private) creates the directory if it is absent; the file name
            // checked here matches the "filePath" extra handed to the download screen.
            File fileDir = context.getDir("libs", 0);
            File file = new File(fileDir, "libmsc_kingsoft.so");
            if (file.exists()) {// so 文件已经下载过了
                // 判断是否有网络，没网络时直接弹出跟读页面
                if (Utils.isNetConnectNoMsg(context)) {
                    // 判断是否有更新，如果有更新就更新，没更新可以直接进去
                    int isUpdate = Utils.getInteger(context, "libmsc_update", 0);
                    // A value of 1 means an earlier version check saw a different hash; any other
                    // value, including the default 0, takes the no-update branch.
                    if (isUpdate == 1) { // 需要更新so
                        String cpuPlatformType = Utils.getCpuPlatformType();
                        if (TextUtils.isEmpty(cpuPlatformType)) { // 获取平台类型异常
                            KToast.show(context, "平台类型获取异常，功能无法使用");
                            // Without a platform type the reading screen still opens on the
                            // existing library, whereas the not-yet-downloaded branch below just
                            // returns after the toast.
                            realStartDailyFollowReadingActivity(context, id, hasReading);
                            return;
                        }
                        if (Utils.isNetConnect(context)){ // 当前有网络，跳转至下载界面更新
                            Intent intent = new Intent(context, CommonDownloadActivity.class);
                            intent.putExtra("type", "dailyFollowReading");
                            intent.putExtra("readingId", id);
                            // The URL is the base constant, then the platform type, a separator
                            // and libmsc.so, so each platform type has its own folder on the
                            // server.
                            intent.putExtra("fileUrl", Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuPlatformType +
                                    File.separator + "libmsc.so");
                            intent.putExtra("filePath", "libmsc_kingsoft.so");
                            intent.putExtra("fileType", "so");
                            context.startActivity(intent);
                        }else { // 当前无网络，跳转至跟读界面
                            realStartDailyFollowReadingActivity(context, id, hasReading);
                        }
                    } else { // 不需要更新
                        // The check runs asynchronously and only records a flag, so this entry
                        // continues with the library already on disk.
                        checkIflytekSoVersion(context);// 检测是否有新版本的so，有则标记需要更新
                        // Iflytek.init runs before the reading screen in both the offline and
                        // no-update branches; the update branch does not call it here.
                        Iflytek.init(context);
                        realStartDailyFollowReadingActivity(context, id, hasReading);
                    }
                } else{ // 无网络
                    Iflytek.init(context);
                    realStartDailyFollowReadingActivity(context, id, hasReading);
                }
            } else {
                // so 未下载，判断平台类型后下载
                String cpuPlatformType = Utils.getCpuPlatformType();
                if (TextUtils.isEmpty(cpuPlatformType)) { // 获取平台类型异常
                    KToast.show(context, "平台类型获取异常，功能无法使用");
                    return;
                }
                // With no network nothing is started, and no message is shown from this branch.
                if (Utils.isNetConnect(context)) {
                    startSoDownloadActivity(context, id, cpuPlatformType, hasReading);
                }
            }
        }
    }

    /**
     * Returns false only when the platform type is empty; it returns true even when offline and no
     * download screen is opened.
     */
    private static boolean showDownloadAlways(Context context, String id, boolean hasReading) {
        // 判断平台类型后下载
        String cpuPlatformType = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(cpuPlatformType)) { // 获取平台类型异常
            KToast.show(context, "平台类型获取异常，功能无法使用");
            return false;
        }
        if (Utils.isNetConnect(context)) {
            startSoDownloadActivity(context, id, cpuPlatformType, hasReading);
        }
        return true;
    }

    private static void realStartDailyFollowReadingActivity(Context context, String id, boolean hasReading) {
        Intent intent = new Intent(context, DailyFollowReadingActivity.class);
        intent.putExtra("readingId", id);
        // The flag travels as the string "yes" or "no" rather than a boolean, so the receiving
        // screen must read it as a string extra.
        if (hasReading){
            intent.putExtra("hasReading", "yes");
        }
        else {
            intent.putExtra("hasReading", "no");
        }
        context.startActivity(intent);
    }

    /**
     * Used for the first download; it carries the same extras as the update path plus
     * "hasReading".
     */
    private static void startSoDownloadActivity(Context context, String id, String cpuPlatformType, boolean hasReading) {
        Intent intent = new Intent(context, CommonDownloadActivity.class);
        intent.putExtra("type", "dailyFollowReading");
        intent.putExtra("readingId", id);
        intent.putExtra("fileUrl", Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuPlatformType +
                File.separator + "libmsc.so");
        intent.putExtra("filePath", "libmsc_kingsoft.so");
        intent.putExtra("fileType", "so");
        if (hasReading){
            intent.putExtra("hasReading", "yes");
        }
        else {
            intent.putExtra("hasReading", "no");
        }
        context.startActivity(intent);
    }

    private static void checkIflytekSoVersion(final Context context) {
        String cpuPlatformType = Utils.getCpuPlatformType();
        if (TextUtils.isEmpty(cpuPlatformType)){
            return;
        }
        String url = Const.DAILY_FOLLOW_READING_SO_DOWNLOAD_URL + cpuPlatformType +
                File.separator + "md5.txt";
        // Network failures reach the empty onError, leaving the update flag unchanged.
        OkHttpUtils.get().url(url).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response) {
                // The default is a single space, so when no hash was stored, any non-empty
                // response differs and marks an update.
                String iflytekMdSo = Utils.getString(context, "libmsc_md5"," ");
                // 比较MD5是否相同,如果不同标记需要更新
                if (!TextUtils.isEmpty(response) && !response.trim().equals(iflytekMdSo)){
                    // Read by startDailyFollowReadingActivity on a later entry, which then routes
                    // to the download screen.
                    Utils.saveInteger("libmsc_update",1);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }

        });
    }


}
