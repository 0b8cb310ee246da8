package com.velberia.net;

import android.content.Context;
import android.util.Log;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.interfaces.INotifyDataSetChanged;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A resumable file download run by the download engine on a worker thread ({@link #run()}).
 * Data goes to the local file (usually the final path plus ".tm") and, once complete, the file is
 * renamed to the path without ".tm".
 * <p>
 * States: 1 not downloaded, 2 paused, 3 finished, 30 downloading, 32 waiting, and the error codes
 * 112 (network failure), 117 (connection failed), 118 (file could not be created). A subclass
 * that implements {@link INotifyDataSetChanged} is told 2 when the file is complete, 3 when the
 * download failed, and the error code itself.
 */
public abstract class Downloader implements Runnable {
    private static final String TAG = "Downloader";
    private static final String TEMP_SUFFIX = ".tm";

    public static final int STATE_INIT = 1;
    public static final int STATE_PAUSE = 2;
    public static final int STATE_FINISH = 3;
    public static final int STATE_DOWNLOADING = 30;
    public static final int STATE_WAITING = 32;
    public static final int ERROR_NET = 112;
    public static final int ERROR_CONNECT = 117;
    public static final int ERROR_CREATE_FILE = 118;

    protected Context context;
    /**
     * volatile because delete() and setState may write it from other threads while the copy loop
     * in run() reads it.
     */
    protected volatile int state = STATE_INIT;

    private String urlstr;
    private String localfile;
    private int readTimeOut = 10000;
    private DownloadInfo downloadInfo;
    private int fileSize;
    private boolean isKnowFileSize;

    public void setUrlstr(String urlstr) {
        this.urlstr = urlstr;
    }

    public String getUrlstr() {
        return urlstr;
    }

    public String getUrl() {
        return urlstr;
    }

    /**
     * The whole size in bytes, known before the download starts; counted as the total instead
     * of the server's Content-Length once setIsKnowFileSize(true) is called.
     */
    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public void setIsKnowFileSize(boolean isKnowFileSize) {
        this.isKnowFileSize = isKnowFileSize;
    }

    public void setLocalfile(String localfile) {
        this.localfile = localfile;
    }

    public String getLocalfile() {
        return localfile;
    }

    public void setReadTimeOut(int readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Null until a download has started.
     */
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Stops a running download, removes the partial file and goes back to state 1.
     */
    public void delete() {
        // The state is set first so a running copy loop stops at its next read. Only the local
        // path is removed, not a file already renamed without ".tm".
        state = STATE_INIT;
        if (localfile != null) {
            File temp = new File(localfile);
            if (temp.exists()) {
                temp.delete();
            }
        }
        // getDownloadInfo returns null again until the next run.
        downloadInfo = null;
        onDelete();
    }

    protected abstract void onDelete();

    @Override
    public void run() {
        // A paused downloader does nothing when run. A null url or local file also returns without
        // changing the state.
        if (state == STATE_PAUSE || urlstr == null || localfile == null) {
            return;
        }
        state = STATE_DOWNLOADING;
        File temp = new File(localfile);
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile out = null;
        try {
            File dir = temp.getParentFile();
            // A null parent means the path has no directory part. Only a missing directory that
            // cannot be created fails.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                fail(ERROR_CREATE_FILE);
                return;
            }
            // Resumes after the bytes already on disk: with 4,096 bytes present the request asks
            // for "bytes=4096-".
            long start = temp.exists() ? temp.length() : 0;
            conn = (HttpURLConnection) new URL(urlstr).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(readTimeOut);
            // The user token is sent on every request, resumed or not.
            conn.setRequestProperty("cbAuthorization", BaseUtils.getUserToken());
            if (start > 0) {
                conn.setRequestProperty("Range", "bytes=" + start + "-");
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // The server ignored the range: start over.
                start = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                // Any status other than 200 and 206 is reported as a connection error.
                fail(ERROR_CONNECT);
                return;
            }
            long length = conn.getContentLength();
            // The preset size wins when flagged and positive. Otherwise the total is start plus
            // Content-Length, e.g. 4,096 + 6,000 = 10,096. It is -1 when the length is unknown,
            // which shows as 0 percent.
            long total = isKnowFileSize && fileSize > 0 ? fileSize : (length < 0 ? -1 : start + length);
            downloadInfo = new DownloadInfo(total, start);
            out = new RandomAccessFile(temp, "rw");
            // Truncating to start matters after a 200: start is 0 then, so old bytes past the new
            // data cannot survive.
            out.setLength(start);
            out.seek(start);
            is = conn.getInputStream();
            byte[] buf = new byte[8192];
            long done = start;
            int read;
            while ((read = is.read(buf)) != -1) {
                // Returning here tells no listener. After a pause, the bytes written so far stay
                // in the file for a later run to resume after.
                if (state != STATE_DOWNLOADING) {
                    // paused or deleted while running
                    return;
                }
                out.write(buf, 0, read);
                done += read;
                downloadInfo.setDownloaded(done);
            }
            // Closed before the rename and set to null so the finally block does not close it
            // twice.
            out.close();
            out = null;
            // "a.apk.tm" becomes "a.apk". A path without the suffix is the final file itself and
            // is not renamed.
            String finalPath = localfile.endsWith(TEMP_SUFFIX)
                    ? localfile.substring(0, localfile.length() - TEMP_SUFFIX.length()) : localfile;
            File dest = new File(finalPath);
            if (!finalPath.equals(localfile)) {
                // An existing target is removed first, since File.renameTo can fail when the
                // destination exists.
                if (dest.exists()) {
                    dest.delete();
                }
                if (!temp.renameTo(dest)) {
                    fail(ERROR_CREATE_FILE);
                    return;
                }
            }
            state = STATE_FINISH;
            notifyListener(2);
        } catch (Exception e) {
            Log.e(TAG, "download " + urlstr, e);
            // Only a download still in state 30 reports the error. An exception after a pause or
            // delete changed the state stays silent.
            if (state == STATE_DOWNLOADING) {
                fail(ERROR_NET);
            }
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The error code becomes the state, then listeners are told the code followed by 3, in that
     * order.
     */
    private void fail(int errorCode) {
        state = errorCode;
        notifyListener(errorCode);
        notifyListener(3);
    }

    /**
     * Only subclasses implementing INotifyDataSetChanged are told. The last two arguments are
     * always 0.
     */
    private void notifyListener(int what) {
        if (this instanceof INotifyDataSetChanged) {
            ((INotifyDataSetChanged) this).notifyDataSetChanged(what, this, 0, 0);
        }
    }
}
