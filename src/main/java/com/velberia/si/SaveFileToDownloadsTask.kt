/*
 * Runs a caller-supplied save into one destination file, then reports the outcome to the user in a
 * toast. Toasts and progress dialog dismissal switch to the main dispatcher. saveFile is a suspend
 * function, so it must be called from a coroutine.
 */
package com.velberia.si

import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.toast.KToast
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SaveFileToDownloadsTask(
    private val saveAction: (File) -> Unit,
    private val finalDestFile: File,
    private val activity: SIDetailActivity
) {

    /**
     * saveAction runs on the caller's dispatcher, so any blocking I/O depends on where the
     * coroutine was launched.
     */
    suspend fun saveFile() {
        try {
            saveAction(finalDestFile)

            withContext(Dispatchers.Main) {
                KToast.show(activity, "音频已导出到：${finalDestFile.absolutePath}")
            }
        } catch (e: Exception) {
            KLog.e("SIDetailActivity", "导出文件失败", e)
            withContext(Dispatchers.Main) {
                KToast.show(activity, "导出失败：${e.message}")
            }
        } finally {
            withContext(Dispatchers.Main) {
                activity.dismissSiExportProgressDialog()
            }
        }
    }
}
