package com.velberia.ciba.base.utils;

/**
 * 解密返回信息
 */
public class DecryptResult {
    /**
     * 解密结果码
     */
    public int retCode = -2;

    /**
     * isBuy为true表示购买 false表示未购买
     */
    public boolean isBuy = false;

    /**
     * 除购买外的试读权限
     */
    public int freeChapter;
}
