// Replacement for the okhttputils wrapper: like FileCallBack, but a 206 answer to the caller's Range header is appended to the partial file.
package com.zhy.http.okhttp.callback;

import java.io.File;
import java.io.IOException;

import okhttp3.Response;

public abstract class FileResumeCallBack extends Callback<File> {
    private final String destFileDir;
    private final String destFileName;

    public FileResumeCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response) throws IOException {
        return FileCallBack.saveFile(response, this, destFileDir, destFileName, true);
    }
}
