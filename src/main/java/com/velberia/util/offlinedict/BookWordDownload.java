/*
 * Shared downloader for a book's word file in Const.DICT_BOOK, reporting progress, error and
 * success by bookId to every registered OnDownloadInterface. With no network it reports success
 * only if the local file already exists. Online, it requests a signed metadata URL, then parses
 * the reply on a worker thread. If the local file has no md5 to check or its MD5 matches, it
 * reports success; otherwise it downloads to a ".kdownload-cache" file and renames it onto the
 * final path. The context and listener list are static, so all callers share them.
 */
package com.velberia.util.offlinedict;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.util.KCommand;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONObject;

public class BookWordDownload {

    /**
     * Replaced on every getInstance call; URL building and network checks use whichever context
     * was passed most recently.
     */
    private static Context mContext;
    /**
     * Lets the worker thread deliver listener callbacks on the main thread.
     */
    private static final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs once, when the holder class creates the instance, so the static listener list is
     * created only once.
     */
    private BookWordDownload() {
        mDownloadInterfaceArray = new ArrayList<BookWordDownload.OnDownloadInterface>();
    }
    public static BookWordDownload getInstance(Context context){
        mContext = context;
        return BookWordDownloadHolder.mInstance;
    }
    /**
     * The holder's class initialization builds the instance on first use, and the JVM runs that
     * initialization only once.
     */
    private static class BookWordDownloadHolder{
        public static final BookWordDownload mInstance = new BookWordDownload();
    }

    /**
     * Returns the shared instance so calls can be chained; adding the same listener twice makes it
     * receive each event twice.
     */
    public BookWordDownload addDownloadInterface(OnDownloadInterface od){
        mDownloadInterfaceArray.add(od);
        return BookWordDownloadHolder.mInstance;
    }

    static ArrayList<OnDownloadInterface> mDownloadInterfaceArray;

    /**
     * Removing a listener that is not registered leaves the list unchanged; any exception is
     * printed, not rethrown.
     */
    public BookWordDownload removeDownloadInterface(OnDownloadInterface od){
        try {
            mDownloadInterfaceArray.remove(od);
        }catch (Exception e){
            e.printStackTrace();
        }
        return BookWordDownloadHolder.mInstance;
    }

    /**
     * The timestamp is read once, in seconds, so the query and the signature agree. For bookId 12
     * and timestamp 100 the signature is the MD5 of "1000005" + "100" + Const.secret + uid + "12",
     * in exactly that order.
     */
    private String createBookWordUrl(int bookId){
        String url = Const.BOOK_BASE_URL + "/download/tag/words";
        StringBuffer str = new StringBuffer();
        long timestamp = System.currentTimeMillis() / 1000;
        str.append(url);
        str.append("?client=1");
        str.append("&key=1000005");
        str.append("&timestamp=").append(timestamp);
        str.append("&uid=").append(Utils.getUID(mContext));
        str.append("&uuid=").append(Utils.getUUID(mContext));
        str.append("&v=").append(KCommand.GetVersionName(mContext));
        str.append("&sv=android" + Build.VERSION.RELEASE);
        str.append("&bookId=" + bookId);
        str.append("&signature=").append(MD5Calculator.calculateMD5("1000005" + timestamp + Const.secret + Utils.getUID(mContext) + bookId));

        String finalUrl = str.toString();
        return finalUrl;
    }
    public void statDownloadBookWordFile(final String book_name, final int bookId) {
        // Name is MD5(book_name) + "_word_" + bookId, e.g. ".../<md5>_word_7" for bookId 7; the
        // cache file name below adds ".kdownload-cache" to this same name so the rename lands
        // here.
        final String bookWordPath = Const.DICT_BOOK + MD5Calculator.calculateMD5(book_name) + "_word_" + bookId;
        final File bookWordFile = new File(bookWordPath);
        // Offline, an existing file counts as success without any MD5 check.
        if(!Utils.isNetConnectNoMsg(mContext)) {
            if(bookWordFile.exists()){
                for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadSuccess(bookId); };
            }else {
                for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadError(bookId); };
            }
            return;
        }
        OkHttpUtils.get().url(createBookWordUrl(bookId)).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadError(bookId); };
                    }

                    @Override
                    public void onResponse(final String response) {
                        // An empty metadata reply is reported as an error for this bookId.
                        if (TextUtils.isEmpty(response)) {
                            for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadError(bookId); };
                            return;
                        }
                        // JSON parsing and hashing the local file run off the calling thread;
                        // results from this thread reach listeners through mMainHandler.
                        new Thread(() -> {
                            try {
                                JSONObject json = new JSONObject(response);
                                String url = json.optString("url");
                                String md5 = json.optString("md5");
                                // When the reply has no url, no listener is called at all.
                                if (!TextUtils.isEmpty(url)) {
                                    // An existing file is accepted as is when the reply has no
                                    // md5; otherwise its MD5 must equal the reply's md5 to skip
                                    // the download.
                                    if (bookWordFile != null && bookWordFile.exists()) {
                                        if (TextUtils.isEmpty(md5)) {
                                            mMainHandler.post(() -> { for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadSuccess(bookId); } });
                                            return;
                                        } else {

                                            if (md5.equals(Utils.getFileMD5(bookWordFile))) {
                                                mMainHandler.post(() -> { for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadSuccess(bookId); } });
                                                return;
                                            }
                                        }
                                    }
                                    // deleteOnExit only schedules the old cache file for removal
                                    // when the VM exits; it does not delete it now.
                                    File file = new File(bookWordPath + ".kdownload-cache");
                                    if(file.exists()){
                                        file.deleteOnExit();
                                    }
                                    // Cancels any request already tagged with this url, so two
                                    // downloads of the same file do not write the cache file at
                                    // once.
                                    OkHttpUtils.getInstance().cancelTag(url);
                                    OkHttpUtils.get()
                                            .url(url)
                                            .tag(url)
                                            .build()
                                            .execute(new FileCallBack(Const.DICT_BOOK, MD5Calculator.calculateMD5(book_name) + "_word_" + bookId + ".kdownload-cache") {
                                                @Override
                                                public void inProgress(float progress, long total) {
                                                    // Fraction to whole percent, truncated: 0.427
                                                    // becomes 42.
                                                    int present = (int) (progress * 100);
                                                    for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadProgress(bookId, present); };
                                                }

                                                @Override
                                                public void onError(Call call, Exception e, int id) {
                                                    for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadError(bookId); };
                                                }

                                                @Override
                                                public void onResponse(File response) {
                                                    // Moves the finished cache file onto bookWordPath,
                                                    // where both the offline check and the MD5 check
                                                    // look for it.
                                                    response.renameTo(new File(bookWordPath));
                                                    for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadSuccess(bookId); };
                                                }
                                            });
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                                mMainHandler.post(() -> { for (OnDownloadInterface od : mDownloadInterfaceArray){ od.downloadError(bookId); } });
                            }
                        }).start();
                    }
                });
    }

    /**
     * Every callback carries the bookId, so one listener can follow several books' downloads.
     */
    public interface OnDownloadInterface{
        void downloadProgress(int bookId,int progress);
        void downloadError(int bookId);
        void downloadSuccess(int bookId);
    }
}
