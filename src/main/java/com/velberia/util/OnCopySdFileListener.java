package com.velberia.util;

/**
 * 拷贝SD文件回调
 */
public interface OnCopySdFileListener {

    /**
     * 拷贝成功
     */
    void onSuccess();

    /**
     *  当前进度： 0- 100
     */
    void onProgress(int progress);
}
