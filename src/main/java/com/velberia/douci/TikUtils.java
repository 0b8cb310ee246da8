/*
 * Downloads a URL into a directory under a file named by the URL's MD5 and reuses that file when
 * it already exists.
 */
package com.velberia.douci;

import com.velberia.ciba.base.interfaces.IOnLoadNetDataCallBack;
import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.MD5Calculator;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class TikUtils {

    /**
     * Reports code 0 with the file path on success, including at once on a cache hit without any
     * request, and -1 with an empty path on failure. The cache check joins dirPath and the hash
     * directly, so dirPath needs a trailing separator for it to match the file written below.
     */
    public static void downloadFileUseOkHttpWithTempNoDelete(final String fileUrl, final String dirPath, final IOnLoadNetDataCallBack onLoadNetDataCallBack) {
        if (BaseUtils.isFileExist(dirPath + MD5Calculator.calculateMD5(fileUrl))) {
            if (onLoadNetDataCallBack != null) {
                onLoadNetDataCallBack.onComplete(0, dirPath + MD5Calculator.calculateMD5(fileUrl));
            }
            return;
        }
        OkHttpUtils
                .get()
                .url(fileUrl)
                .build()
                .connTimeOut(20000)
                .readTimeOut(20000)
                .execute(new FileCallBack(dirPath, MD5Calculator.calculateMD5(fileUrl) + ".tmp") {
                    @Override
                    public void inProgress(float progress, long total) {

                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (onLoadNetDataCallBack != null) {
                            onLoadNetDataCallBack.onComplete(-1, "");
                        }
                    }

                    @Override
                    public void onResponse(File response) {
                        // The final name is the hash with no extension, the same path the cache
                        // check looks for.
                        File file = new File(dirPath, MD5Calculator.calculateMD5(fileUrl));
                        response.renameTo(file);
                        if (onLoadNetDataCallBack != null) {
                            onLoadNetDataCallBack.onComplete(0, file.getAbsolutePath());
                        }
                    }
                });
    }
}
