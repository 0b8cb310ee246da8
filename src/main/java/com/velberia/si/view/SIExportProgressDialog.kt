/*
 * A fixed 140×140 dp dialog for export progress that the user cannot dismiss, so the code that
 * shows it must also close it.
 */
package com.velberia.si.view

import android.content.Context
import com.velberia.R
import com.velberia.ciba.base.BaseDialog
import com.velberia.si.databinding.DialogSiExportProgressBinding

class SIExportProgressDialog(context: Context) :
    BaseDialog<DialogSiExportProgressBinding>(context) {
    override fun getLayoutResourceId(): Int = R.layout.qz

    override fun getLayoutWidthDp(): Int = 140

    override fun getLayoutHeightDp(): Int = 140

    override fun dialogBackgroundResId(): Int = R.drawable.rz

    override fun initView() {
        // With both turned off, neither the back key nor a tap outside closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
