/*
 * Writes a bitmap into an ocrDownload folder under the app cache directory and returns its
 * absolute path, or null on failure. When no name is given, the name is an MD5 of a timestamped
 * random string plus the extension that matches the format.
 */
package com.velberia.util

import android.graphics.Bitmap
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.utils.MD5Calculator
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * 保存ocr 图片
 */
object BitmapUtil {

    /**
     * 将 Bitmap 保存到默认缓存目录并返回文件路径
     *
     * @param bitmap 要保存的位图
     * @param fileName 可选的文件名，如果为 null 则自动生成
     * @param format 图片格式，默认为 JPEG
     * @param quality 图片质量，JPEG 和 WEBP 格式有效 (1-100)
     * @return 保存的文件路径，失败返回 null
     */
    fun saveBitmap(
        bitmap: Bitmap?,
        fileName: String? = null,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
        quality: Int = 100
    ): String? {
        // A recycled bitmap cannot be compressed, so it is rejected before any file work.
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }

        // 确保缓存目录存在
        val cacheDir = File(ApplicationDelegate.getApplicationContext().cacheDir, "ocrDownload")
        // The mkdirs result is not checked; if the folder is still missing, createNewFile below
        // throws IOException and the method returns null.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }

        // 生成文件名
        val generatedFileName = if (fileName != null) {
            // A caller-supplied name is used verbatim and no extension is added to it.
            fileName
        } else {
            generateFileName(format)
        }

        val file = File(cacheDir, generatedFileName)

        var fos: FileOutputStream? = null
        return try {
            // 如果文件已存在，先删除
            if (file.exists()) {
                // An existing file of the same name is replaced.
                file.delete()
            }

            // 创建文件
            file.createNewFile()

            fos = FileOutputStream(file)

            // 压缩并保存位图
            bitmap.compress(format, quality, fos)
            fos.flush()
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            // A partly written file is removed so no truncated image is left behind.
            if (file.exists()) {
                file.delete()
            }
            null
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 生成唯一的文件名
     */
    private fun generateFileName(format: Bitmap.CompressFormat): String {
        val extension = when (format) {
            Bitmap.CompressFormat.JPEG -> "jpg"
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.WEBP -> "webp"
            else -> "jpg"
        }

        val timestamp = System.currentTimeMillis()
        // The random value lies in 0 to 9999 and, combined with the millisecond timestamp, makes
        // two calls producing the same name unlikely.
        val random = (Math.random() * 10000).toInt()
        val rawName = "bitmap_${timestamp}_${random}.$extension"
        val fileName = MD5Calculator.calculateMD5(rawName) + ".${extension}"
        return fileName
    }
}
