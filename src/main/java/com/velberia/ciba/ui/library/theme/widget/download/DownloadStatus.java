/*
 * Status codes for a download, checked at compile time by IntDef, read by DownloadView to pick the
 * progress value and the icon.
 */
package com.velberia.ciba.ui.library.theme.widget.download;

import androidx.annotation.IntDef;

@IntDef({DownloadStatus.STATUS_SUCCESS, DownloadStatus.STATUS_CANCEL,
        DownloadStatus.STATUS_START, DownloadStatus.STATUS_WAIT, DownloadStatus.STATUS_PAUSE,
        DownloadStatus.STATUS_FAIL, DownloadStatus.STATUS_DEFAULT})
public @interface DownloadStatus {
    // 默认状态
    int STATUS_DEFAULT = -1;
    // 下载成功
    int STATUS_SUCCESS = 0;
    //取消下载
    int STATUS_CANCEL = 1;
    // 正在下载
    int STATUS_START = 2;
    // 下载暂停
    int STATUS_PAUSE = 3;
    //下载等待
    int STATUS_WAIT = 4;
    //下载失败
    int STATUS_FAIL = 5;
}
