/*
 * Adds one no-argument notification to whatever ReplyCallback already declares.
 */
package com.velberia.interfaces;

/**
 * 没有更多数据的回调
 */
public interface IDailyNoMoreCallback extends ReplyCallback {

    void onNoMoreData();

}
