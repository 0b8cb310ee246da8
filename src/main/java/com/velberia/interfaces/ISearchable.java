package com.velberia.interfaces;

import android.content.Context;

/**
 * Implemented by anything that can run a word search.
 */
public interface ISearchable {
    /**
     * 执行搜索
     * @param context 上下文
     * @param key 查询的单词
     * @param fromWord 是否来自单词本
     */
    public void search(Context context, String key, boolean fromWord);
}
