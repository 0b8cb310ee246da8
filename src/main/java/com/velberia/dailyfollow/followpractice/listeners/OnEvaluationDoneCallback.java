/*
 * Callback that delivers a finished speech evaluation's result, score and recording seconds.
 */
package com.velberia.dailyfollow.followpractice.listeners;

import com.iflytek.result.Result;

public interface OnEvaluationDoneCallback {
    void onResult(String Eva, float result, int recorderSec, Result resultBean);
}
