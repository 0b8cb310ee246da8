/*
 * Adapts a permission result: a grant runs the supplied action, and a denial shows an explanatory
 * toast.
 */
package com.velberia.si

import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.util.OnPermissionResult

internal class StoragePermissionCallback(
    private val grantedAction: () -> Unit,
    private val activity: SIDetailActivity
) : OnPermissionResult {

    override fun onGranted() {
        grantedAction()
    }

    /**
     * Permanent and temporary denial get the same toast.
     */
    override fun onDenied(permanentlyDenied: Boolean) {
        KToast.show(activity, "需要存储权限才能导出文件")
    }
}
