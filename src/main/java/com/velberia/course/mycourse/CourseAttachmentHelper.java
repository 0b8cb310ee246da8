/*
 * Sends a course attachment either by asking the server to email it or by downloading it and
 * handing it to another app. sendAttachmentToEmail signs a request and reports the server's errno
 * through sendMailSuccess or sendMailFail. sendAttachmentToPlatForm resumes or starts a download
 * into Const.CATCH_DIRECTORY while a progress dialog is shown. It renames the finished file to the
 * URL's last path segment, then passes that name to realSendToWX or realSendToQQ. Each of these
 * builds a share intent for the file. Every path reports to the optional
 * ICourseWareSendResultListener, and a null listener is skipped.
 */
package com.velberia.course.mycourse;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.Application.KApp;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.course.mycourse.interfaces.ICourseWareSendResultListener;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class CourseAttachmentHelper {

    /**
     * Only starts the request; the outcome arrives later on the listener. Failure to build the
     * request, a network error, an unparsable body and a non-zero errno all end in sendMailFail. A
     * non-zero errno uses the server's errmsg as the toast text, and the other failures use the
     * fixed retry message.
     */
    public static void sendAttachmentToEmail(@NonNull String attachmentUrl, int bizType,
                                             ICourseWareSendResultListener resultListener) {
        try {
            String url = UrlConst.COURSE_URL + "/course/sendEmail";
            Map<String, String> mParams = Utils.getCommonParams(KApp.getApplication());
            mParams.put("key", "1000001");
            mParams.put("videoId", String.valueOf(bizType));
            mParams.put("toEmail", attachmentUrl);
            // The signature is computed over the parameters and the URL before it is added, so it
            // is not part of its own input.
            String sign = Utils.getSignatureWithPath(mParams, url, Crypto.getOxfordDownloadSecret());
            mParams.put("signature", sign);
            OkHttpUtils.get()
                    .url(url)
                    .params(mParams)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            sendMailFail("发送失败，请重试", resultListener);
                        }

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // optInt returns 0 when errno is absent, so a JSON body without
                                // errno counts as success.
                                if (jsonObject.optInt("errno") == 0) {
                                    sendMailSuccess(resultListener);
                                } else {
                                    sendMailFail(jsonObject.optString("errmsg"), resultListener);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                sendMailFail("发送失败，请重试", resultListener);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            sendMailFail("发送失败，请重试", resultListener);
        }
    }

    /**
     * platform 0 selects realSendToWX, and any other value selects realSendToQQ. The download
     * target is keyed by the MD5 name of the URL, so repeated calls for the same URL reuse one
     * partial file.
     */
    public static void sendAttachmentToPlatForm(Context context, @NonNull String attachmentUrl,
                                                int platform, ICourseWareSendResultListener resultListener) {

        Md5FileNameGenerator md5FileNameGenerator = new Md5FileNameGenerator();

        // This path is rebuilt below as the FileResumeCallBack target, so the file checked here
        // and the download target are the same file.
        File mTmpFile = new File(Const.CATCH_DIRECTORY, md5FileNameGenerator.generate(attachmentUrl) + ".tmp");
        String range;
        if (mTmpFile.exists()) {
            // Asks only for the bytes not yet on disk. For example, a 1024-byte .tmp file gives
            // "bytes=1024-".
            range = "bytes=" + mTmpFile.length() + "-";
        } else {
            range = null;
        }

        Map<String, String> headers = new HashMap<>();
        // With no partial file, range is null and no Range header is sent, so the whole file is
        // requested.
        if (!TextUtils.isEmpty(range)) {
            headers.put("Range", range);
        }
        final DownloadProgressDialog downloadProgressDialog = new DownloadProgressDialog.Builder(context)
                .setTitle("发送前需下载课件<br><small><font>(课件下载中)</font></small>")
                .setNegativeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KToast.show(KApp.getApplication(), "课件下载失败，请重试");

                        // Cancelling works because the request below is tagged with the same
                        // attachmentUrl. The listener is told the send failed.
                        OkHttpUtils.getInstance().cancelTag(attachmentUrl);

                        if (resultListener != null) {
                            resultListener.onSendFail();
                        }
                    }
                }).show();
        OkHttpUtils.get().url(attachmentUrl)
                .tag(attachmentUrl)
                .headers(headers)
                .build()
                .execute(new FileResumeCallBack(Const.CATCH_DIRECTORY, md5FileNameGenerator.generate(attachmentUrl) + ".tmp") {
                    @Override
                    public void inProgress(float progress, long total) {
                        if (downloadProgressDialog != null) {
                            // Progress is scaled by 100 and truncated, so 0.425 shows as 42.
                            downloadProgressDialog.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (downloadProgressDialog != null) {
                            downloadProgressDialog.dismiss();
                        }
                        KToast.show(KApp.getApplication(), "课件下载失败，请重试");

                        if (resultListener != null) {
                            resultListener.onSendFail();
                        }
                    }

                    @Override
                    public void onResponse(File finalFile) {
                        if (downloadProgressDialog != null) {
                            downloadProgressDialog.dismiss();
                        }
                        // The last "/" segment becomes the shared file name. For "a/b/notes.pdf"
                        // it is "notes.pdf". String.split drops trailing empty strings, so "a/b/"
                        // yields "b".
                        String[] array = attachmentUrl.split("/");
                        String fileName = array[array.length - 1];
                        // realSendToWX and realSendToQQ open the renamed file by this name, so the
                        // rename must come before dispatch.
                        finalFile.renameTo(new File(Const.CATCH_DIRECTORY, fileName));
                        // 下载完成发送
                        if (platform == 0) {
                            realSendToWX(context, fileName, resultListener);
                        } else {
                            realSendToQQ(context, fileName, resultListener);
                        }
                    }
                });
    }

    private static void realSendToWX(Context context, String fileName, ICourseWareSendResultListener resultListener) {
        File file = new File(Const.CATCH_DIRECTORY, fileName);
        Intent wechatIntent = new Intent(Intent.ACTION_SEND);
        wechatIntent.setClassName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        wechatIntent.setType("*/*");
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", file);
            wechatIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            wechatIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            wechatIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            uri = Uri.fromFile(file);
            wechatIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        // Checks that the explicit target activity exists before starting it. Starting an
        // unresolved intent would throw ActivityNotFoundException.
        List<ResolveInfo> listInfo = KApp.getApplication().getPackageManager().queryIntentActivities(wechatIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        if (listInfo != null && listInfo.size() > 0) {
            if (resultListener != null) {
                resultListener.onSendSuccess();
            }
            context.startActivity(wechatIntent);
        } else {
            if (resultListener != null) {
                resultListener.onSendFail();
            }
            KToast.show(KApp.getApplication(), "请安装微信或者更新微信到最新版本");
        }
    }

    /**
     * Same flow as realSendToWX, aimed at a different fixed package and activity, with its own
     * install or update toast.
     */
    private static void realSendToQQ(Context context, String fileName, ICourseWareSendResultListener resultListener) {
        File file = new File(Const.CATCH_DIRECTORY, fileName);
        Intent qqIntent = new Intent(Intent.ACTION_SEND);
        qqIntent.setClassName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        qqIntent.setType("*/*");
        Uri uri;
        // Same version split as in realSendToWX: a content URI with grant flags on N and later,
        // and a plain file URI before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.velberia.fileprovider", file);
            qqIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            qqIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            qqIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            uri = Uri.fromFile(file);
            qqIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        List<ResolveInfo> listInfo = KApp.getApplication().getPackageManager().queryIntentActivities(qqIntent,
                PackageManager.MATCH_DEFAULT_ONLY);
        // A non-empty match list means the target can receive the intent. Otherwise the listener
        // is told the send failed.
        if (listInfo != null && listInfo.size() > 0) {
            if (resultListener != null) {
                resultListener.onSendSuccess();
            }
            context.startActivity(qqIntent);
        } else {
            if (resultListener != null) {
                resultListener.onSendFail();
            }
            KToast.show(KApp.getApplication(), "请安装QQ或者更新QQ到最新版本");
        }
    }

    /**
     * Shows the success toast and then notifies the listener, if there is one.
     */
    private static void sendMailSuccess(ICourseWareSendResultListener resultListener) {
        KToast.show(KApp.getApplication(), "发送课件成功");
        if (resultListener != null) {
            resultListener.onSendSuccess();
        }
    }

    /**
     * msg may be the server's errmsg, which can be empty when the server sends none.
     */
    private static void sendMailFail(String msg, ICourseWareSendResultListener resultListener) {
        KToast.show(KApp.getApplication(), msg);
        if (resultListener != null) {
            resultListener.onSendFail();
        }
    }
}
