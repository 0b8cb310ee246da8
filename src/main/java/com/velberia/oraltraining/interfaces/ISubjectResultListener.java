/*
 * Callback contract through which an answer check reports a correct or wrong result.
 */
package com.velberia.oraltraining.interfaces;

/**
 * 题结果监听
 */
public interface ISubjectResultListener {
    void onCorrect();

    void onWrong();
}
