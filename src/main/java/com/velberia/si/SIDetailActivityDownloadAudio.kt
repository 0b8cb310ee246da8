/*
 * Downloads an audio URL with resume support into fullAudioDir under a temporary name, then
 * renames it to the final name on success and logs each outcome. The isDownloading flag is cleared
 * on every exit path, including errors and thrown exceptions.
 */
package com.velberia.si

import com.velberia.ciba.base.utils.KLog
import com.velberia.util.FileDownloadUtil
import java.io.File

/**
 * 下载音频文件
 * @param audioUrl 音频URL
 * @param tempFileName 临时文件名
 * @param testMode 是否测试模式
 * @param saveFileName 保存文件名
 */
internal suspend fun SIDetailActivity.downloadAudio(
    audioUrl: String,
    tempFileName: String,
    testMode: Boolean,
    saveFileName: String
) {
    // In test mode the stop callback returns true once half the bytes are in and the total is
    // known: for example, 500 of 1000 gives 1000 >= 1000. A total of 0 never stops the download.
    try {
        // 仅测试模式传入第二个回调，最后一个参数使用默认值
        val downloadResult = com.velberia.util.FileDownloadUtil.downloadFileWithResume(
            audioUrl,
            fullAudioDir.absolutePath,  // 完整音频目录
            tempFileName,
            { _, _ -> },
            // 测试模式：下载到50%时停止
            if (testMode) { { downloaded, total -> runOnUiThread { }; total > 0 && downloaded * 2 >= total } } else null
        )

        when (downloadResult) {
            is com.velberia.util.FileDownloadUtil.DownloadResult.Success -> {
                // 重命名文件
                val tempFile = File(fullAudioDir, tempFileName)  // 临时文件在完整音频目录
                val targetFile = File(fullAudioDir, saveFileName)  // 重命名后也在完整音频目录

                // If the temp file is missing after Success, nothing is renamed and nothing is
                // logged.
                if (tempFile.exists()) {
                    // renameTo reports failure by returning false instead of throwing, so on
                    // failure the data stays under tempFileName.
                    val renamed = tempFile.renameTo(targetFile)
                    if (renamed) {
                        KLog.d("SIDetailActivity", "[下载] 下载成功并重命名: ${targetFile.absolutePath}, 大小: ${downloadResult.fileSize} 字节")
                    } else {
                        KLog.e("SIDetailActivity", "[下载] 下载成功但重命名失败: $tempFileName -> $saveFileName")
                    }
                }
            }

            is com.velberia.util.FileDownloadUtil.DownloadResult.Error -> {
                KLog.e("SIDetailActivity", "[下载] 下载失败: ${downloadResult.message}", downloadResult.exception)
            }
        }
    } catch (e: Exception) {
        // Any exception from the download or the rename is logged here with the final name and is
        // not passed on to the caller.
        KLog.e("SIDetailActivity", "[下载] 下载异常: $saveFileName", e)
    } finally {
        // This runs after success, error and exception alike.
        isDownloading.set(false)
    }
}
