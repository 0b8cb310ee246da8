/*
 * Single-method callback that tells its implementer to expand.
 */
package com.velberia.dailyfollow.followpractice.listeners;

public interface OnExpandCallback {
    void expand();
}
