/*
 * Single-method callback carrying the finished text as a String.
 */
package com.velberia.interfaces;

/**
 * 编辑完成操作的回调接口
 */
public interface OnEditFinishListener {
    void onEditFinish(String content);
}
