package com.velberia.interfaces;

/**
 * 本地查词中面板滚动回调接口
 */
public interface OnListScrollListener {
    /**
     * 通知滚动位置
     * @param scrollPosition 滚动到的位置
     */
    void onScroll(int scrollPosition);
}
