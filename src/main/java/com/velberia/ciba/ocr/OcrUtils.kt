/*
 * Checks whether the native OCR libraries and model files are present, then either opens a
 * download screen for the missing archives or goes straight to camera OCR. The OpenCV library is
 * looked for under files/libs. The OCR library, character list and two TFLite models are looked
 * for in a libOcr folder beside the external cache directory. The path getters below work out
 * every location from the Context on each call. The unzip helper extracts downloaded archives into
 * such a folder, copying each file entry through one shared 1 KB buffer.
 */
package com.velberia.ciba.ocr

import android.content.Context
import android.content.Intent
import android.os.Build
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import okhttp3.internal.closeQuietly
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.zip.ZipFile

object OcrUtils {

    private const val OPENCV_LIB_FILE_NAME = "libopencv_java4.so"
    private const val LIB_DIR_NAME = "libOcr"
    private const val CHAR_FILE_NAME = "char_6599.txt"
    private const val CRNN_FILE_NAME = "crnn_vgg5.tflite"
    private const val LIB_FILE_NAME = "libMobileOCR.so"
    private const val EAST_FILE_NAME = "mobilenet_east.tflite"

    fun startOcrCameraActivity(context: Context) {
        val urls = mutableListOf<String>()
        //低于Android 6.0时，只在首次进入时删除一次库目录
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // A stored 0 means the one-time delete has not run yet; the flag is set to 1 just
            // below on every version, so later launches skip it.
            val isRepairLib = SharedPreferencesHelper.getInt(context, "ocr_is_repair_lib", 0)
            if (isRepairLib == 0) {
                val libFile = File(getLibDirPath(context))
                libFile.deleteRecursively()
            }
        }
        SharedPreferencesHelper.setInt(context, "ocr_is_repair_lib", 1)

        // Each missing part adds one archive URL, picked by process bitness, so the list ends with
        // zero, one or two entries.
        if (false == isOpenCVLibExist(context)) {
            val url = if(ProcessUtils.is64Bit()){
                "https://files.example/android/ocr/libopencv_v8a_20210701.zip"
            }else{
                "https://files.example/android/ocr/libopencv_v7a_20210701.zip"
            }
            urls.add(url)
        }
        if (!isOcrLibExist(context)) {
            val url = if(ProcessUtils.is64Bit()){
                "https://files.example/android/ocr/libOcr64_20210310.zip"
            }else{
                "https://files.example/android/ocr/libOcr32_20210310.zip"
            }
            urls.add(url)
        }

        // An empty list means everything is in place; otherwise the URLs go to the download screen
        // as a String array under the "urls" extra.
        if (urls.isNotEmpty()) {
            val intent = Intent(context, DownloadActivity::class.java)
            intent.putExtra("urls", urls.toTypedArray())
            context.startActivity(intent)
        } else {
            // The ?. calls mean nothing happens when the delegate instance or its callback is
            // null.
            OcrAppDelegate.instance?.migrationTempCallback?.toCameraOcrActivity(context)
        }
    }

    private fun isOpenCVLibExist(context: Context): Boolean {
        val libFile = File(getOpenCVLibFilePath(context), OPENCV_LIB_FILE_NAME)
        return libFile.exists()
    }

    private fun isOcrLibExist(context: Context): Boolean {
        // If externalCacheDir is null its parent is null, and File then uses the bare relative
        // name libOcr.
        val libDir = File(context.externalCacheDir?.parent, LIB_DIR_NAME)
        val isExistDir = libDir.exists()
        if (!isExistDir) {
            return false
        }

        val charFile = File(getCharFilePath(context))
        val crnnFile = File(getCrnnFilePath(context))
        val libFile = File(getLibFilePath(context))
        val modelFile = File(getEastFilePath(context))
        // All four files must exist, so a partial extraction counts as missing and leads to a new
        // download.
        return charFile.exists() && crnnFile.exists() && libFile.exists() && modelFile.exists()
    }

    fun getLibDirPath(context: Context): String {
        val libDir = File(context.externalCacheDir?.parent, LIB_DIR_NAME)
        return libDir.absolutePath
    }

    fun getCharFilePath(context: Context): String {
        return File(getLibDirPath(context), CHAR_FILE_NAME).absolutePath
    }

    fun getCrnnFilePath(context: Context): String {
        return File(getLibDirPath(context), CRNN_FILE_NAME).absolutePath
    }

    fun getLibFilePath(context: Context): String {
        return File(getLibDirPath(context), LIB_FILE_NAME).absolutePath
    }

    /**
     * Unlike the other getters this one creates the libs folder, so isOpenCVLibExist and
     * getOpenCvLibFile also make sure it exists.
     */
    fun getOpenCVLibFilePath(context: Context): String {
        val libDir = File(context.filesDir, "libs")
        if (!libDir.exists()) {
            libDir.mkdirs()
        }
        return libDir.absolutePath
    }

    fun getOpenCvLibFile(context: Context):File{
        return File(getOpenCVLibFilePath(context), OPENCV_LIB_FILE_NAME)
    }

    /**
     * Points at the OpenCV library name inside the libOcr folder, not files/libs.
     */
    fun getOpenCvTempFilePath(context: Context):File{
        return File(getLibDirPath(context), OPENCV_LIB_FILE_NAME)
    }
    fun getEastFilePath(context: Context):String{
        return File(getLibDirPath(context), EAST_FILE_NAME).absolutePath
    }


    /**
     * Entries are handled in archive order. Each file entry is copied until read returns a count
     * of 0 or less, and both streams are closed before the next entry.
     */
    fun unzip(zipFile: String, descDir: String) {
        val buffer = ByteArray(1024)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            val zipFile = ZipFile(zipFile)
            val entries = zipFile.entries()
            while (entries.hasMoreElements()) {
                val entry = entries.nextElement()
                val entryName = entry.name
                // Entries whose name contains "../" are skipped and never extracted.
                if (entryName.contains("../")) {
                    continue
                }
                inputStream = zipFile.getInputStream(entry)
                // The entry name is joined to descDir with the platform separator, so a nested
                // name such as a/b.so keeps its subfolder.
                val filePath = descDir + File.separator + entryName
                if (entry.isDirectory) {
                    val file = File(filePath)
                    file.mkdirs()
                    continue
                } else {
                    val file = createFile(filePath)
                    outputStream = file.outputStream()
                    var len = inputStream.read(buffer)
                    while (len > 0) {
                        outputStream.write(buffer, 0, len)
                        len = inputStream.read(buffer)
                    }
                    inputStream?.closeQuietly()
                    outputStream?.closeQuietly()
                }

            }
        } finally {
            if (inputStream != null) {
                inputStream?.closeQuietly()
            }
            if (outputStream != null) {
                outputStream?.closeQuietly()
            }
        }
    }

    /**
     * Creates missing parent folders first so createNewFile has a directory to write into; an
     * existing file is returned as it is and then overwritten by outputStream.
     */
    private fun createFile(filePath: String): File {
        val file = File(filePath)
        val parentFile = file.parentFile
        if (!parentFile.exists()) {
            parentFile.mkdirs()
        }
        if (!file.exists()) {
            file.createNewFile()
        }
        return file


    }

}
