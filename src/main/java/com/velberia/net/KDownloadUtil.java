/*
 * Downloads a list of URLs one after another into a directory, skips any file already present, and
 * reports a URL-to-path map once the chain ends. Each download writes to a temp file that is
 * resumed with a Range header and renamed, on success, to the MD5 of its URL. Each next download
 * starts from the previous one's completion. An optional progress dialog shows progress across all
 * files and is updated through a main-looper Handler, which also delivers the final callback for a
 * chain that ends with a network download.
 */
package com.velberia.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.velberia.R;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DownloadProgressDialog;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 *下载辅助类
 */
public class KDownloadUtil {
    private final static String TAG = "KDownloadUtil";
    /**
     * Created by the first download that needs it and reused for the rest of the chain.
     */
    private DownloadProgressDialog mDownloadProgressDialogAudio;
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_DISMISS_DIALOG = 2;

    private static final int MSG_RE_DOWNLOAD = 3;
    private ArrayList<String> urls;

    private ArrayList<String> titles;
    private DownloadCallback mCallback;
    private Context mContext;
    private String mFileDir;
    private boolean mShowDialog;
    /**
     * Maps each finished URL to its absolute local path; a new map is created by every downloads
     * call.
     */
    private HashMap<String,String> fileMap;
    public interface DownloadCallback{
        void downloadFinished(HashMap<String,String> fileMap);
    }

    private void dismissDialog(){
        if(mDownloadProgressDialogAudio!=null){
            try {
                mDownloadProgressDialogAudio.dismiss();
            }catch (Exception e){

            }
        }
    }

    /**
     * titleList and urlList must be non-empty and of equal length, because the first element is
     * read at once and later steps index both lists by the same position. Calling downloads again
     * on the same instance replaces the lists and callback of any chain still running.
     */
    public  void downloads(Context content, ArrayList<String> titleList, ArrayList<String> urlList, String fileDir,
                           boolean showDialog, final DownloadCallback downloadCallback) {
        // 下载队列方式执行
        this.urls = urlList;
        this.titles = titleList;
        this.mCallback = downloadCallback;
        this.mContext = content;
        this.mFileDir = fileDir;
        this.mShowDialog = showDialog;
        fileMap = new HashMap<>();
        download(titleList.get(0),urlList.get(0), 0);
    }


    private void download(final String title,final  String url, final int position) {
        // 判断缓存是否存在
        String path = MD5Calculator.calculateMD5(url);
        // The temp name is derived from the same hash, so a later attempt at the same URL resumes
        // into the same file.
        String tempPath = Utils.trimFileNameSuffix(path)+".tmp";
        File file = new File(mFileDir, path);
        // A non-empty final file counts as done with no request, and the chain moves to the next
        // position recursively, so a run of existing files is walked synchronously on the calling
        // thread.
        if (file != null && file.exists() && file.length() > 0) { // 存在则直接返回,完成
            fileMap.put(url,file.getAbsolutePath());

            if(position >= titles.size() - 1){//最后一个了
                dismissDialog();
                mCallback.downloadFinished(fileMap);
                return ;
            }else{
                download(titles.get(position + 1),urls.get(position + 1), position + 1);
                return ;
            }
         }
        // With showDialog false, the files are downloaded without a progress dialog.
        if(mShowDialog && mDownloadProgressDialogAudio == null){
            mDownloadProgressDialogAudio = new DownloadProgressDialog.Builder(mContext)
                    .setTitle("正在下载<br><small><font>"+title+"</font></small>")
                    .setNegativeButtonClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Requests are tagged with their URL, so this cancels the download
                            // currently in progress.
                            OkHttpUtils.getInstance().cancelTag(url);
                        }
                    })
                    .show();
            // One hundred units per file; for example, three files give a maximum of 300.
            mDownloadProgressDialogAudio.getProgressBar().setMax(titles.size() * 100);
        }
        if(mShowDialog){
            mDownloadProgressDialogAudio.setTvTitle(title);
        }

        String range = null;
        File tempFile = new File(mFileDir, tempPath);
        if (tempFile != null && tempFile.exists()) {
            // Resume point: a 2048-byte temp file gives "bytes=2048-", which asks the server for
            // the rest of the file.
            range = "bytes=" + tempFile.length() + "-";
        }

        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(range)) {

            headers.put("Range", range);
        }
        OkHttpUtils.get().url(url).headers(headers).tag(url).build()
                .execute(new FileResumeCallBack(mFileDir, tempPath) {
                    @Override
                    public void inProgress(float progress, long total) {
                        Message msg = Message.obtain();
                        msg.what = MSG_UPDATE_PROGRESS;
                        // Overall progress: the file at index 1 at 40% gives 40 + 100 = 140.
                        msg.arg1 = (int) (progress * 100) + (position * 100);
                        mHandler.sendMessage(msg);
                    }

                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int i) {
                        // The partial file is deleted so the next attempt starts over, and the
                        // chain stops here, handing the files finished so far to the callback.
                        File failFile = new File(mFileDir, tempPath);
                        if (failFile.exists()) {
                            failFile.delete();
                        }
                        KToast.show(mContext, R.string.exam_download_fail);
                        dismissDialog();
                        mCallback.downloadFinished(fileMap);
                    }

                    @Override
                    public void onResponse(File response) {
                        File tempFile = new File(mFileDir, tempPath);
                        File desFile = new File(mFileDir, path);
                        tempFile.renameTo(desFile);
                        fileMap.put(url,desFile.getAbsolutePath());

                        // On the last URL the finish goes through mHandler, so dismissal and the
                        // callback run on the main looper; otherwise the next download starts from
                        // this callback.
                        if (position == urls.size() - 1) {
                            mHandler.sendEmptyMessage(MSG_DISMISS_DIALOG);
                        } else {
                            download(titles.get(position + 1),urls.get(position + 1), position + 1);
                        }
                    }
                });
    }
    /**
     * Bound to the main looper, so dialog updates and the final callback run on the main thread
     * whatever thread sends the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case MSG_UPDATE_PROGRESS: {
                        int progress = msg.arg1;
                        if (mDownloadProgressDialogAudio != null) {
                            mDownloadProgressDialogAudio.setProgress(progress);
                        }
                        break;
                    }
                    case MSG_DISMISS_DIALOG:
                        dismissDialog();
                        mCallback.downloadFinished(fileMap);
                        break;
                    // Restarts a download from a message whose bundle holds the title, url and
                    // position.
                    case MSG_RE_DOWNLOAD: {
                        String title = msg.getData().getString("title");
                        String remoteUrl = msg.getData().getString("url");
                        int progress = msg.getData().getInt("position");

                        download(title,remoteUrl, progress);
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
