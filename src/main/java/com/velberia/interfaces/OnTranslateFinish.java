/*
 * Single-method callback delivering a TranslateBean result.
 */
package com.velberia.interfaces;

import com.velberia.bean.TranslateBean;

/**
 * 翻译完成后的回调，参数为null表示失败
 */
public interface OnTranslateFinish {
    public void onTranslateFinish(TranslateBean translateResult);
}
