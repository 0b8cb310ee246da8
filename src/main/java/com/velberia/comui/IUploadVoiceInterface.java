package com.velberia.comui;

/**
 * 上传录音接口
 */
public interface IUploadVoiceInterface {

    /**
     * 录音上传完成回调 成功与否
     * @param isSuccess 是否成功
     * @param filePath 文件路径
     */
    void onUploadFinished(final boolean isSuccess, final String filePath);
}
