/*
 * Runs the flow that adds a recommended word book. downloadWordBook shows a progress dialog and
 * starts an OkHttp download of the book file. The download callback renames the finished file and
 * builds the glossary on a background thread, and the creation callbacks post back to the main
 * thread to update the dialog and report completion. Progress is split so the download fills 0 to
 * 10 and glossary creation fills 10 to 100. The dialog, the main-thread handler and the isStop
 * flag are shared by the button listener, the download callbacks and the creation callbacks, and
 * downloadWordBook creates the dialog the others update.
 */
package com.velberia.migration.read;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.AddWordBookModel;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.ui.library.theme.widget.button.UIButton;
import com.velberia.comui.AuthorityDictDownloadProgressDialog;
import com.velberia.glossary.GlossaryBrowserActivity;
import com.velberia.glossary.GlossaryUtils;
import com.velberia.glossary.interfaces.OnGlossaryCreateProcessing;
import com.velberia.glossary.parser.CategoryGlossaryCreator;
import com.velberia.glossary.parser.DefaultGlossaryCreator;
import com.velberia.glossary.parser.LocalGlossaryCreationInfo;
import com.velberia.glossary.parser.LocalGlossaryCreator;
import com.velberia.interfaces.IAddWordBookResultCallback;
import com.velberia.sqlite.DBManage;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 推荐单词本下载流程帮助类
 */
public class GlossaryDownloadBookHelper {
    // 进度展示弹窗
    public AuthorityDictDownloadProgressDialog downloadProgress;
    /**
     * Bound to the main looper so creation callbacks, which run on the thread started in
     * onResponse, update the dialog on the UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    // 是否取消
    public boolean isStop = false;

    public void downloadWordBook(Context context, AddWordBookModel bookModel, IAddWordBookResultCallback bookResultCallback){
        // Reset so a cancel from an earlier run of this helper is not reported through isCancel in
        // this one.
        isStop = false;

        AuthorityDictDownloadProgressDialog.Builder builder = new AuthorityDictDownloadProgressDialog.Builder(context);
        builder.setTitle(bookModel.getBookName());
        // The negative button's current text picks the action, so these labels have to match what
        // the dialog shows in each state: cancel adding, re-add, study now, cancel and close.
        builder.setNegativeButtonClickListener(view -> {
            if (view instanceof UIButton) {
                UIButton button = (UIButton) view;
                if ("取消添加".equals(button.getText().toString())) {
                    // The request was tagged with the book URL, so cancelling that tag stops this
                    // download, and isStop is then handed to the creator through isCancel.
                    OkHttpUtils.getInstance().cancelTag(bookModel.getBookUrl());
                    isStop = true;
                    downloadProgress.dismiss();

                } else if("重新添加".equals(button.getText().toString())){
                    isStop = false;
                    // A retry starts a new request, which sends a Range header when a partial file
                    // is found.
                    addTaskToDownload(bookModel, bookResultCallback);
                    downloadProgress.changButtonState(0, false);

                }else if ("立即学习".equals(button.getText().toString())){
                    String dictName;
                    // 过滤是否为系统词库
                    if(bookModel.isSystem()){
                        // System books are stored under their name plus the i2 string resource,
                        // the same suffix onSuccess adds, so the lookup uses it too.
                        dictName = bookModel.getBookName()+KApp.getApplication().getResources().getString(R.string.i2);
                    }else{
                        dictName = bookModel.getBookName();
                    }
                    // 调起单词本列表
                    Intent it = new Intent(context, GlossaryBrowserActivity.class);
                    ArrayList<BookBean> bookBeans = DBManage.getInstance(context).fetchNoDeleteGlossary(Utils.getUID(), dictName);
                    // If no undeleted glossary matches, nothing happens and the dialog stays open.
                    if (bookBeans != null && bookBeans.size() > 0) {
                        it.putExtra("bookbean", bookBeans.get(0));
                        context.startActivity(it);
                        downloadProgress.dismiss();
                    }

                } else if("取消".equals(button.getText().toString())){
                    downloadProgress.dismiss();
                }else if("关闭".equals(button.getText().toString())){
                    downloadProgress.dismiss();
                }
            }
        });
        // show returns the dialog, which is stored in the field that the listener and all
        // callbacks read.
        downloadProgress = builder.show();
        addTaskToDownload(bookModel, bookResultCallback);
    }

    /**
     * 添加单词本到下载队列
     * @param addWordBookModel 字词本实体类
     * @param resultCallback 下载成功之后的回调
     */
    private void addTaskToDownload(AddWordBookModel addWordBookModel, @Nullable IAddWordBookResultCallback resultCallback) {
        String url = addWordBookModel.getBookUrl();
        // The MD5 of the URL names the local files, so the same book URL always maps to the same
        // file name.
        String md5 = MD5Calculator.calculateMD5(url);
        File file = new File(Const.NET_DIRECTORY, md5);
        String rangeStr = null;
        // A file already at NET_DIRECTORY/md5 turns this into a resume request: with 2048 bytes on
        // disk the header becomes bytes=2048-.
        if (file.exists()) {
            rangeStr = "bytes=" + file.length() + "-";
        }
        Map<String, String> map = new HashMap<>();
        // With no existing file no Range header is sent, and the whole book is requested.
        if(!TextUtils.isEmpty(rangeStr)){
            map.put("Range",rangeStr);
        }
        GetBuilder buider = OkHttpUtils.get();
        buider.url(url);
        // The URL tag is what the cancel button's cancelTag call matches to stop this request.
        buider.tag(url);
        buider.headers(map);
        RequestCall requestCall = buider.build();
        // The body goes to APK_DIRECTORY as md5 plus .dict_temp, and it is renamed only once the
        // response completes.
        requestCall.execute(new FileResumeCallBack(Const.APK_DIRECTORY, md5 + ".dict_temp") {
            @Override
            public void inProgress(float progress, long total) {
                if(downloadProgress != null){
                    // The download fills the first tenth of the bar, so a progress of 0.5 shows 5,
                    // leaving 10 to 100 for creation.
                    downloadProgress.setProgress((int)(progress*10));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if(downloadProgress != null){
                    // Network errors put the dialog in state 1, the same state onFail sets.
                    downloadProgress.setState(1,false);
                }

            }

            /**
             * 当文件下载完毕
             */
            @Override
            public void onResponse(final File response) {
                final File reFile = new File(Const.APK_DIRECTORY, md5);
                // Dropping the .dict_temp suffix gives the md5-named file that creation reads.
                response.renameTo(reFile);
                // Parsing the book runs off the main thread, and its callbacks post back through
                // mHandler.
                new Thread() {
                    public void run() {
                        createRecommendGlossary(reFile, addWordBookModel, resultCallback);
                    }
                }.start();
            }
        });
    }

    /**
     * Builds a local glossary from the downloaded file. The parser is chosen from the book's
     * newType, and progress, success, failure and cancellation all go through one
     * OnGlossaryCreateProcessing callback.
     */
    public void createRecommendGlossary(File file, AddWordBookModel addWordBookModel, @Nullable IAddWordBookResultCallback resultCallback) {
        final String dictName = addWordBookModel.getBookName();
        int newType = addWordBookModel.getNewType();
        final String coverUrl = addWordBookModel.getCoverUrl();
        OnGlossaryCreateProcessing callback = new OnGlossaryCreateProcessing() {
            @Override
            public void onProgress(final float progress) {
                // Posted because this runs on the creation thread. Creation fills the remaining 90
                // points, so a progress of 0.5 shows 45 + 10 = 55.
                mHandler.post(() -> {
                    if(downloadProgress != null){
                        // +10作为初始默认进度
                        downloadProgress.setProgress((int)(progress*90)+10);
                    }
                });

            }

            @Override
            public void onSuccess() {
                mHandler.post(() -> {
                    String string = dictName;
                    // 过滤系统词库
                    if(addWordBookModel.isSystem()){
                        // System books are checked before success is shown. The name gets the i2
                        // suffix if it lacks it, and the stored glossary must then exist, have a
                        // recommended name and hold words.
                        DBManage dbManage = DBManage.getInstance(KApp.getApplication());
                        boolean hasRecommendGlossary = GlossaryUtils.hasRecommendGlossaryName(string);
                        if (!string.contains(KApp.getApplication().getResources().getString(R.string.i2))) {
                            string = string + KApp.getApplication().getResources().getString(R.string.i2);
                        }

                        ArrayList<BookBean> bookBeans = dbManage.fetchNoDeleteGlossary(Utils.getUID(), string);
                        int bookID = Integer.MIN_VALUE;
                        int count = 0;
                        // Retries the id lookup while it returns Integer.MIN_VALUE, for at most 11
                        // calls since count runs from 0 to 10, so bookID can still be MIN_VALUE
                        // afterwards.
                        while (bookID == Integer.MIN_VALUE && count <= 10) {
                            bookID = dbManage.getBookIdFromName(string);
                            count++;
                        }

                        if(hasRecommendGlossary && bookBeans != null && bookBeans.size() > 0){
                            BookBean bookBean = bookBeans.get(0);
                            // A zero new-word count falls back to the net word count, so the book
                            // counts as non-empty if either count is positive.
                            int bookNewwordCount = bookBean.getBookNewwordCount();
                            if (bookNewwordCount == 0) {
                                bookNewwordCount = bookBean.getNetWordCount();
                            }
                            if (bookNewwordCount > 0) {
                                if(downloadProgress != null){
                                    downloadProgress.setState(2,false);
                                }
                            } else {
                                // An empty system book is deleted and reported as failed. onFail
                                // posts its own runnable, so the failure state is applied after
                                // this runnable ends.
                                dbManage.deleteBookByBookId(String.valueOf(bookID));
                                onFail();
                            }
                        }else{
                            // A missing glossary, or a name that is not recommended, is also
                            // deleted by the id found above and reported as failed.
                            dbManage.deleteBookByBookId(String.valueOf(bookID));
                            onFail();
                        }
                    }else{
                        if(downloadProgress != null){
                            downloadProgress.setState(2,false);
                        }
                    }
                    // onComplete runs on every path of this runnable, including the system-book
                    // paths that called onFail.
                    if(resultCallback != null){
                        resultCallback.onComplete();
                    }
                });
            }

            @Override
            public void onFail() {
                mHandler.post(() -> {
                    if(downloadProgress != null){
                        downloadProgress.setState(1,false);
                    }
                });
            }

            @Override
            public boolean isCancel() {
                // Exposes the flag set by the cancel button to the creator.
                return isStop;
            }
        };

        // The creation info carries the book's name, cover, newType and system flag, marks the
        // book as newly added, and holds the callback above.
        LocalGlossaryCreationInfo.Builder builder = LocalGlossaryCreationInfo.newBuilder();
        builder.withName(dictName);
        builder.withCover(coverUrl);
        builder.isNewAdd(true);
        builder.withNewType(newType);
        builder.isSystem(addWordBookModel.isSystem());
        builder.withProcessingCallback(callback);
        LocalGlossaryCreationInfo info = builder.build();

        LocalGlossaryCreator creator = null;
        // newType 1 uses the category parser and 0 the default one. Any other value creates
        // nothing and fires no callback, which leaves the dialog as it is.
        if (newType == 1) {
            creator = new CategoryGlossaryCreator(file);
        } else if (newType == 0) {
            creator = new DefaultGlossaryCreator(file);
        }

        if (creator != null) {
            try {
                creator.doCreation(info);
            } catch (IOException e) {
                // A creation IOException is logged and reported to the dialog as a failure.
                e.printStackTrace();
                callback.onFail();
            }
        }
    }
}
