/*
 * Locates the OCR assets inside one libOcr folder and unpacks a zip archive into a target
 * directory. All four path getters build on getLibDirPath, and unzip writes each file entry
 * through createFile, then records the native library's MD5 in preferences.
 */
package com.velberia.ciba.ocr.ocr

import android.content.Context
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.MD5Calculator
import com.velberia.ciba.base.utils.SpUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.Enumeration
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import okhttp3.internal.closeQuietly

object OcrUtils {

    /**
     * 暂时迁移的 activity
     */
    fun startOcrCameraActivity(context:Context ,from:String){
        // Does nothing when init has not run, since instance is then null.
        OcrAppDelegate.instance?.migrationTempCallback?.toCameraOcrActivity(context,from)
    }

    fun getLibDirPath(context: Context): String {
        // For a cache dir of .../Android/data/<pkg>/cache this gives
        // .../Android/data/<pkg>/libOcr; a null cache dir leaves only libOcr, resolved against the
        // working directory.
        return File(context.externalCacheDir?.parent, "libOcr").absolutePath
    }

    fun getCharFilePath(context: Context): String {
        return File(getLibDirPath(context), "char_6599.txt").absolutePath
    }

    fun getCrnnFilePath(context: Context): String {
        return File(getLibDirPath(context), "crnn_vgg5.tflite").absolutePath
    }

    fun getLibFilePath(context: Context): String {
        return File(getLibDirPath(context), "libMobileOCR.so").absolutePath
    }

    fun getEastFilePath(context: Context): String {
        return File(getLibDirPath(context), "mobilenet_east.tflite").absolutePath
    }

    fun unzip(zipFile: String, descDir: String) {
        var fis: InputStream? = null
        var fos: FileOutputStream? = null

        try {
            val mZipFile = ZipFile(zipFile)
            val zList: Enumeration<*> = mZipFile.entries()
            val buffer = ByteArray(1024)
            var ze: ZipEntry
            while (zList.hasMoreElements()) {
                ze = zList.nextElement() as ZipEntry
                // Skipping names with a "../" segment keeps such entries from being joined onto
                // descDir below.
                if (ze.name.contains("../")) continue
                fis = mZipFile.getInputStream(ze)

                val descFilePath = descDir + File.separator + ze.name


                if (ze.isDirectory) {
                    File(descFilePath).mkdirs()
                } else {
                    createFile(descFilePath)
                        .let { file ->
                            fos = FileOutputStream(file)
                        }

                    var readLen:Int
                    // read returns -1 at end of stream, so the loop copies up to 1024 bytes per
                    // pass until nothing more is read.
                    while (fis!!.read(buffer).also {
                            readLen = it
                        } > 0) {
                        fos!!.write(buffer, 0, readLen)
                    }
                    fis?.closeQuietly()
                    fos?.closeQuietly()
                    // Only the native library's checksum is recorded, computed after both streams
                    // are closed so the file is fully written.
                    if (descFilePath.contains("libMobileOCR.so")){
                        val libMd5 = MD5Calculator.getFileMD5(File(descFilePath))
                        KLog.d("descFilePath  = $descFilePath    md5 = $libMd5")
                        SpUtils.putValue("libMobileOCR_MD5",libMd5)
                    }

                }
            }
        } finally {
            // Closes whichever streams were open when an exception left the loop; closeQuietly
            // swallows any error from closing.
            fis?.closeQuietly()
            fos?.closeQuietly()
        }
    }

    private fun createFile(descFilePath: String?) = File(descFilePath)
        .apply {
            // Missing parent directories are made first so createNewFile does not fail inside a
            // fresh descDir.
            parentFile!!.also {
                if (!it.exists()) it.mkdirs()
            }
            if (!exists()) createNewFile()
        }


}
