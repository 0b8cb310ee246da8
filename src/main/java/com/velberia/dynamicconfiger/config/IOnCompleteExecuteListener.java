/*
 * Receives completion callbacks carrying a numeric type and its payload.
 */
package com.velberia.dynamicconfiger.config;

public interface IOnCompleteExecuteListener {

    void onComplete(int type, Object data);
}
