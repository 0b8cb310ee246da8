/*
 * Loads the OpenCV native library from a given directory, first copying it there from a temp path
 * when it is absent.
 */
package com.velberia.ciba.ocr.opencv

import android.content.Context
import com.velberia.ciba.ocr.OcrUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

object OpenCvLoader {

    /**
     * libsDir中没有libopencv时，从临时目录复制过去，再加载
     */
    fun load(context: Context, classLoader: ClassLoader, libsDir: File): Boolean {
        var r = false
        try {
            val openCvLibFile = File(libsDir, "libopencv_java4.so")
            if (!openCvLibFile.exists()){
                val tempFile =  OcrUtils.getOpenCvTempFilePath(context)
                // If the temp file is also missing, nothing is copied and loading is still
                // attempted.
                if(tempFile.exists()){
                    copyFile(tempFile,openCvLibFile)
                }
            }
            // This must run before System.loadLibrary, which maps opencv_java4 to
            // libopencv_java4.so.
            LoadLibraryUtil.installNativeLibraryPath(classLoader, libsDir)
            System.loadLibrary("opencv_java4")
            r = true
        } catch (e: Error) {
            e.printStackTrace()

        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return r

    }

    /**
     * Copies src into dst with one transferTo call from position 0, and `use` closes both channels
     * even on failure.
     */
    fun copyFile(src: File, dst: File) {
        FileInputStream(src).channel.use { inChannel ->
            FileOutputStream(dst).channel.use { outChannel ->
                inChannel.transferTo(0, inChannel.size(), outChannel)
            }
        }

    }

}
