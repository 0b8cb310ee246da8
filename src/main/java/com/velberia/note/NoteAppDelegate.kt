/*
 * Keeps one process-wide NoteAppDelegate created by init. It forwards common request parameters
 * and path signing to the host ApplicationDelegate's callback when that callback is set.
 */
package com.velberia.note

import android.content.Context
import com.velberia.ciba.base.ApplicationDelegate
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback

//用于在宿主代码没有迁移完成的情况下，让笔记模块的基础类可以引用宿主的一些依赖代码
class NoteAppDelegate(
    context: Context,
    val migrationTempCallback: INoteModuleMigrationTempCallback
) {
    init {
        context.applicationContext
    }

    companion object {
        fun init(
            context: Context,
            iNoteModuleMigrationTempCallback: INoteModuleMigrationTempCallback
        ) {
            // Locking on the class lets at most one instance be created. Later init calls keep the
            // first callback and ignore their arguments.
            synchronized(NoteAppDelegate::class.java) {
                if (instance == null) {
                    instance = NoteAppDelegate(
                        context,
                        iNoteModuleMigrationTempCallback
                    )
                }
            }
        }
        /**
         * Stays null until init runs, and only the companion can assign it.
         */
        var instance: NoteAppDelegate? = null
            private set
        fun getCommonParams(): LinkedHashMap<String, String> {
            val commonParams = LinkedHashMap<String, String>()
            //宿主代码
            ApplicationDelegate.getInstance().migrationTempCallback?.run {
                commonParams.putAll(
                    getCommonParams()
                )
            }
            //END
            return commonParams
        }

        /**
         * Returns an empty string when no host callback is set.
         */
        fun getSignatureWithPath(sourceMap: Map<String,String>, sourceUrl: String, secret: String) : String{
            //宿主代码
            ApplicationDelegate.getInstance().migrationTempCallback?.run {
                return getSignatureWithPath(sourceMap, sourceUrl, secret)
            }
            //END
            return ""
        }
    }


}
