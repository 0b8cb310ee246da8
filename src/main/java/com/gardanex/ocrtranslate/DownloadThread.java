/*
 * Downloads two native libraries and a data file on a worker thread, skipping each one whose
 * installed copy already matches the MD5 text published beside it on the server. run() first
 * checks all three digests, then sums the remote sizes of the mismatched items, streams the
 * libraries and then the data file to disk, and posts cumulative progress to the handler tagged
 * with the thread id. In refresh mode the downloads go to temporary files that replace the
 * installed ones only after every transfer finished. The stop flag is polled between chunks, and
 * partly written files are deleted on stop or on any exception.
 */
package com.gardanex.ocrtranslate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velberia.ciba.base.utils.UrlConst;
import com.velberia.util.FileUtils;
import com.velberia.util.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;

import okhttp3.Response;

public class DownloadThread extends Thread {

    /**
     * Shared by all instances and filled once per process, on the first run that finds either one
     * empty; the CPU name picks the x86 or armeabi-v7a directory.
     */
    private static String soUrl;
    private static String splitSoUrl;
    /**
     * Codes sent in Message.what; THREAD_EXCEPTION is only ever sent in arg1 of a THREAD_FINISHED
     * message, so the receiver tells failure from success by arg1, which stays 0 on success.
     */
    public static final int THREAD_BEGIN = 1;
    public static final int THREAD_FINISHED = 2;
    public static final int THREAD_LOADING = 3;
    public static final int THREAD_EXCEPTION = 4;
    private String filePath;
    private URL url;
    private Handler mHandler;
    /**
     * Overall percent exposed by getPercent(); only the data-file loop updates it, so it stays 0
     * while only libraries are downloading.
     */
    private float percent = 0;

    private int threadId;

    private Context context;

    private File file;
    /**
     * Sum of the Content-Length values of the items that will be downloaded; every progress loop
     * divides by it, so all three stages share one 0 to 100 scale.
     */
    private long fileLength;
    private float percentForSo = 0;
    private float percentForSpit = 0;
    /**
     * Set as soon as run() begins, before any network call.
     */
    private boolean isStarted = false;
    private boolean isReFresh;

    private String newDbName;

    /**
     * Polled by run() before each stage and after every buffer read; once true the current file is
     * left partial and cleaned up further down.
     */
    private boolean isStop = false;

    /**
     * Set in run()'s finally block, whether the run succeeded, failed or was stopped.
     */
    public boolean isFinish = false;

    public boolean isStop() {
        return isStop;
    }

    /**
     * Only raises or clears the flag; run() reacts at its next check, so a read already in
     * progress completes first.
     */
    public void setStop(boolean stop) {
        isStop = stop;
        if (isStop) {
            new Thread(){
                public void run(){
                }
            }.start();

        }
    }

    public int getThreadId() {
        return threadId;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    /**
     * newDbName is the temporary data-file path used only when isReFresh is true; otherwise the
     * file at filePath is overwritten directly.
     */
    public DownloadThread(
            URL url,
            String filePath,
            Handler mHandler,
            int threadId,
            Context context,
            boolean isReFresh,
            String newDbName) {
        this.url = url;
        this.filePath = filePath;
        this.mHandler = mHandler;
        this.threadId = threadId;
        this.context = context;
        this.isReFresh = isReFresh;
        this.newDbName = newDbName;
    }

    @Override
    public void run() {
        boolean compareMd5ForSo = true;
        boolean compareMd5ForDb = true;
        boolean compareMd5ForSpit = true;
        if (Utils.isNull(soUrl) || Utils.isNull(splitSoUrl)) {
            String cpuName = Utils.getCpuName();
            if (!Utils.isNull(cpuName) && cpuName.contains("x86")) {
                soUrl = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/libs/x86/libhw_instanttrans.so";
                splitSoUrl = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/libs/x86/libhwocr_cntools_shared.so";
            } else {
                soUrl = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/libs/armeabi-v7a/libhw_instanttrans.so";
                splitSoUrl = UrlConst.DOWNLOAD_URL + "/mobile/android/hanvonocr3/libs/armeabi-v7a/libhwocr_cntools_shared.so";
            }

        }
        isStarted = true;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        byte buffer[] = null;
        File soFile = null;
        File soFileForSpitSo = null;
        // Libraries live in the app's private "libs" directory; refresh mode writes to
        // "New"-prefixed names there so the installed libraries stay in place until the copy step.
        File currentSoDir = context.getDir("libs", Context.MODE_PRIVATE);
        String currentdbname = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length());
        if (isReFresh) {
            soFile = new File(currentSoDir, "Newlibhw_instanttrans.so");
            soFileForSpitSo = new File(currentSoDir, "Newlibhwocr_cntools_shared.so");
            file = new File(newDbName);
            try {
                soFile.createNewFile();
                soFileForSpitSo.createNewFile();
                file.createNewFile();
            } catch (Exception e) {

            }
        } else {
            soFile = new File(currentSoDir, "libhw_instanttrans.so");
            soFileForSpitSo = new File(currentSoDir, "libhwocr_cntools_shared.so");
            file = new File(filePath);
        }

        // All three digests are checked against the installed files, never against the refresh
        // targets. A check skipped because of a stop leaves its flag true, so that item is neither
        // downloaded nor deleted.
        try {
            if (!isStop)
                compareMd5ForSo = compareMd5(new File(currentSoDir, "libhw_instanttrans.so"), new URL(soUrl));
            if (!isStop)
                compareMd5ForDb = compareMd5(new File(filePath), url);
            if (!isStop)
                compareMd5ForSpit = compareMd5(new File(currentSoDir, "libhwocr_cntools_shared.so"), new URL(splitSoUrl));
            Log.e("compareMd5ForSo", "" + compareMd5ForSo);
            Log.e("compareMd5ForDb", "" + compareMd5ForDb);
            // When both libraries match, this whole block and its size requests are skipped, so
            // fileLength is still 0 when the data file starts.
            if (compareMd5ForSo && compareMd5ForSpit)
                ;
            else if (isStop) {
            } else {

                // These requests only read Content-Length to build the shared total; the second
                // library is requested again below for its body. Example: data 600, second library
                // 300, first library 100 bytes gives fileLength 1000.
                if (!compareMd5ForDb && !isStop) {
                    Response response = OkHttpUtils.get().url(url.toString())
                            .addHeader("cbAuthorization", Utils.getUserToken())
                            .addHeader("Accept-Encoding", "identity").build().execute();
                    fileLength = response.body().contentLength();
                }
                if (!compareMd5ForSpit && !isStop) {
                    Response response = OkHttpUtils.get().url(splitSoUrl)
                            .addHeader("cbAuthorization", Utils.getUserToken())
                            .addHeader("Accept-Encoding", "identity")
                            .build().execute();
                    fileLength += response.body().contentLength();
                }

                if (!compareMd5ForSo && !isStop) {
                    Response response = OkHttpUtils.get().url(soUrl)
                            .addHeader("cbAuthorization", Utils.getUserToken())
                            .addHeader("Accept-Encoding", "identity")
                            .build().execute();
                    fileLength += response.body().contentLength();
                    buffer = new byte[8096];
                    bis = new BufferedInputStream(response.body().byteStream());
                    bos = new BufferedOutputStream(new FileOutputStream(soFile));
                    int length;
                    long totalLen = 0;// 下载的数据长
                    while ((length = bis.read(buffer)) != -1) {
                        if (isStop)
                            break;
                        bos.write(buffer, 0, length);
                        bos.flush();
                        totalLen = totalLen + length;
                        // Long arithmetic is truncated before it is stored; with the example total
                        // of 1000, the 100-byte library ends at 100*100/1000 = 10.
                        percentForSo = totalLen * 100 / fileLength;
                        Message msg = new Message();
                        msg.what = THREAD_LOADING;
                        msg.arg1 = (int) percentForSo;
                        msg.arg2 = threadId;
                        // Each chunk posts a message delayed by 200 ms, carrying the percent in
                        // arg1 and this thread's id in arg2.
                        mHandler.sendMessageDelayed(msg, 200);

                    }
                    bis.close();
                    bos.close();
                }
                if (!compareMd5ForSpit) {
                    if (isStop) {
                    } else {
                        Response response = OkHttpUtils.get().url(splitSoUrl)
                                .addHeader("cbAuthorization", Utils.getUserToken())
                                .addHeader("Accept-Encoding", "identity")
                                .build().execute();
                        buffer = new byte[8096];
                        bis = new BufferedInputStream(response.body().byteStream());
                        bos = new BufferedOutputStream(new FileOutputStream(soFileForSpitSo));
                        int length;
                        long totalLen = 0;// 下载的数据长
                        while ((length = bis.read(buffer)) != -1) {
                            if (isStop)
                                break;
                            bos.write(buffer, 0, length);
                            bos.flush();
                            totalLen = totalLen + length;
                            // Starts from the first library's final share: 10 + 300*100/1000 = 40
                            // in the example. If the first library was skipped, percentForSo is 0
                            // and this counts from zero.
                            percentForSpit = percentForSo + totalLen * 100 / fileLength;
                            Message msg = new Message();
                            msg.what = THREAD_LOADING;
                            msg.arg1 = (int) percentForSpit;
                            msg.arg2 = threadId;
                            mHandler.sendMessageDelayed(msg, 200);

                        }
                        bis.close();
                        bos.close();
                        response.body().close();
                    }

                }
            }
            // Runs even when both libraries matched, because the data file is checked on its own.
            if (!compareMd5ForDb) {
                if (isStop) {
                } else {
                    Response response = OkHttpUtils.get().url(url.toString())
                            .addHeader("cbAuthorization", Utils.getUserToken())
                            .addHeader("Accept-Encoding", "identity")
                            .build().execute();
                    // fileLength is still 0 only when both libraries matched, so the data file
                    // alone then defines 100 percent.
                    if (fileLength == 0) {
                        fileLength = response.body().contentLength();
                    }
                    buffer = new byte[8096];
                    bis = new BufferedInputStream(response.body().byteStream());
                    bos = new BufferedOutputStream(new FileOutputStream(file));
                    int length;
                    long totalLen = 0;// 下载的数据长
                    while ((length = bis.read(buffer)) != -1) {
                        if (isStop)
                            break;
                        bos.write(buffer, 0, length);
                        bos.flush();
                        totalLen = totalLen + length;
                        // Continues from whichever library finished last; in the example 40 +
                        // 600*100/1000 = 100.
                        if (percentForSpit != 0)
                            percent = percentForSpit + totalLen * 100 / fileLength;
                        else
                            percent = percentForSo + totalLen * 100 / fileLength;
                        Message msg = new Message();
                        msg.what = THREAD_LOADING;
                        msg.arg1 = (int) percent;
                        msg.arg2 = threadId;
                        mHandler.sendMessageDelayed(msg, 200);
                    }
                    response.body().close();
                }
            }
            // Files that were being replaced are removed because the stop may have cut them off
            // mid-write; in non-refresh mode these are the installed files themselves.
            if (isStop) {
                //删除不合法文件
                if (!compareMd5ForSo) {
                    soFile.delete();
                }
                if (!compareMd5ForDb) {
                    file.delete();
                }
                if (!compareMd5ForSpit) {
                    soFileForSpitSo.delete();
                }
            }
            // Each old file is deleted and the downloaded one copied over it; the helper deletes
            // its source, so a source still present counts as a failed copy and is sent to the
            // catch block.
            if (isReFresh && !isStop) {
                if (!compareMd5ForSo) {
                    File oldSoFile = new File(currentSoDir, "libhw_instanttrans.so");
                    oldSoFile.delete();
                    fileChannelCopy(soFile, oldSoFile);
                    if (soFile.exists())
                        throw new IOException("copy failed: " + soFile);
                }
                if (!compareMd5ForSpit) {
                    File oldSpitSoFile = new File(currentSoDir, "libhwocr_cntools_shared.so");
                    oldSpitSoFile.delete();
                    fileChannelCopy(soFileForSpitSo, oldSpitSoFile);
                    if (soFileForSpitSo.exists())
                        throw new IOException("copy failed: " + soFileForSpitSo);
                }
                if (!compareMd5ForDb) {
                    File oldDbFile = new File(filePath);
                    oldDbFile.delete();
                    fileChannelCopy(file, oldDbFile);
                    if (file.exists())
                        throw new IOException("copy failed: " + file);
                }

            }
            // arg1 is left at 0 here, which marks success to the receiver.
            Message msg = new Message();
            msg.what = THREAD_FINISHED;
            msg.arg2 = threadId;
            mHandler.sendMessage(msg);

        } catch (Exception e) {

            // Any failure, including a failed copy, deletes every file that was being downloaded,
            // then reports THREAD_FINISHED with arg1 set to THREAD_EXCEPTION.
            if (!compareMd5ForSo) {
                soFile.delete();
            }
            if (!compareMd5ForDb) {
                file.delete();
            }
            if (!compareMd5ForSpit) {
                soFileForSpitSo.delete();
            }
            Message msg = new Message();
            msg.what = THREAD_FINISHED;
            msg.arg1 = THREAD_EXCEPTION;
            msg.arg2 = threadId;
            mHandler.sendMessage(msg);
            e.printStackTrace();
        } finally {
            isFinish = true;
            // The data-file streams are closed only here; for the library streams this is a second
            // close after their loops, or the only one when an exception cut a loop short.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public URL getUrl() {
        return url;
    }

    public float getPercent() {
        return percent;
    }

    public boolean isStarted() {
        return isStarted;
    }

    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * 校验文件md5
     * md5失败立即删除失败so文件，返回false
     */
    private boolean compareMd5(File file, URL fileUrl) {
        String fileMD5;
        String sourceMD5;
        Response response = null;
        URL md5Url;
        File md5File = null;
        try {
            // The expected digest is fetched from the same URL with ".md5" appended, after the
            // local digest of the installed file is computed.
            md5Url = new URL(fileUrl.toString() + ".md5");
            fileMD5 = Utils.getFileMD5(file);
            md5File = new File(file.getAbsolutePath() + ".md5");
            response = OkHttpUtils.get().url(md5Url.toString())
                    .addHeader("cbAuthorization", Utils.getUserToken())
                    .addHeader("Accept-Encoding", "identity")
                    .build().execute();
            InputStream is = response.body().byteStream();

            StringBuffer out = new StringBuffer();

            int len = -1;

            // Reads one byte at a time as a char and replaces each newline with a fixed marker
            // string; the comparison below is exact, so the remote text must equal the local
            // digest string character for character.
            while ((len = is.read()) != -1) {

                char aa = (char) len;
                if (aa == '\n') {

                    out.append("回车");

                } else {

                    out.append(aa);

                }

            }

            sourceMD5 = out.toString();

            // The fetched text is also written beside the local file, under the same path plus
            // ".md5".
            OutputStream os = new FileOutputStream(md5File);
            os.write(sourceMD5.getBytes());
            os.flush();
            os.close();
            is.close();
            // A null local digest never matches; a mismatch or an exception falls through to the
            // final return false.
            if (fileMD5 != null && fileMD5.equals(sourceMD5)) {
                return true;
            } else {
                if (!isReFresh)
                    file.delete();//删除md5失败的so文件
            }
        } catch (Exception e) {
            e.printStackTrace();
            // In refresh mode the installed file is kept even on mismatch, since it stays in use
            // until the new download replaces it.
            if (!isReFresh) {
                file.delete();//删除md5失败的so文件
                md5File.delete();
            }
        } finally {
            // Releases the response on every path, including the early return true.
            if (response != null) {
                response.close();
            }
        }
        return false;
    }

    /**
     * 拷贝文件，完成后删除源文件
     */
    public void fileChannelCopy(File src, File des) {
        // Passes true as the third argument; run() treats a source file that still exists
        // afterwards as a failed copy.
        FileUtils.fileChannelCopy(src, des, true);
    }

    public boolean getStartState() {

        // Reads the private "hasBeenStarted" field by reflection from the direct superclass, which
        // is Thread only when this object is exactly a DownloadThread. Any reflection failure is
        // logged and the method answers true.
        Thread thread = (Thread) getClass()
                .getSuperclass().cast(this);
        Class<?> clazz = getClass().getSuperclass();
        Field isStarted = null;
        try {
            isStarted = clazz.getDeclaredField("hasBeenStarted");

            isStarted.setAccessible(true);
            return (boolean) isStarted.get(thread);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
