package com.velberia.interfaces;

/**
 * 本地查词，词组、短语、搭配等界面滚动到指定item的回调接口
 */
public interface OnScrollToSpecificItemListener {
    /**
     * 滚动到指定item
     * @param position item索引
     */
    void onScrollToPosition(int position);
}
