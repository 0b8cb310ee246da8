package com.velberia.camera;

import android.app.Activity;
import android.app.ProgressDialog;

import com.velberia.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the OCR engine package and unzips it into the app's "libs/zip" folder, where
 * CameraUtil looks for the engine library and the language databases.
 */
public class OcrDown {

    public interface IOnCompleteListener {
        void unZipSuccess(Activity context);

        void unZipFail();
    }

    private final Activity mContext;
    private IOnCompleteListener mListener;
    private ProgressDialog mDialog;

    public OcrDown(Activity context) {
        mContext = context;
    }

    public void setOnCompleteListener(IOnCompleteListener listener) {
        mListener = listener;
    }

    /**
     * Call on the UI thread. It shows a dialog the user cannot cancel, downloads and unzips on a
     * worker thread, then reports back on the UI thread. A null or blank url fails at once, with
     * no dialog.
     */
    public void downOcr(final String url) {
        if (Utils.isNull(url)) {
            notifyResult(false);
            return;
        }
        mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("正在下载识别组件...");
        mDialog.setCancelable(false);
        mDialog.show();
        new Thread(() -> {
            File zipDir = new File(mContext.getDir("libs", 0), "zip");
            File zipFile = new File(mContext.getDir("libs", 0), "ocr.zip");
            // unzip runs only after the download has completed.
            boolean ok = download(url, zipFile) && unzip(zipFile, zipDir);
            // The archive is deleted whether or not either step worked. A failed unzip can leave a
            // partial set of files in zip.
            zipFile.delete();
            mContext.runOnUiThread(() -> {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
                notifyResult(ok);
            });
        }).start();
    }

    /**
     * If no listener is set, the result is dropped.
     */
    private void notifyResult(boolean ok) {
        if (mListener == null) {
            return;
        }
        if (ok) {
            mListener.unZipSuccess(mContext);
        } else {
            mListener.unZipFail();
        }
    }

    private boolean download(String url, File target) {
        try {
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            // A non-success status or a missing body counts as a failure, and the response is
            // still closed.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return false;
            }
            try (InputStream in = response.body().byteStream();
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // Closes the response even when the copy throws.
                response.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean unzip(File zipFile, File outDir) {
        try (ZipInputStream zin = new ZipInputStream(new BufferedInputStream(
                new java.io.FileInputStream(zipFile)))) {
            // The trailing separator stops a sibling folder such as "zip2" from passing the prefix
            // check.
            String rootPath = outDir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zin.getNextEntry()) != null) {
                File outFile = new File(outDir, entry.getName());
                // Entries whose path resolves outside outDir, for example "../x", are skipped
                // rather than written.
                if (!outFile.getCanonicalPath().startsWith(rootPath)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                // Entries can come before their directory entry, or have none, so parent folders
                // are created here.
                outFile.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(outFile)) {
                    int read;
                    while ((read = zin.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
