package com.velberia.oraltraining.interfaces;

/**
 * Callbacks for one recording, from start to completion or error.
 */
public interface OnRecordCallback {
    void onStart();

    void onRecording();
    void onError();

    /**
     * @param voiceLength 语音长度
     * @param recordFilePath 录音文件的存储路径
     */
    void onComplete(String voiceLength, String recordFilePath);
}
