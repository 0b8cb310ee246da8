package com.velberia.ciba.ocr.opencv

import java.io.File
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Lets System.loadLibrary find .so files in a downloaded folder: the folder is put first in the
 * class loader's list of native library directories (the same list the installed app's lib
 * directory is on).
 */
object LoadLibraryUtil {

    /**
     * Any reflection failure is passed on to the caller.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Throwable::class)
    fun installNativeLibraryPath(classLoader: ClassLoader, folder: File) {
        // A missing folder leaves the search path as it was and throws nothing.
        if (!folder.exists()) return
        val dexPathList = findField(classLoader, "pathList").get(classLoader)
        val dirs = findField(dexPathList, "nativeLibraryDirectories").get(dexPathList) as MutableList<File>
        // Earlier entries for the same folder are dropped, so repeated calls keep exactly one
        // entry.
        dirs.removeAll { it == folder }
        // Put first so its libraries are found before same-named ones in the other directories.
        dirs.add(0, folder)
        val systemDirs =
            findField(dexPathList, "systemNativeLibraryDirectories").get(dexPathList) as List<File>
        // The path elements are rebuilt from the app directories followed by the system ones, so
        // the system directories are searched last.
        val all = ArrayList<File>(dirs)
        all.addAll(systemDirs)
        val elements = try {
            findMethod(dexPathList, "makePathElements", List::class.java).invoke(dexPathList, all)
        } catch (e: NoSuchMethodException) {
            // Android 6.0 and 7.0 take the optimized directory and a suppressed-exception list.
            findMethod(dexPathList, "makePathElements", List::class.java, File::class.java, List::class.java)
                .invoke(dexPathList, all, null, ArrayList<IOException>())
        }
        findField(dexPathList, "nativeLibraryPathElements").set(dexPathList, elements)
    }

    /**
     * Walks up the class hierarchy, because the field may be declared on a superclass. Throws
     * NoSuchFieldException when no class declares it.
     */
    private fun findField(instance: Any, name: String): Field {
        var clazz: Class<*>? = instance.javaClass
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(name).apply { isAccessible = true }
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        throw NoSuchFieldException("Field $name not found in ${instance.javaClass}")
    }

    private fun findMethod(instance: Any, name: String, vararg parameterTypes: Class<*>): Method {
        var clazz: Class<*>? = instance.javaClass
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(name, *parameterTypes).apply { isAccessible = true }
            } catch (e: NoSuchMethodException) {
                clazz = clazz.superclass
            }
        }
        throw NoSuchMethodException("Method $name not found in ${instance.javaClass}")
    }
}
