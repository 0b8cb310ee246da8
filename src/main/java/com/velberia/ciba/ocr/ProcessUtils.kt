package com.velberia.ciba.ocr

/**
 * Which native libraries this process can load: the 64-bit (arm64-v8a) or the 32-bit
 * (armeabi-v7a) builds.
 */
object ProcessUtils {

    /**
     * True when this process runs as 64-bit, so the arm64-v8a libraries apply.
     */
    fun is64Bit(): Boolean = android.os.Process.is64Bit()
}
