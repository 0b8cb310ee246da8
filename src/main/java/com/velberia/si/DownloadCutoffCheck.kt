package com.velberia.si

import com.velberia.ciba.base.utils.KLog

internal class DownloadCutoffCheck(
    private val activity: SIDetailActivity
) : (Long, Long) -> Boolean {

    // Returns true to stop the download once half of it has arrived, leaving test mode
    override fun invoke(downloaded: Long, total: Long): Boolean {
        // A zero or unknown total counts as 0%, so the cutoff never fires.
        val progress = if (total > 0L) (downloaded * 100 / total).toInt() else 0
        return if (progress >= 50) {
            KLog.d("SIDetailActivity", "[下载] 测试模式：已达到50%，停止下载")
            // Test mode is switched off so that later downloads run to completion.
            activity.isTestModeEnabled = false
            true
        } else {
            false
        }
    }
}
