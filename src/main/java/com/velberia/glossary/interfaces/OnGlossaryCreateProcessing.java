/*
 * Listener used by LocalGlossaryCreator.doCreation: isCancel is polled before each word,
 * onProgress is throttled, and a cancelled run gets neither onSuccess nor onFail.
 */
package com.velberia.glossary.interfaces;

public interface OnGlossaryCreateProcessing {
    boolean isCancel();

    void onSuccess();

    /**
     * @param pro 创建词库的整个进度
     */
    void onProgress(float pro);

    void onFail();
}
