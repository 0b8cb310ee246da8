// Replacement for the okhttputils wrapper: saves the response body to destFileDir/destFileName.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class FileCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        return saveFile(response, this, destFileDir, destFileName, false);
    }

    /**
     * Writes the body to the file, reporting progress on the main thread. With append, a partial
     * (206) response is added to the bytes already in the file; any other response replaces it.
     */
    static File saveFile(Response response, final Callback<?> callback, String dir, String name, boolean append) throws IOException {
        File dirFile = new File(dir == null ? "" : dir);
        File file = dir == null || dir.isEmpty() ? new File(name) : new File(dirFile, name);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean resume = append && response.code() == 206 && file.exists();
        long already = resume ? file.length() : 0;
        ResponseBody body = response.body();
        long length = body.contentLength();
        final long total = length < 0 ? -1 : length + already;
        long sum = already;
        byte[] buf = new byte[8192];
        try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file, resume)) {
            int len;
            long lastPost = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                long now = System.currentTimeMillis();
                // Progress is posted at most every 100 ms and at the end; the library posts after
                // every buffer read.
                if (total > 0 && (now - lastPost >= 100 || sum == total)) {
                    lastPost = now;
                    final float progress = sum * 1.0f / total;
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.inProgress(progress, total);
                        }
                    });
                }
            }
            fos.flush();
        }
        return file;
    }
}
