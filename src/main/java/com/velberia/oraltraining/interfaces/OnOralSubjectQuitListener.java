package com.velberia.oraltraining.interfaces;

/**
 * 口语训练题目切换使用
 * 1.退出
 * 2.继续做题
 * 3.重做
 */
public interface OnOralSubjectQuitListener {
    /**
     * 正常跳转去下一个题目
     */
    void go();

    /**
     * 退出
     */
    void quit();

    /**
     * 重做
     */
    void reset();
}
