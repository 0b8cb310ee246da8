/*
 * Logs download progress as a whole percentage, along with the raw byte counts.
 */
package com.velberia.si

import com.velberia.ciba.base.utils.KLog

internal object DownloadProgressLogger : (Long, Long) -> Unit {

    override fun invoke(downloaded: Long, total: Long) {
        // A zero or negative total skips logging, which avoids dividing by zero; 30 of 120 bytes
        // logs 25%.
        if (total > 0L) {
            val progress = (downloaded * 100 / total).toInt()
            KLog.d("SIDetailActivity", "[下载] 进度: $progress% ($downloaded/$total)")
        }
    }
}
