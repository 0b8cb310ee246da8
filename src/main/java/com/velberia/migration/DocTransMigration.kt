/*
 * Connects the document-translation module's language picker and payment hooks to the app's own
 * dialog and pay flow. For display, the module's LanguageBean list is copied into the dialog's
 * bean type. The chosen row is converted back, so the module only ever handles its own type. The
 * dialog returned here is the instance that changeDialogSetSelectLanguage later casts.
 */
package com.velberia.migration

import android.app.Dialog
import android.content.Context
import com.velberia.docTrans.bean.LanguageBean
import com.velberia.docTrans.delegate.IDocTransModuleCallback
import com.velberia.main_v11.LanguageChooseDialog
import com.velberia.util.Utils

class DocTransMigration : IDocTransModuleCallback {
    override fun showLanguageChooseDialog(
        context: Context,
        title: String,
        mWordOrderMap: HashMap<String, Int>,
        mListData: List<LanguageBean>,
        selectLanguage: String,
        languageChooseListener: ((LanguageBean) -> Unit)
    ): Dialog {
        // Each module bean is copied field by field into a new dialog bean, keeping the order of
        // mListData.
        val languageChooseDialogV11 = LanguageChooseDialog(
            context,
            title,
            mWordOrderMap,
            mListData.map {
                com.velberia.main_v11.bean.LanguageBean().apply {
                    type = it.type
                    contant = it.contant
                    language = it.language
                }
            },
            selectLanguage,
            object : LanguageChooseDialog.LanguageChooseListener {
                // Null ids and names become empty strings, so the module's listener always gets
                // non-null fields; the type is the chosen row's.
                override fun onChoose(
                    localId: String?,
                    language: String?
                ) {
                    val bean =
                        LanguageBean().apply {
                            contant = localId ?: ""
                            this.language = language ?: ""
                            // Finds the type by matching contant against localId. The first match
                            // wins and no match gives 0. For example, choosing an id whose row has
                            // type 3 yields 3.
                            type = mListData.firstOrNull { it.contant == localId }?.type ?: 0
                        }
                    languageChooseListener.invoke(bean)
                }
            })
        return languageChooseDialogV11
    }

    override fun changeDialogSetSelectLanguage(dialog: Dialog, language: String) {
        // The cast and the call are wrapped, so a dialog not created by showLanguageChooseDialog
        // is silently ignored.
        kotlin.runCatching {
            (dialog as LanguageChooseDialog).setSelectLanguage(language)
        }
    }

    override fun startPay(
        mContext: Context,
        welName: String,
        welDec: String,
        welPrice: String,
        orderId: String,
        consumeSourceCode: String
    ) {
        // welPrice fills two adjacent positions, followed by an empty string and the fixed 62
        // before consumeSourceCode.
        Utils.startNewPay(
            mContext, welName, welDec, welPrice, welPrice, orderId, "",
            62, consumeSourceCode
        )
    }
}
