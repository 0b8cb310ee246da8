/*
 * Binds one text row. The model goes to the data-binding layout, and the English text view gets
 * word-book support, a click callback, a highlight handler and phrases before its text is set.
 */
package com.velberia.read.detail.binder

import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import com.velberia.bean.AddWordBookModel
import com.velberia.interfaces.IAddWordBookResultCallback
import com.velberia.read.databinding.ItemReadDetailTextContentLayoutBinding
import com.velberia.read.detail.model.ReadDetailContentModel
import com.velberia.read.detail.span.ReadDetailTagHandler

/**
 * 单词 增加词组的
 * 增加翻译内容的
 */
class ReadDetailContentViewHolder (
    private val binding: ItemReadDetailTextContentLayoutBinding,
    private val receiveTag: () -> Int,
    private val onAnalysisClicked: () -> Unit,
    private val onAddWordClickCallback: (wordBook: AddWordBookModel, callback: IAddWordBookResultCallback) -> Unit) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailContentModel) {
        binding.model = model
        binding.tvReadDetailEn.apply {
            // When glossaryTag is 0, word-book adding is switched off and any model left from a
            // recycled row is cleared.
            if(model.glossaryTag == 0) {
                setSupportAddWordBook(false)
                setWordBookModel(null)
            } else {
                // Adding is enabled only with a non-empty word list; a null model, a null list or
                // an empty list all give false.
                setSupportAddWordBook(!model.addWordBookModel?.wordList.isNullOrEmpty())
                setWordBookModel(model.addWordBookModel)
            }
            setWordBookClickedCallback { model, callback ->
                onAddWordClickCallback(model, callback)
            }

            setDefaultHighlightHandler(
                ReadDetailTagHandler(
                    itemView.context,
                    receiveTag(),
                    onAnalysisClicked
                )
            )
            // LinkMovementMethod is what delivers taps to clickable spans in a TextView.
            movementMethod = LinkMovementMethod.getInstance()
            setPhrases(model.phrases)

            text = model.enContent
        }
        // Applies the data-binding changes now rather than on the next frame, so the row is
        // complete before RecyclerView measures it.
        binding.executePendingBindings()
    }
}
