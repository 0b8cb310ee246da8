package com.velberia.dynamicconfiger.operation.cache;

import android.text.TextUtils;

import com.velberia.dynamicconfiger.config.ConfigContext;
import com.velberia.dynamicconfiger.utils.Logger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

class FileCacheModule extends CacheModule {

    /**
     *    操作文本文件(应用 files 目录下)，json格式
     *    {
     *         "file_name":"dir/name.txt",
     *         "file_content":"text"
     *    }
     *    operateType: 0或3 写入, 1 删除
     */
    private final static String FILE_NAME = "file_name";
    private final static String FILE_CONTENT = "file_content";

    public FileCacheModule(ConfigContext context) {
        super(context);
    }

    @Override
    protected void processFile(int operateType, String object) throws Exception {
        if (TextUtils.isEmpty(object)) return;
        try {
            JSONObject jsonObject = new JSONObject(object);
            String name = jsonObject.optString(FILE_NAME);
            if (TextUtils.isEmpty(name)) return;
            File dir = context.getFilesDir();
            File file = new File(dir, name);
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) return;
            switch (operateType) {
                case 3:
                case 0:
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) parent.mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        out.write(jsonObject.optString(FILE_CONTENT).getBytes(StandardCharsets.UTF_8));
                    }
                    break;
                case 1:
                    file.delete();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("FileCacheModule", " something wrong when parse content ", e);
        }
    }
}
