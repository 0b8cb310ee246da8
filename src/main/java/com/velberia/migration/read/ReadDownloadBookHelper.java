/*
 * Downloads a word-book file from the reading screen and builds a local glossary from it, while a
 * progress dialog shows the state. downloadWordBook shows the dialog and starts addTaskToDownload.
 * That method resumes a partial file with a Range header, then renames the finished file and runs
 * createRecommendGlossary on a new thread. The dialog bar moves from 0 to 10 for the download and
 * from 10 to 100 for the creation step. Updates from the creation step are posted to the main
 * thread through mHandler. The shared isStop flag is set by the dialog's cancel button and polled
 * through isCancel.
 */
package com.velberia.migration.read;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.AddWordBookModel;
import com.velberia.bean.BookBean;
import com.velberia.ciba.base.utils.Const;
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
 * 阅读页面生词本下载帮助类
 */
public class ReadDownloadBookHelper {
    /**
     * Assigned by downloadWordBook before the download starts. Callbacks null-check it before each
     * update.
     */
    public AuthorityDictDownloadProgressDialog downloadProgress;
    /**
     * Turns a URL into a hashed file name, so the same URL always maps to the same file.
     */
    public Md5FileNameGenerator cacheFileNameGenerator = new Md5FileNameGenerator();
    /**
     * Bound to the main looper, so dialog updates made from the creation thread run on the UI
     * thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set true by "取消添加" (cancel adding) and reset to false by "重新添加" (add again).
     */
    public boolean isStop = false;

    public void downloadWordBook(Context context, AddWordBookModel addWordBookModel, IAddWordBookResultCallback callBack) {
        AuthorityDictDownloadProgressDialog.Builder mBuilder = new AuthorityDictDownloadProgressDialog.Builder(context);
        mBuilder.setTitle(addWordBookModel.getBookName());
        // The button's current text picks the action, so one listener serves the cancel, retry and
        // "立即学习" (learn now) states.
        mBuilder.setNegativeButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof Button){
                    Button button= (Button) v;
                    if ("取消添加".equals(button.getText().toString())) {
                        // Cancels by the URL, which is the tag addTaskToDownload gives the
                        // request.
                        OkHttpUtils.getInstance().cancelTag(addWordBookModel.getBookUrl());
                        isStop = true;
                        downloadProgress.dismiss();
                    } else if ("重新添加".equals(button.getText().toString())) {
                        // Cleared before restarting, so isCancel does not abort the new creation.
                        isStop = false;
                        addTaskToDownload(addWordBookModel.getBookUrl(), addWordBookModel.getBookName(),
                                addWordBookModel.getCoverUrl(), 0, callBack);
                        downloadProgress.changButtonState(0, false);
                    } else if ("立即学习".equals(button.getText().toString())) {
                        // Uses the same suffixed name that onSuccess stores the glossary under.
                        String bookName = addWordBookModel.getBookName()
                                + KApp.getApplication().getResources().getString(R.string.ig);
                        Intent finalIntent = new Intent(context,
                                GlossaryBrowserActivity.class);
                        ArrayList<BookBean> bookBeans = DBManage.getInstance(context).fetchNoDeleteGlossary(Utils.getUID(), bookName);
                        // The activity opens and the dialog closes only when a non-deleted
                        // glossary with that name exists; otherwise the click does nothing.
                        if (bookBeans != null && bookBeans.size() > 0) {
                            BookBean bookBean = bookBeans.get(0);
                            finalIntent.putExtra("bookbean", bookBean);
                            context.startActivity(finalIntent);
                            downloadProgress.dismiss();
                        }
                    }
                }
            }
        });
        downloadProgress = mBuilder.show();
        addTaskToDownload(addWordBookModel.getBookUrl(), addWordBookModel.getBookName(),
                addWordBookModel.getCoverUrl(), 0, callBack);
    }

    public void addTaskToDownload(final String url, final String dictName, final String imageUrl,
                                  final int newType, IAddWordBookResultCallback callBack) {
        // If a file with the URL's hashed name exists under NET_DIRECTORY, the request asks only
        // for bytes from its current length. For example, 4096 bytes on disk gives "bytes=4096-".
        File file = new File(Const.NET_DIRECTORY, cacheFileNameGenerator.generate(url));
        String range = null;
        if (file.exists()) {
            range = "bytes=" + file.length() + "-";
        }
        Map<String, String> headers = new HashMap<>();
        if (!TextUtils.isEmpty(range)) {
            headers.put("Range", range);
        }

        final GetBuilder getBuilder = OkHttpUtils.get();
        getBuilder.url(url);
        // Tagging by URL is what lets the cancel button stop this request.
        getBuilder.tag(url);
        getBuilder.headers(headers);
        final RequestCall call = getBuilder.build();
        // The download is written to APK_DIRECTORY under the hashed name plus ".powerword_apk",
        // and onResponse later renames it.
        call.execute(new FileResumeCallBack(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url) + ".powerword_apk") {
            @Override
            public void inProgress(float progress, long total) {
                if (downloadProgress != null) {
                    // The download fills the first tenth of the bar, so progress 0.5 shows as 5.
                    downloadProgress.setProgress((int) (10.0F * progress));
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (downloadProgress != null) {
                    // Sets the same dialog state that onFail sets.
                    downloadProgress.setState(1, false);
                }
            }

            @Override
            public void onResponse(File response) {
                //下载完毕后将文件重命名
                final File finalFile = new File(Const.APK_DIRECTORY, cacheFileNameGenerator.generate(url));
                // Drops the temporary suffix, giving the file name that the creator then reads.
                response.renameTo(finalFile);
                //推荐词典成功后创建词典
                new Thread() {
                    @Override
                    public void run() {
                        createRecommendGlossary(finalFile, dictName, imageUrl, newType, callBack);
                    }
                }.start();
            }
        });
    }

    /**
     * Runs on a worker thread. A newType of 1 uses the category creator and 0 uses the default
     * creator. Any other value creates nothing, and no callback fires.
     */
    public void createRecommendGlossary(File glossaryFile, String dictName, String coverUrl,
                                        int newType, IAddWordBookResultCallback callBack) {
        OnGlossaryCreateProcessing processor = new OnGlossaryCreateProcessing() {

            @Override
            public void onProgress(float progress) {
                mHandler.post(()->{
                    if (downloadProgress != null){
                        // Creation covers the last 90 units of the bar, so progress 0.5 shows as
                        // 10 + 45 = 55.
                        downloadProgress.setProgress(10 + (int) (90.f * progress));
                    }
                });
            }

            @Override
            public void onSuccess() {
                mHandler.post(()->{
                    String name = dictName;
                    DBManage db = DBManage.getInstance(KApp.getApplication());
                    // Checked with the raw name, before the suffix is appended below.
                    boolean isCreated = GlossaryUtils.hasRecommendGlossaryName(name);
                    // Appends the suffix only when it is missing, so the name matches the lookup
                    // in downloadWordBook.
                    if (!name.contains(KApp.getApplication().getResources()
                            .getString(R.string.ig))) {
                        name += KApp.getApplication().getResources()
                                .getString(R.string.ig);
                    }
                    //查询用户本地生词本中是否有该生词本
                    ArrayList<BookBean> book_name = db.fetchNoDeleteGlossary(Utils.getUID(), name);
                    // Integer.MIN_VALUE marks a failed lookup. The loop tries at most 11 times (i
                    // from 0 to 10) and stops at the first real id.
                    int bookbean_id = Integer.MIN_VALUE;
                    int i = 0;
                    while (bookbean_id == Integer.MIN_VALUE && i <= 10) {
                        bookbean_id = db.getBookIdFromName(name);
                        i++;
                    }

                    // 如果词典创建成功，且成功导入单词
                    if (isCreated && book_name != null && book_name.size() > 0) {
                        BookBean bookbean = book_name.get(0);
                        int count = bookbean.getBookNewwordCount();
                        if (count == 0) {
                            // Falls back to the net word count when there are no new words. For
                            // example, counts of 0 and 25 give 25, which counts as success.
                            count = bookbean.getNetWordCount();
                        }
                        if (count > 0){
                            if (downloadProgress != null) {
                                downloadProgress.setState(2, false);
                            }
                        }else {
                            // 删除空生词本
                            db.deleteBookByBookId(String.valueOf(bookbean_id));
                            onFail();
                        }

                    } else {
                        // 删除空生词本
                        db.deleteBookByBookId(String.valueOf(bookbean_id));
                        onFail();
                    }
                    // Runs on every path inside this post, whether the result is success or
                    // failure.
                    callBack.onComplete();
                });
            }

            @Override
            public void onFail() {
                mHandler.post(()->{
                    if (downloadProgress != null) {
                        downloadProgress.setState(1, false);
                    }
                });
            }

            @Override
            public boolean isCancel() {
                // The creator polls this, so pressing cancel can stop an import that is in
                // progress.
                return isStop;
            }
        };
        // 在子线程中执行
        LocalGlossaryCreationInfo.Builder builder = LocalGlossaryCreationInfo.newBuilder();
        builder.withName(dictName);
        builder.withCover(coverUrl);
        builder.isNewAdd(true);
        builder.withNewType(newType);
        builder.withProcessingCallback(processor);
        final LocalGlossaryCreationInfo info = builder.build();
        LocalGlossaryCreator creator = null;
        if (newType == 1) {
            creator = new CategoryGlossaryCreator(glossaryFile);
        } else if (newType == 0) {
            creator = new DefaultGlossaryCreator(glossaryFile);
        }
        if(creator != null) {
            try{
                creator.doCreation(info);
            } catch (IOException e) {
                e.printStackTrace();
                // An IOException shows the failure state and still posts onComplete to the main
                // thread.
                processor.onFail();
                mHandler.post(() -> callBack.onComplete());
            }
        }
    }
}
