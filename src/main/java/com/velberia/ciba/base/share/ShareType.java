/*
 * Enum of four constants naming share destinations: wx, qq, qzone, weibo.
 */
package com.velberia.ciba.base.share;

public enum ShareType {
    wx, qq, qzone, weibo
}
