/*
 * Shows a bottom floating dialog that lists six speech languages in a vertical RecyclerView and
 * keeps the chosen one under the "speech_language" key in SpUtils. Each row reads that stored type
 * when bound to decide whether it is highlighted, so the stored value alone holds the selection
 * state. Tapping a row saves its type, redraws the list if the choice changed, calls the listener
 * from setOnClickLanguageListener and closes the dialog.
 */
package com.velberia.speechrecognize.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velberia.R
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayerForDialog
import com.velberia.ciba.ui.library.theme.widget.listitem.List1LA06

class SpeechChooseLanguageDialog(private val mContext: Context) : BaseBottomFloatingLayerForDialog(mContext) {

    /**
     * Starts as a no-op, so a tap before a listener is registered only saves and dismisses.
     */
    private var mOnClick: () -> Unit = {}

    override fun getLayoutView(inflater: LayoutInflater): View {
        return inflater.inflate(R.layout.r2, null)
    }

    override fun initView(view: View) {
        // The order of these adds is the order the rows appear in the list.
        val languages = ArrayList<SpeechLanguage>()
        languages.add(SpeechLanguage.DEFAULT)
        languages.add(SpeechLanguage.F)
        languages.add(SpeechLanguage.J)
        languages.add(SpeechLanguage.K)
        languages.add(SpeechLanguage.G)
        languages.add(SpeechLanguage.S)
        findViewById<RecyclerView>(R.id.cee).apply {
            layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            adapter = LanguageAdapter(languages)
        }

    }

    private inner class LanguageAdapter(private val items: List<SpeechLanguage>) :
        RecyclerView.Adapter<LanguageViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            return LanguageViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.a_d, parent, false).rootView
            )
        }

        override fun getItemCount(): Int = items.size

        @SuppressLint("NotifyDataSetChanged")
        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            // Read again on every bind, falling back to type 0 (DEFAULT) when nothing has been
            // saved yet.
            val lastCheck =
                SpUtils.getValue("speech_language", SpeechLanguage.DEFAULT.type)
            val language = items[position]
            holder.tvLanguage.setTitle(language.content)
            // For example, a stored 6 highlights only the J row.
            holder.tvLanguage.isSelected = language.type == lastCheck
            holder.tvLanguage.setOnClickListener {
                SpUtils.putValue("speech_language", language.type)
                // Rebinding every row clears the old highlight, since each row compares against
                // the stored value again; tapping the row that is already selected skips this.
                if (lastCheck != language.type) {
                    notifyDataSetChanged()
                }
                mOnClick()
                dismiss()
            }
        }
    }

    fun setOnClickLanguageListener(c: () -> Unit) {
        mOnClick = c
    }

    override fun getTitle(): String = "选择目标语言"

    class LanguageViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
        val tvLanguage: List1LA06 = root.findViewById(R.id.d46)
    }

}
