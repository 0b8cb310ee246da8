// Replacement for the okhttputils wrapper: POST form; with files it becomes a multipart upload.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.PostFormRequest;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostFormBuilder addParams(String key, String val) {
        if (this.params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    /** Adds every file of the map under the one form field key, named by its map key. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        for (Map.Entry<String, File> entry : files.entrySet()) {
            this.files.add(new FileInput(key, entry.getKey(), entry.getValue()));
        }
        return this;
    }

    @Override
    public RequestCall build() {
        return new PostFormRequest(url, tag, params, headers, files).build();
    }

    public static class FileInput {
        public final String key;
        public final String filename;
        public final File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
