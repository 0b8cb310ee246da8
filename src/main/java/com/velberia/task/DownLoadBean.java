/*
 * Mutable holder pairing a download state, -1 by default, with a percent.
 */
package com.velberia.task;

public class DownLoadBean {

    public int downLoadState = -1;
    public int downLoadPercent = 0;

}
