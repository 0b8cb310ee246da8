/*
 * Declares what the host app provides to this module: setting the selected language in a dialog,
 * showing a language picker, and starting a payment.
 */
package com.velberia.docTrans.delegate

import android.app.Dialog
import android.content.Context
import com.velberia.docTrans.bean.LanguageBean

interface IDocTransModuleCallback {
    fun changeDialogSetSelectLanguage(dialog: Dialog,language:String)

    /**
     * The returned dialog may be null; onSelect receives the chosen LanguageBean.
     */
    fun showLanguageChooseDialog(context: Context,title:String,drawables: HashMap<String,Int>,data:List<LanguageBean>,selected:String,onSelect:(LanguageBean)->Unit):Dialog?

    fun startPay( context: Context,tid: String,price: String,downloadUrl: String,fileName: String,from:String)
}
