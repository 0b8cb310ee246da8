/*
 * Downloads a bought book's text file and its license from a signed server URL, then fetches and
 * unzips the book's audio archive when one is listed and not yet on disk. downBoonAndlicense first
 * calls checkAudioDownLoadState, then on a worker thread reads a JSON descriptor, saves or
 * requests the license, and streams the text body to disk while posting percent messages to a
 * main-looper Handler. When the text percent reaches exactly 100, the Handler calls
 * downAudioIfNeed, whose resumable request renames its temp file on success and then runs unzip on
 * another thread. Fields such as isCancel, mBookContentPercent, mAudioDownState, the bean and the
 * two dialogs are shared by the UI thread and these worker threads. Cancel buttons only set
 * isCancel or cancel the audio request by tag; the download code checks the flag and removes
 * partial files.
 */
package com.velberia.util;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.bean.MyNovelBean;
import com.velberia.ciba.base.KLocalReceiverManager;
import com.velberia.ciba.base.crash.CrashHandler;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Const;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.velberia.ciba.base.utils.Statistic;
import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.ciba.ui.library.toast.KToast;
import com.velberia.comui.DownloadProgressDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileResumeCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Each instance tracks one download at a time, because every call to downBoonAndlicense overwrites
 * context, myNovelBean and the text dialog.
 */
public class BookDownUtil {
    /**
     * Message codes handled by mHandler; for loadingBook, arg1 holds the text percent, and only
     * the exact value 100 ends the text phase.
     */
    private final int loadingBook = 6; //加载文字
    private final int loadingBookFail = 7; //文字加载失败
    /**
     * For DOWNLOAD_AUDIO_UPDATE, arg1 holds the audio fraction scaled to 0..100.
     */
    private final int DOWNLOAD_AUDIO_UPDATE = 8; //加载进度
    private final int DOWNLOAD_AUDIO_FAILED = 9; //加载失败
    private final int DOWNLOAD_AUDIO_COMPLETE = 10; //全部加载完成
    private final int UNZIP_AUDIO_SUCCEED = 11; //解压音频成功
    private final int UNZIP_AUDIO_FAILED = 12; //解压音频失败

    private Context context;
    /**
     * Set to true by checkAudioDownLoadState when the bean is bought, has an audio URL and its
     * final audio file is absent; downAudioIfNeed branches on it.
     */
    private boolean mAudioNeedDownLoad = false;
    /**
     * Estimated audio size in bytes, parsed from audioSize by dropping its last character and
     * multiplying by 1024*1024, so "12.5M" gives 13107200.
     */
    private long mAudioLength = 0;
    /**
     * Share of the combined progress bar given to text; it stays 100 when no audio is needed. With
     * 2,000,000 text bytes and 8,000,000 audio bytes it becomes 20, so text 50% shows 10 and audio
     * 50% shows 20 + 50*80/100 = 60.
     */
    private int mBookContentPercent = 100; //纯文字进度所占全部的百分比
    private DownloadProgressDialog mDownloadProgressDialog;
    private DownloadProgressDialog mDownloadProgressDialogAudio;
    private MyNovelBean myNovelBean;
    /**
     * Becomes true once the audio body has fully arrived, so the audio cancel button shows a wait
     * toast instead of cancelling during unzip; downAudioIfNeed resets it to false, and while it
     * is true checkAudioDownLoadState skips its check.
     */
    private boolean mAudioDownState = false;
    /**
     * Reset to false when each download starts and set to true from either dialog's cancel button;
     * the text loop returns when it sees true, and failure reports are skipped.
     */
    private boolean isCancel = false;
    /**
     * Bound to the main looper, so dialog, toast and broadcast calls made from worker threads run
     * on the UI thread; an exception from any case is printed and dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case loadingBook: {
                        final long progress = msg.arg1;
                        // Below 100 only the dialog moves, and the text percent is scaled into
                        // this phase's share: 50 with a share of 20 gives 50*20/100 = 10.
                        if (progress != 100) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDownloadProgressDialog.setProgress((int) progress * mBookContentPercent / 100);
                                }
                            });
                        } else {
                            // At 100 the text is complete: bought books report their download
                            // state, the stored local MD5 is cleared to an empty value, the
                            // just-finished flag is set, and the audio phase starts.
                            if (myNovelBean != null && myNovelBean.isBuy) {
                                Utils.sendBookDownLoadState(myNovelBean.bookId);
                            }
                            if (myNovelBean != null) {
                                // 刚刚下载完成, 重置本地文件MD5
                                BookUtil.saveLocalFileMd5(myNovelBean.bookId, "");
                                BookUtil.setBookJustFinishDownload(myNovelBean.bookId, true);
                            }
                            downAudioIfNeed();
                        }
                        break;
                    }
                    // Closes only the text dialog, because the audio dialog is created later, in
                    // downAudioIfNeed.
                    case loadingBookFail: {
                        if (mDownloadProgressDialog != null) {
                            mDownloadProgressDialog.dismiss();
                        }
                        break;
                    }
                    case DOWNLOAD_AUDIO_UPDATE: {
                        final long progressAudio = msg.arg1;
                        // Values above 100 are ignored; audio progress fills the part of the bar
                        // left after the text share.
                        if (progressAudio <= 100) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mDownloadProgressDialogAudio.setProgress((int) (mBookContentPercent + progressAudio * (100 - mBookContentPercent) / 100));
                                }
                            });
                        }
                        break;
                    }
                    case DOWNLOAD_AUDIO_FAILED: {
                        // The wording depends on isCancel, because cancelling from the audio
                        // dialog stops the request and the failure then arrives through this
                        // message.
                        if(isCancel){
                            KToast.show(context, "下载取消会导致下载失败");
                        }else {
                            KToast.show(context, "当前网络异常，请稍后重试");
                        }
                        if (mDownloadProgressDialog != null) {
                            mDownloadProgressDialog.dismiss();
                        }
                        if (mDownloadProgressDialogAudio != null) {
                            mDownloadProgressDialogAudio.dismiss();
                        }
                        break;
                    }
                    // Reached directly from downAudioIfNeed when no audio is needed, or after a
                    // successful unzip; it closes both dialogs and broadcasts "book_State" with
                    // the bean marked as existing.
                    case DOWNLOAD_AUDIO_COMPLETE: {
                        if (mDownloadProgressDialog != null) {
                            mDownloadProgressDialog.dismiss();
                        }
                        if (mDownloadProgressDialogAudio != null) {
                            mDownloadProgressDialogAudio.dismiss();
                        }
                        //最后一次更新UI
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("book_State");
                        myNovelBean.isExist = true;
                        broadcastIntent.putExtra("bean", myNovelBean);
                        KLocalReceiverManager.sendBroadcast(context, broadcastIntent);
                        break;
                    }
                    // Chains into the completion case through another message, so that case's
                    // dialog and broadcast handling runs here too.
                    case UNZIP_AUDIO_SUCCEED: {
                        KToast.show(context, R.string.unzip_success);
                        mHandler.sendEmptyMessage(DOWNLOAD_AUDIO_COMPLETE);
                        break;
                    }
                    // An unzip failure closes the dialogs but sends no "book_State" broadcast, so
                    // listeners are not told the book exists.
                    case UNZIP_AUDIO_FAILED: {
                        KToast.show(context, R.string.unzip_fail);
                        if (mDownloadProgressDialog != null) {
                            mDownloadProgressDialog.dismiss();
                        }
                        if (mDownloadProgressDialogAudio != null) {
                            mDownloadProgressDialogAudio.dismiss();
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    //下载取消或失败时删除书籍文件
    private void deleteBookFile(){
        // Same path the text download writes to: DICT_BOOK/md5(title)_bookId.
        File pathFile = new File(Const.DICT_BOOK);
        File file = new File(pathFile.getAbsolutePath() + "/" + MD5Calculator.calculateMD5(myNovelBean.title) + "_" + myNovelBean.bookId);
        if (file.exists()) {
            file.delete();
        }
    }
    //下载取消或失败时删除授权文件
    private void deletelicenseFolder(){
        // Matches the file saveLicense writes when it is given md5(title), which is what
        // downBoonAndlicense passes: DICT_BOOK/uid/md5(title)_bookId_uid_license.
        File pathFile = new File(Const.DICT_BOOK + Utils.getUID() + File.separator);
        File file = new File(pathFile.getAbsolutePath() + "/" + MD5Calculator.calculateMD5(myNovelBean.title) + "_" + myNovelBean.bookId + "_" + Utils.getUID() + "_license");
        if (file.exists()) {
            file.delete();
        }
    }
    //删除用户目录下的书籍文件
    private void deleteobjectFolder(){
        // Same file name as the book text, but inside the per-user uid folder.
        File pathFile = new File(Const.DICT_BOOK+ Utils.getUID() + File.separator);
        File file = new File(pathFile.getAbsolutePath() + "/" + MD5Calculator.calculateMD5(myNovelBean.title) + "_" + myNovelBean.bookId);
        if (file.exists()) {
            file.delete();
        }
    }
    /**
     * 下载授权文件和书的文件
     *
     * @param bean
     */
    public void downBoonAndlicense(final Context context, final MyNovelBean bean) {
        // Cleared first so a cancel left over from an earlier download on this instance does not
        // stop this one; checkAudioDownLoadState must run before the worker starts so that
        // mAudioLength is known when the text share is computed.
        isCancel = false;
        checkAudioDownLoadState(bean);
        this.context = context;
        this.myNovelBean = bean;
        final String url = getDownBookUrl("book", bean.bookId);
        // The dialog is shown at once; its cancel button only sets the flag and shows a toast, and
        // the worker acts on the flag at its next check.
        mDownloadProgressDialog = new DownloadProgressDialog.Builder(context)
                .setTitle("正在下载<br><small><font>(文字下载中)</font></small>")
                .setNegativeButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new Thread() {
                            @Override
                            public void run() {
                                isCancel = true;
                                KToast.show(context, "下载取消会导致下载失败");
                            }
                        }.start();
                    }
                })
                .show();
        if (url != null) {
            // The worker holds a lock on the application object, so text downloads from all
            // instances run one after another.
            new Thread() {
                @Override
                public void run() {
                    synchronized (KApp.getApplication()) {
                        try {
                            // Asks for an uncompressed body, so the bytes read match the lengths
                            // used for progress.
                            final RequestCall request = OkHttpUtils.get().url(url).addHeader("cbAuthorization", Utils.getUserToken()).addHeader("Accept-Encoding", "identity").build();
                            if (isCancel) {
                                return;
                            }
                            Response response = request.execute();
                            // The descriptor body is read as one string; errno 1 means refusal, so
                            // the server's errmsg is shown, a statistic event is counted, and the
                            // text dialog is closed.
                            String str = inputStreamToString(response.body().byteStream());
                            JSONObject job = new JSONObject(str);
                            response.close();
                            if (job.optInt("errno") == 1) {
                                KToast.show(context, job.optString("errmsg"));
                                Statistic.addHotWordTime(context,bean.bookId+"novel_downloadwarning");
                                mHandler.sendEmptyMessage(loadingBookFail);
                            } else {
                                // The descriptor gives the book body URL, an optional inline
                                // license in "encrypt", and an expected length.
                                String book_url = job.optString("url");
                                String encrypt = job.optString("encrypt");
                                int length = job.optInt("length");

                                Response responseBook = OkHttpUtils.get().url(book_url).addHeader("cbAuthorization", Utils.getUserToken()).addHeader("Accept-Encoding", "identity").build().execute();
                                InputStream inputStream = responseBook.body().byteStream();
                                byte[] buffer = new byte[8096];
                                // The descriptor length is preferred, then Content-Length; when
                                // both are 0 or less, the loop reports 0 and a single 100 is sent
                                // after it.
                                int length2 = length > 0 ? length : (int) responseBook.body().contentLength();
                                // Recomputed only when audio is needed: length2 2,000,000 and
                                // mAudioLength 8,000,000 give 2,000,000*100/10,000,000 = 20.
                                if (mAudioNeedDownLoad && (length2 > 0 || mAudioLength > 0)) {
                                    mBookContentPercent = (int) (length2 * 100 / (length2 + mAudioLength));
                                }
                                if (isCancel) {
                                    return;
                                }
                                // An inline license is written directly; otherwise requestLicense
                                // fetches it on its own thread, in parallel with the body
                                // download, with isFromBuy false so no purchase broadcast is sent.
                                if (!Utils.isNull(encrypt)) {
                                    saveLicense(encrypt, MD5Calculator.calculateMD5(myNovelBean.title), myNovelBean.bookId);
                                } else {
                                    requestLicense(MD5Calculator.calculateMD5(myNovelBean.title), myNovelBean.bookId, "0", "", false);
                                }
                                BufferedInputStream bis = new BufferedInputStream(inputStream);
                                File pathFile = new File(Const.DICT_BOOK);
                                File file = new File(pathFile.getAbsolutePath() + "/" + MD5Calculator.calculateMD5(myNovelBean.title) + "_" + myNovelBean.bookId);
                                File file_catch = new File(Const.CATCH_DIRECTORY +"dict");
                                if (!file_catch.exists())
                                    file_catch.mkdirs();
                                if (!pathFile.exists()) {
                                    pathFile.mkdirs();
                                }
                                // Either branch leaves no old content, because the
                                // FileOutputStream below creates or truncates the file.
                                if (!file.exists()) {
                                    file.createNewFile();
                                } else {
                                    file.delete();
                                }
                                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
                                long total = 0;
                                int len = 0;
                                // Each chunk is written, flushed and reported; for example,
                                // 1,000,000 of 2,000,000 bytes posts 50. A cancel returns
                                // mid-loop, and the finally block deletes the partial files.
                                while ((len = bis.read(buffer)) != -1) {
                                    if (isCancel) {
                                        return;
                                    }
                                    bos.write(buffer, 0, len);
                                    bos.flush();
                                    total += len;
                                    long progress = length2 > 0 ? (total * 100) / length2 : 0;
                                    Message msg = new Message();
                                    msg.what = loadingBook;
                                    msg.arg1 = (int) progress;
                                    mHandler.sendMessageDelayed(msg, 0);
                                }
                                // With an unknown length the loop never reports 100, so this
                                // message is what ends the text phase.
                                if (length2 <= 0) {
                                    Message msg = new Message();
                                    msg.what = loadingBook;
                                    msg.arg1 = 100;
                                    mHandler.sendMessageDelayed(msg, 0);
                                }
                                // Runs after the 100 message is queued, so the Handler may start
                                // the audio phase while the bean is still being serialized.
                                saveBuyBook(bean);
                                bis.close();
                                bos.close();
                                responseBook.close();
                            }
                        } catch (Exception e) {
                            // Any failure removes the partial license and book, closes the text
                            // dialog, and picks the toast by checking whether the exception text
                            // contains the out-of-space message.
                            deletelicenseFolder();
                            deleteBookFile();
                            mHandler.sendEmptyMessage(loadingBookFail);
                            e.printStackTrace();
                            if (e.toString().contains("No space left on device")) {
                                KToast.show(context, "本机存储空间不足，请清理后重新下载");
                            } else {
                                KToast.show(context, "当前网络异常，请稍后重试");
                            }
                            // Only failures not caused by a cancel are reported, with DNS servers
                            // 1 and 2 attached; an error while building that report goes to
                            // CrashHandler instead.
                            if(!isCancel) {
                                StringBuilder stringBuilder = new StringBuilder();
                                try {
                                    stringBuilder.append("dns1 = ").append(Utils.getDNS(1)).append("\n");
                                    stringBuilder.append("dns2 = ").append(Utils.getDNS(2)).append("\n");
                                } catch (Exception ex) {
                                    CrashHandler.getInstance().handleStatistic(Thread.currentThread(), ex);
                                }
                                Utils.sendException(e, stringBuilder.toString(), "书籍");
                            }
                        }finally {
                            // Also runs after the early returns, so a cancel at any check deletes
                            // both files, even ones not yet created.
                            if (isCancel) {
                                deleteBookFile();
                                deletelicenseFolder();
                            }
                        }
                    }
                }
            }.start();
        } else {
            mHandler.sendEmptyMessage(loadingBookFail);
        }
    }

    /**
     * 获取url
     *
     * @param type 表示请求的类型 1、book，2、license
     * @return
     */
    String getDownBookUrl(String type, int bookId) {

        // Builds SERVICE_URL/yuedu/download/{type}?uid&bookId&key&signature&timestamp; the
        // signature is the MD5 of KEY, the timestamp in seconds, the secret, the uid and the
        // bookId joined with no separators. The timestamp in the URL is the same one that was
        // signed.
        StringBuffer stringBuffer = new StringBuffer();
        String KEY = "1000005";
        String SECRET = Const.AUTH_SECRET;
        String uid = Utils.getUID();
        long currentTime = System.currentTimeMillis() / 1000;
        String tempTime = currentTime + "";
        stringBuffer
                .append(UrlConst.SERVICE_URL + "/yuedu/download/" + type + "?")
                .append("uid=" + uid)
                .append("&bookId=" + bookId)
                .append("&key=" + KEY);
        String signatureString = KEY + tempTime + SECRET + uid + bookId;
        String signature = MD5Calculator.calculateMD5(signatureString);
        stringBuffer.append("&signature=" + signature).append("&timestamp=" + tempTime);
        return stringBuffer.toString();
    }

    /**
     * 请求license
     *
     * @param title     书籍名字
     * @param bookId    书籍id
     * @param goodType  书籍类型
     * @param price     书籍价格
     * @param isFromBuy 是否发送购买成功的广播
     */
    public void requestLicense(final String title, final int bookId, final String goodType, final String price, final boolean isFromBuy) {
        // The raw response body is the license text and is saved under the given title; a failure
        // closes the text dialog. The finally block still sends the purchase broadcast and toast
        // when isFromBuy is set.
        final String url = getDownBookUrl("license", bookId);
        if (url != null) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        RequestCall request = OkHttpUtils.get().url(url).addHeader("cbAuthorization", Utils.getUserToken()).build();
                        Response response = request.execute();
                        String str = inputStreamToString(response.body().byteStream());
                        if (!Utils.isNull(str)) {
                            saveLicense(str, title, bookId);
                        }
                        response.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(loadingBookFail);
                        if (!isCancel) {
                            Utils.sendException(e, null, "书籍");
                        }
                    } finally {
                        if (isFromBuy) {
                            Intent broadcastIntent = new Intent();
                            broadcastIntent.setAction("buy_success");
                            broadcastIntent.putExtra("book_id", bookId);
                            broadcastIntent.putExtra("price", price);
                            broadcastIntent.putExtra("good_name", title);
                            try {
                                // A goodType that is not numeric is logged and left out, and the
                                // broadcast is still sent.
                                if (goodType != null) {
                                    broadcastIntent.putExtra("good_type", Integer.parseInt(goodType));
                                }
                            } catch (Exception e) {
                                Log.e("BookDownUtil", "checkBookAndBroadcase: ", e);
                            }
                            KLocalReceiverManager.sendBroadcast(KApp.getApplication(), broadcastIntent);
                            KToast.show(KApp.getApplication(), KApp.getApplication().getResources().getString(R.string.buy_succeed));
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * 保存licens文件
     *
     * @param str     licens string
     * @param title   书籍名字
     * @param bookId  书籍id
     */
    private void saveLicense(String str, String title, int bookId) {
        // Creates the base folder, the uid folder and the cache dict folder. It then writes the
        // license as bytes in the platform default charset; on an error it deletes the file and
        // closes the text dialog.
        String uid = Utils.getUID();
        File mainPathFile = new File(Const.DICT_BOOK);
        File pathFile = new File(Const.DICT_BOOK + Utils.getUID() + File.separator);
        File file_catch = new File(Const.CATCH_DIRECTORY + "dict");
        File file = new File(pathFile.getAbsolutePath() + "/" + title + "_" + bookId + "_" + uid + "_license");
        try {
            if (!file_catch.exists())
                file_catch.mkdirs();
            if (!mainPathFile.exists())
                mainPathFile.mkdirs();
            if (!pathFile.exists())
                pathFile.mkdirs();
            // An existing license is deleted first; opening in "rw" mode recreates the file.
            if (!file.exists())
                file.createNewFile();
            else
                file.delete();
            RandomAccessFile raf = new RandomAccessFile(file, "rw");
            raf.write(str.getBytes());
            raf.close();
        } catch (Exception e) {
            file.delete();
            mHandler.sendEmptyMessage(loadingBookFail);
            e.printStackTrace();
            if (!isCancel) {
                Utils.sendException(e, null, "书籍");
            }

        }
    }

    //将已购书籍信息序列化保存到本地
    public static void saveBuyBook(MyNovelBean bean) {
        // Java-serializes the bean to DICT_BOOK/uid/bean_bookId, replacing any earlier copy;
        // errors are reported and not thrown, so callers carry on.
        FileOutputStream fos = null;
        ObjectOutputStream os = null;
        try {
            File pathFile = new File(Const.DICT_BOOK+ Utils.getUID() + File.separator);
            File file = new File(pathFile.getAbsolutePath() + "/bean_" + bean.bookId);

            if (!pathFile.exists()) {
                boolean succ = pathFile.mkdirs();
                Log.e("aaaaaa","mkdir = " + succ);
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();

            fos = new FileOutputStream(file);
            os = new ObjectOutputStream(fos);//新建一个输出流
            os.writeObject(bean);
        } catch (Exception e) {
            e.printStackTrace();
            Utils.sendException(e, null, "书籍");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    // inputStream转String
    private String inputStreamToString(InputStream in) {
        // Joins the lines and drops the line breaks, using the default charset; it returns null on
        // a read error, and JSONObject then throws, so the caller's catch block handles it as a
        // failed download.
        try {
            String str = "";
            String temp = "";
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            while ((temp = reader.readLine()) != null) {
                str += temp;
            }
            return str;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //检测音频下载状态
    private void checkAudioDownLoadState(MyNovelBean bean) {
        // Audio counts as present when DICT_BOOK plus md5(audioUrl) exists, which is the name
        // onResponse renames the finished temp file to.
        if (!mAudioDownState) {
            if (bean.isBuy && !TextUtils.isEmpty(bean.audioUrl)) {
                File file = new File(Const.DICT_BOOK + com.velberia.ciba.base.utils.MD5Calculator.calculateMD5(bean.audioUrl));
                if (!file.exists()) {
                    mAudioNeedDownLoad = true;
                    try {
                        // An empty or null audioSize makes substring or parsing throw; that is
                        // logged, and mAudioLength keeps its previous value, so the text share may
                        // fall back to 100.
                        if (!TextUtils.isEmpty(bean.audioSize.substring(0, bean.audioSize.length() - 1))) {
                            mAudioLength = (long) (Float.valueOf(bean.audioSize.substring(0, bean.audioSize.length() - 1)) * 1024 * 1024);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("BookDownUtil", "Check audio download state failed", e);
                    }
                }
            }
        }
    }

    /**
     * 下载音频
     */
    private void downAudioIfNeed() {
        // Runs on the main thread from the Handler; when no audio is needed it sends completion
        // directly.
        if (mAudioNeedDownLoad) {
            mAudioDownState = false;
            // The audio dialog is built once per instance and reused; it starts at the text share
            // so the bar continues from where the text phase ended.
            if (mDownloadProgressDialogAudio == null) {
                mDownloadProgressDialogAudio = new DownloadProgressDialog.Builder(context)
                        .setTitle("正在下载<br><small><font>(文字已下载，取消将中断音频下载)</font></small>")
                        .setNegativeButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!mAudioDownState) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            isCancel = true;
                                            // Cancelling by tag works because the request below is
                                            // tagged with the same audioUrl.
                                            OkHttpUtils.getInstance().cancelTag(myNovelBean.audioUrl);
                                        }
                                    }).start();
                                } else {
                                    KToast.show(context, "音频解压缩中，请稍后");
                                }
                            }
                        }).show();
                try {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadProgressDialogAudio.setProgress(mBookContentPercent);
                        }
                    });
                } catch (Exception e) {
                    Utils.sendException(e,myNovelBean.audioUrl,"音频");
                    e.printStackTrace();
                }
            }
            String range = null;
            // A leftover temp file means an earlier partial download: a 3,000,000-byte temp file
            // sends "bytes=3000000-" so the server can resume from that offset.
            File tempFile = new File(Const.DICT_BOOK, MD5Calculator.calculateMD5(myNovelBean.audioUrl) + ".tmp");
            if (tempFile.exists()) {
                range = "bytes=" + tempFile.length() + "-";

            }
            Map<String, String> headMap = new HashMap<>();
            if (!TextUtils.isEmpty(range)) {
                headMap.put("Range", range);
            }
            OkHttpUtils
                    .get()
                    .url(myNovelBean.audioUrl)
                    .headers(headMap)
                    .tag(myNovelBean.audioUrl)
                    .build()
                    .execute(new FileResumeCallBack(Const.DICT_BOOK, MD5Calculator.calculateMD5(myNovelBean.audioUrl) + ".tmp") {
                        @Override
                        public void inProgress(float progress, long total) {
                            Message msg = new Message();
                            msg.what = DOWNLOAD_AUDIO_UPDATE;
                            // The fraction becomes a whole percent: 0.42 gives 42.
                            msg.arg1 = (int) (progress * 100);
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void inProgress(float progress) {

                        }

                        @Override
                        public void onError(final Call call, final Exception e, final int id) {
                            // The failure is posted first; the report, which adds DNS servers, the
                            // encrypted server IP from a host lookup, the URL and the id, is built
                            // on its own thread.
                            Message msg = new Message();
                            msg.what = DOWNLOAD_AUDIO_FAILED;
                            mHandler.sendMessage(msg);
                            if(!isCancel) {
                                new Thread() {
                                    @Override
                                    public void run() {
                                        StringBuilder stringBuilder = new StringBuilder();
                                        String host = call.request().url().host();
                                        try {
                                            stringBuilder.append("dns1 = ").append(Utils.getDNS(1)).append("\n");
                                            stringBuilder.append("dns2 = ").append(Utils.getDNS(2)).append("\n");
                                            stringBuilder.append("server ip = ").append(BaseUtils.enEncrypt((InetAddress.getByName(host)).getHostAddress(), Crypto.getKeyForPrivacy())).append("\n");
                                            stringBuilder.append("url = ").append(myNovelBean.audioUrl).append("\n");
                                            stringBuilder.append("response code = ").append(id + "");
                                        } catch (Exception ex) {
                                            CrashHandler.getInstance().handleStatistic(Thread.currentThread(), ex);
                                        }
                                        Utils.sendException(e, stringBuilder.toString(), "音频");
                                    }
                                }.start();
                            }
                        }

                        @Override
                        public void onResponse(File file) {
                            // Set before the rename so the cancel button cannot stop the unzip;
                            // the rename gives the file the final name that
                            // checkAudioDownLoadState tests.
                            mAudioDownState = true;
                            new File(Const.DICT_BOOK + MD5Calculator.calculateMD5(myNovelBean.audioUrl) + ".tmp").renameTo(new File(Const.DICT_BOOK + MD5Calculator.calculateMD5(myNovelBean.audioUrl)));
                            unzip();
                        }
                    });
        } else {
            Message msg = new Message();
            msg.what = DOWNLOAD_AUDIO_COMPLETE;
            mHandler.sendMessage(msg);
        }

    }

    //音频解压缩
    private void unzip() {
        // Extraction runs on a new thread into the bean's audio folder. On an IOException the
        // archive is deleted, so a later checkAudioDownLoadState finds it missing and marks the
        // audio for download again.
        KToast.show(context, R.string.unzip_audio);
        new Thread(new Runnable() {
            @Override
            public void run() {
                File audioFile = new File(Const.DICT_BOOK + com.velberia.ciba.base.utils.MD5Calculator.calculateMD5(myNovelBean.audioUrl));
                try {
                    ZipTools zipTools = new ZipTools();
                    zipTools.upZipFile(audioFile, myNovelBean.getAudioFolder());
                    mHandler.sendEmptyMessage(UNZIP_AUDIO_SUCCEED);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (audioFile.exists()) {
                        audioFile.delete();
                    }
                    mHandler.sendEmptyMessage(UNZIP_AUDIO_FAILED);
                    Utils.sendException(e, null, "音频");
                }
            }
        }).start();

    }
}
