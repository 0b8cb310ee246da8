/*
 * Downloads a file over HTTP with OkHttpUtils, sending the user token in a header, and streams the
 * response body straight to disk. The plain download always rewrites the target file. The resume
 * variant measures any existing file, asks the server for the rest with a Range header, appends
 * when the server answers 206, and restarts from scratch after a 416. Both entry points hand the
 * byte copy to a private save helper and map its SaveResult onto the public DownloadResult.
 * Exceptions are reported through logDownloadError, which gathers URL, DNS and host details; the
 * request runs synchronously on the calling thread.
 */
package com.velberia.util

import com.velberia.ciba.base.crash.CrashHandler
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.URL

/**
 * Holds no fields, so calls share nothing except the files they write; two concurrent calls for
 * the same path would write the same file.
 */
object FileDownloadUtil {

    /**
     * 下载结果
     */
    sealed class DownloadResult {
        /**
         * filePath is the absolute path of the written file, and fileSize is file.length() read
         * after writing.
         */
        data class Success(val filePath: String, val fileSize: Long) : DownloadResult()
        /**
         * exception is null when the failure was detected by a check rather than thrown, for
         * example an empty directory or an empty body.
         */
        data class Error(val message: String, val exception: Throwable? = null) : DownloadResult()
    }

    /**
     * 下载文件到指定目录
     *
     * @param url 下载URL
     * @param directory 保存目录路径
     * @param fileName 文件名（包含扩展名）
     * @param onProgress 进度回调 (已下载字节数, 总字节数) - 如果总字节数未知则返回 -1
     * @param bufferSize 缓冲区大小（字节），默认 4096
     * @return DownloadResult 下载结果，包含文件路径（成功时）或错误信息（失败时）
     */
    fun downloadFile(
        url: String,
        directory: String,
        fileName: String,
        onProgress: ((Long, Long) -> Unit)? = null,
        bufferSize: Int = 4096
    ): DownloadResult {
        // Only the directory is validated; fileName is passed to File unchanged.
        if (directory.isBlank()) {
            return DownloadResult.Error("目录路径不能为空")
        }

        // The absolute path is used both for writing and for deleting a broken file on failure.
        val targetFile = File(directory, fileName)
        val filePath = targetFile.absolutePath
        // Set only once URL(url) parses, so logDownloadError receives null when the string itself
        // is malformed.
        var url1 : URL ?= null
        // 确保目录存在
        val dir = File(directory)
        // mkdirs creates missing parents as well; a false result ends the call before any network
        // request is made.
        if (!dir.exists()) {
            val created = dir.mkdirs()
            if (!created) {
                return DownloadResult.Error("创建目录失败: $directory")
            }
        }

        var response: Response? = null
        return try {
            // The parsed URL is used only for diagnostics, since the request below takes the raw
            // string; a malformed string throws here and lands in the catch block.
            url1 = URL(url)
            val getRequest = OkHttpUtils.get().apply {
                url(url)
                // The user token goes with every download request.
                addHeader("cbAuthorization", BaseUtils.getUserToken())
            }.build()

            // Kept in the outer variable so the finally block can close it on every exit path,
            // early returns included.
            response = getRequest.execute()

            // Any code of 400 or above returns before the file is touched; codes below 400 are
            // treated as a body to save.
            if (response.code >= 400) {
                return DownloadResult.Error(
                    "HTTP错误: ${response.code}",
                    IOException("HTTP ${response.code}")
                )
            }

            // A missing body returns an error, and finally still closes the response.
            val responseBody = response.body ?: return DownloadResult.Error("响应体为空")

            // 获取文件总大小
            val contentLength = responseBody.contentLength()

            // 使用 InputStream 方式直接保存文件（更节省内存）
            val inputStream = responseBody.byteStream()
            // contentLength is -1 when the server sends no length, which disables the size check
            // in the helper.
            val saveResult = saveInputStreamToFile(
                inputStream = inputStream,
                path = filePath,
                totalSize = contentLength,
                onProgress = onProgress,
                bufferSize = bufferSize
            )

            // The save helper catches its own exceptions, so the outer catch mainly sees failures
            // from parsing, building or executing the request.
            when (saveResult) {
                is SaveResult.Success -> {
                    DownloadResult.Success(filePath, saveResult.fileSize)
                }
                is SaveResult.Error -> {
                    DownloadResult.Error(saveResult.message, saveResult.exception)
                }
            }
        } catch (e: Exception) {
            // Diagnostics are logged before cleanup, while the response is still open for its code
            // to be read.
            logDownloadError(e, url, url1, response)
            // 如果下载失败，删除可能存在的损坏文件
            try {
                // Removes a partial file so a failed plain download leaves nothing behind at the
                // target path.
                val file = File(filePath)
                if (file.exists()) {
                    file.delete()
                }
            } catch (deleteException: Exception) {
                KLog.e("FileDownloadUtil", "删除损坏文件失败", deleteException)
            }
            // e.message may be null, in which case the text ends in "null".
            DownloadResult.Error("下载失败: ${e.message}", e)
        } finally {
            // 确保关闭Response以释放连接池资源
            if (response != null) {
                try {
                    // Closing returns the connection to the pool; a failure here is only logged
                    // and never replaces the returned result.
                    response.close()
                } catch (e: Exception) {
                    KLog.e("FileDownloadUtil", "关闭响应失败", e)
                }
            }
        }
    }

    /**
     * 带断点续传的下载（分片下载）
     * 注意：此功能需要服务器支持 Range 请求
     *
     * @param url 下载URL
     * @param directory 保存目录路径
     * @param fileName 文件名（包含扩展名）
     * @param onProgress 进度回调
     * @param shouldContinue 是否停止下载的回调，返回true时停止下载（用于测试）
     * @param bufferSize 缓冲区大小（字节），默认 4096
     * @return DownloadResult 下载结果
     */
    fun downloadFileWithResume(
        url: String,
        directory: String,
        fileName: String,
        onProgress: ((Long, Long) -> Unit)? = null,
        shouldContinue: ((Long, Long) -> Boolean)? = null,
        bufferSize: Int = 4096
    ): DownloadResult {
        // Same guard as the plain download, so both entry points reject a blank directory the same
        // way.
        if (directory.isBlank()) {
            return DownloadResult.Error("目录路径不能为空")
        }

        val targetFile = File(directory, fileName)
        val filePath = targetFile.absolutePath

        // 确保目录存在
        val dir = File(directory)
        if (!dir.exists()) {
            val created = dir.mkdirs()
            if (!created) {
                return DownloadResult.Error("创建目录失败: $directory")
            }
        }

        // 检查是否已有部分下载的文件
        var startByte = 0L
        // The length of the file already on disk becomes the resume offset; for example, 1000
        // bytes on disk gives the header "bytes=1000-".
        val targetFile1 = File(filePath)
        if (targetFile1.exists() && targetFile1.isFile) {
            startByte = targetFile1.length()
        }
        // Stays null if the URL fails to parse, so the logger then skips the host lookup.
        var url1 : URL ?= null

        var response: Response? = null
        return try {
            url1 = URL(url)
            val getRequest = OkHttpUtils.get().apply {
                url(url)
                addHeader("cbAuthorization", BaseUtils.getUserToken())
                // 添加 Range 请求头支持断点续传
                if (startByte > 0) {
                    // With no existing bytes, no Range header is sent and the server returns the
                    // whole file.
                    addHeader("Range", "bytes=$startByte-")
                }
            }.build()

            response = getRequest.execute()

            val responseCode = response.code
            if (responseCode >= 400) {
                // A 416 with a non-zero offset deletes the local file and starts the whole call
                // again; the nested call measures the file afresh, and this call's finally closes
                // its own response after the nested result returns.
                if (responseCode == 416 && startByte > 0) {
                    // Range Not Satisfiable，说明文件已完整下载，或者文件大小不匹配
                    // 删除文件重新下载
                    targetFile.delete()
                    return downloadFileWithResume(url, directory, fileName, onProgress, shouldContinue, bufferSize)
                }
                // Other 4xx and 5xx codes, and a 416 with no offset, return an error and leave any
                // partial file in place.
                return DownloadResult.Error(
                    "HTTP错误: $responseCode",
                    IOException("HTTP $responseCode")
                )
            }

            // Checked before the 206 test, so a missing body returns an error even when resuming.
            val responseBody = response.body ?: return DownloadResult.Error("响应体为空")
            // Any answer other than 206 carries the whole file, so writing starts from byte zero.
            if (responseCode != 206) {
                startByte = 0L
            }

            // 获取文件总大小（如果支持续传，Content-Length 可能只是剩余部分）
            val contentLength = responseBody.contentLength()
            // Content-Length covers only the remaining bytes, so the offset is added back: 1000
            // bytes on disk plus a Content-Length of 4000 gives a total of 5000. An unknown length
            // yields -1.
            val totalSize = if (contentLength > 0) contentLength + startByte else -1L

            // 使用追加模式保存文件
            val inputStream = responseBody.byteStream()
            // An offset of 0 makes the helper truncate the file instead of appending to it.
            val saveResult = saveInputStreamToFileWithResume(
                inputStream = inputStream,
                path = filePath,
                startOffset = startByte,
                totalSize = totalSize,
                onProgress = onProgress,
                shouldContinue = shouldContinue,
                bufferSize = bufferSize
            )

            // Results are mapped one to one; a stop requested by the callback comes back as an
            // Error.
            when (saveResult) {
                is SaveResult.Success -> {
                    DownloadResult.Success(filePath, saveResult.fileSize)
                }
                is SaveResult.Error -> {
                    DownloadResult.Error(saveResult.message, saveResult.exception)
                }
            }
        } catch (e: Exception) {
            // Unlike the plain download, no file is deleted here, so the bytes already written can
            // seed the next resume.
            logDownloadError(e, url, url1, response)
            DownloadResult.Error("下载失败: ${e.message}", e)
        } finally {
            // 确保关闭Response以释放连接池资源
            if (response != null) {
                try {
                    response.close()
                } catch (e: Exception) {
                    KLog.e("FileDownloadUtil", "关闭响应失败", e)
                }
            }
        }
    }

    /**
     * 保存结果
     */
    private sealed class SaveResult {
        /**
         * Internal result of the save helpers, converted into DownloadResult by the public
         * methods.
         */
        data class Success(val fileSize: Long) : SaveResult()
        data class Error(val message: String, val exception: Throwable? = null) : SaveResult()
    }

    /**
     * 从 InputStream 保存文件（支持断点续传）
     *
     * @param inputStream 输入流
     * @param path 保存路径
     * @param startOffset 已下载的字节数
     * @param totalSize 总字节数，如果未知则为 -1
     * @param onProgress 进度回调
     * @param shouldContinue 是否停止下载的回调，返回true时停止下载（用于测试）
     * @param bufferSize 缓冲区大小（字节），默认 4096
     * @return SaveResult 保存结果
     */
    private fun saveInputStreamToFileWithResume(
        inputStream: InputStream,
        path: String,
        startOffset: Long,
        totalSize: Long,
        onProgress: ((Long, Long) -> Unit)?,
        shouldContinue: ((Long, Long) -> Boolean)? = null,
        bufferSize: Int = 4096
    ): SaveResult {
        // The path is the absolute path computed by downloadFileWithResume.
        val file = File(path)
        return try {
            // Append mode is used only when resuming from a non-zero startOffset; a zero offset
            // overwrites any existing file.
            val outputStream = FileOutputStream(file, startOffset > 0) // 追加模式
            outputStream.use { fos ->
                inputStream.use { input ->
                    val buffer = ByteArray(bufferSize)
                    var bytesRead: Int
                    // Counting starts at the offset, so progress and the stop check see whole-file
                    // positions, not just the bytes of this response.
                    var totalBytesRead = startOffset

                    // read returns -1 at end of stream; the also block stores the count so the
                    // loop body writes exactly the bytes read.
                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        fos.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 调用进度回调
                        onProgress?.invoke(totalBytesRead, totalSize)

                        // 检查是否应该停止下载（用于测试断点续传）
                        if (shouldContinue?.invoke(totalBytesRead, totalSize) == true) {
                            KLog.d("FileDownloadUtil", "下载被停止: 已下载 $totalBytesRead/$totalSize")
                            return SaveResult.Error("下载被停止（测试模式）", null)
                        }
                    }
                    fos.flush()
                }
            }

            // 验证文件大小是否正确
            if (totalSize > 0) {
                // The file length on disk, including the resumed prefix, must equal offset plus
                // Content-Length.
                val actualSize = file.length()
                // A size mismatch is logged and reported as an error; unlike the non-resume path,
                // the file is kept so a later call can resume from it.
                if (actualSize != totalSize) {
                    KLog.w("FileDownloadUtil", "文件大小不匹配: 期望 $totalSize 字节，实际 $actualSize 字节")
                    return SaveResult.Error(
                        "文件大小不匹配: 期望 $totalSize 字节，实际 $actualSize 字节",
                        null
                    )
                }
            }

            // The reported size is read from disk rather than taken from the byte counter.
            SaveResult.Success(file.length())
        } catch (e: Exception) {
            // The exception is reported for statistics and the file is kept, so a resume can start
            // from whatever was written.
            CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e)
            SaveResult.Error("保存文件失败: ${e.message}", e)
        }
    }

    /**
     * 从 InputStream 保存文件
     *
     * @param inputStream 输入流
     * @param path 保存路径
     * @param totalSize 总字节数，如果未知则为 -1
     * @param onProgress 进度回调
     * @param bufferSize 缓冲区大小（字节），默认 4096
     * @return SaveResult 保存结果
     */
    private fun saveInputStreamToFile(
        inputStream: InputStream,
        path: String,
        totalSize: Long,
        onProgress: ((Long, Long) -> Unit)?,
        bufferSize: Int = 4096
    ): SaveResult {
        val file = File(path)
        return try {
            // The old file is removed first, so a download never builds on stale content.
            if (file.exists()) {
                file.delete()
            }

            val outputStream = FileOutputStream(file)
            outputStream.use { fos ->
                inputStream.use { input ->
                    val buffer = ByteArray(bufferSize)
                    var bytesRead: Int
                    // Counting starts at zero, so progress reflects only this response's body.
                    var totalBytesRead: Long = 0

                    while (input.read(buffer).also { bytesRead = it } != -1) {
                        fos.write(buffer, 0, bytesRead)
                        totalBytesRead += bytesRead

                        // 调用进度回调
                        onProgress?.invoke(totalBytesRead, totalSize)
                    }
                    // Flushes before use closes the stream, so file.length() below sees every byte
                    // written.
                    fos.flush()
                }
            }

            // 验证文件大小是否正确
            if (totalSize > 0) {
                val actualSize = file.length()
                if (actualSize != totalSize) {
                    // A file whose size does not match is deleted, so only complete downloads
                    // remain at the path.
                    file.delete()
                    return SaveResult.Error(
                        "文件大小不匹配: 期望 $totalSize 字节，实际 $actualSize 字节",
                        null
                    )
                }
            }

            SaveResult.Success(file.length())
        } catch (e: Exception) {
            // 删除可能损坏的文件
            try {
                // Cleanup has its own try, so a failed delete is logged and the save error is
                // still returned.
                if (file.exists()) {
                    file.delete()
                }
            } catch (deleteException: Exception) {
                KLog.e("FileDownloadUtil", "删除损坏文件失败", deleteException)
            }
            CrashHandler.getInstance().handleStatistic(Thread.currentThread(), e)
            SaveResult.Error("保存文件失败: ${e.message}", e)
        }
    }

    /**
     * 记录下载错误信息
     */
    private fun logDownloadError(
        e: Throwable,
        requestUrl: String,
        parsedUrl: URL?,
        response: Response?
    ) {
        try {
            // Builds one text block that is sent to all three reporting sinks below.
            val sb = StringBuilder()
            sb.append("url = ${requestUrl}\n")
            
            // DNS lookups sit in their own try, so a failure adds a note instead of ending the
            // report.
            try {
                val dns1 = BaseUtils.getDNS(1)
                sb.append("dns1 = $dns1\n")
                val dns2 = BaseUtils.getDNS(2)
                sb.append("dns2 = $dns2\n")
            } catch (ex: Exception) {
                sb.append("获取DNS失败: ${ex.message}\n")
            }

            // A null response means the failure came before any reply, during parsing, building or
            // executing the request.
            if (response == null) {
                sb.append("response is null\n")
            } else {
                sb.append("response code = ${response.code}\n")
                try {
                    if (parsedUrl != null) {
                        // getByName resolves the host through DNS and may block; it runs only when
                        // both a response and a parsed URL exist.
                        val ia = InetAddress.getByName(parsedUrl.host)
                        sb.append("host ip = ${ia.hostAddress}\n")
                    }
                } catch (ex: Exception) {
                    sb.append("获取IP失败: ${ex.message}\n")
                }
            }

            val errorInfo = sb.toString()
            // The same exception and text go to the exception sender, crash statistics and the
            // log.
            BaseUtils.sendException(e, errorInfo, "FileDownloadError")
            CrashHandler.getInstance().handleStatistic(e, errorInfo)
            KLog.e("FileDownloadUtil", "下载文件失败\n$errorInfo", e)
        } catch (ex: Exception) {
            CrashHandler.getInstance().handleStatistic(Thread.currentThread(), ex)
            KLog.e("FileDownloadUtil", "记录错误信息失败", ex)
        }
    }
}
