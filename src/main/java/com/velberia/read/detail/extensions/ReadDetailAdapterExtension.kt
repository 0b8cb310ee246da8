/*
 * These extensions grow and update a ReadDetailAdapter's currentList in place and tell the
 * RecyclerView about each change by position. New items are appended at the end: a thinking title
 * (with its options when type is 2), a question list, or a result list closed by a button.
 * Selecting an option locks the run of options around it and appends a result item. For a wrong
 * pick, it also marks the correct option. Content items are updated as one block, from the first
 * content model to the last.
 */
package com.velberia.read.detail.extensions

import android.util.Log
import com.velberia.bean.AddWordBookModel
import com.velberia.read.adapter.ReadDetailAdapter
import com.velberia.read.detail.model.ReadDetailButtonModel
import com.velberia.read.detail.model.ReadDetailContentModel
import com.velberia.read.detail.model.ReadDetailOptionModel
import com.velberia.read.detail.model.ReadDetailOptionResultModel
import com.velberia.read.detail.model.ReadDetailThinkingTitleModel
import com.velberia.read.detail.model.ReadDetailUiModel
import com.velberia.read.detail.model.isAnswer

fun ReadDetailAdapter.addResultList(
    position: Int,
    list: List<Any>
) : Boolean {
    // Throws ClassCastException if the item at position is not a thinking title.
    val thinkingTitleModel = list[position] as ReadDetailThinkingTitleModel
    val fromPos = itemCount
    // Refreshes the item that is currently last, before the new items are appended after it.
    notifyItemChanged(fromPos - 1)
    val resultList = ArrayList<Any>()
    if (thinkingTitleModel.resultList.isNotEmpty()) {
        resultList.addAll(thinkingTitleModel.resultList)
    }
    // The last thinking item gets a type 1 button, and any earlier one gets a type 2 button that
    // carries its index. For example, with size 3 and position 2, the button is type 1 and the
    // method returns true.
    val backBt = if (position + 1 >= list.size) {
        ReadDetailButtonModel(type = 1)
    } else {
        ReadDetailButtonModel(type = 2, thinkItemIndex = position)
    }
    resultList.add(backBt)
    currentList.addAll(resultList)
    notifyItemRangeInserted(fromPos, resultList.size)
    notifyItemRangeChanged(fromPos, resultList.size)
    return position + 1 >= list.size
}

fun ReadDetailAdapter.addQuestionList(
    uiModel: ReadDetailUiModel,
    buttonModel: ReadDetailButtonModel
) {
    val fromPos = itemCount
    // The removal is announced at the last position, which is the button's slot when it is the
    // final item.
    currentList.remove(buttonModel)
    notifyItemRemoved(fromPos - 1)
    val questionList = ArrayList<Any>()
    questionList.addAll(uiModel.questionList)
    currentList.addAll(questionList)
    notifyItemRangeInserted(fromPos, questionList.size)
    notifyItemRangeChanged(fromPos, questionList.size)
}

fun ReadDetailAdapter.addThinkingTitleItem(
    thinkingTitleModel: ReadDetailThinkingTitleModel
) {
    val fromPos = itemCount
    currentList.add(thinkingTitleModel)
    when (thinkingTitleModel.type) {
        1 -> {
            notifyItemRangeInserted(fromPos, 1)
            notifyItemRangeChanged(fromPos, 1)
        }
        2 -> {
            currentList.addAll(thinkingTitleModel.optionList)
            // the title item plus its options
            notifyItemRangeInserted(fromPos, thinkingTitleModel.optionList.size + 1)
            notifyItemRangeChanged(fromPos, thinkingTitleModel.optionList.size + 1)
        }
    }
}

fun ReadDetailAdapter.showCnContent(show: Boolean) {
    if (currentList.isEmpty()) {
        return
    }

    var fromPos = currentList.indexOfFirst { it is ReadDetailContentModel }
    if (fromPos < 0) {
        return
    }

    var endPos = currentList.indexOfLast { it is ReadDetailContentModel }
    if (endPos < 0) {
        return
    }

    // Every item from the first content model to the last is cast, so these items must form one
    // unbroken block.
    for (i in fromPos..endPos) {
        (currentList[i] as ReadDetailContentModel).showCnContent = show
    }
    notifyItemRangeChanged(fromPos, endPos - fromPos + 1)
}

fun ReadDetailAdapter.changeContentListWordBook(
    addWordBookModel: AddWordBookModel?,
    glossaryTag: Int
) {
    if (currentList.isEmpty()) {
        return
    }

    var fromPos = currentList.indexOfFirst { it is ReadDetailContentModel }
    if (fromPos < 0) {
        return
    }

    var endPos = currentList.indexOfLast { it is ReadDetailContentModel }
    if (endPos < 0) {
        return
    }

    // Both fields are written on each content item, so a null model is stored as null along with
    // the tag.
    for (i in fromPos..endPos) {
        (currentList[i] as ReadDetailContentModel).glossaryTag = glossaryTag
        (currentList[i] as ReadDetailContentModel).addWordBookModel = addWordBookModel
    }
    notifyItemRangeChanged(fromPos, endPos - fromPos + 1)
}

fun ReadDetailAdapter.changeOptionItemStatus(
    item: ReadDetailOptionModel
) {
    onOptionItemSelected(item)
    if (!item.isAnswer()) {
        // position of the correct option relative to the chosen one
        val pos = currentList.indexOf(item) + (item.optionCorrectIndex - item.optionIndex)
        // Guards against an offset that falls outside the list or lands on an item that is not an
        // option.
        if (pos in 0 until currentList.size && currentList[pos] is ReadDetailOptionModel) {
            val correctItem = currentList[pos] as ReadDetailOptionModel
            correctItem.isSelected = true
            correctItem.correctByUser = false
            notifyItemChanged(pos)
        }
    }
}

private fun ReadDetailAdapter.onOptionItemSelected(item: ReadDetailOptionModel) {
    val startTimeMillis = System.currentTimeMillis()

    val curPos = currentList.indexOf(item)
    var fromPos = curPos - 1
    // Scans back to the first non-option item. The scan stops at index 0 without checking it, so
    // the locked range begins at fromPos + 1.
    while (fromPos > 0) {
        val temp = currentList[fromPos]
        if (temp !is ReadDetailOptionModel) {
            break
        }
        fromPos--
    }

    var endPos = curPos + 1
    while (endPos < currentList.size) {
        val temp = currentList[endPos]
        if (temp !is ReadDetailOptionModel) {
            break
        }
        endPos++
    }
    // With options at 5..8 and a tap at 6, fromPos is 4 and endPos is 9, so items 5..8 are locked
    // and the count is 9 - 4 - 1 = 4.
    for (i in fromPos + 1 until endPos) {
        val temp = currentList[i]
        if (temp is ReadDetailOptionModel) {
            temp.clickable = false
        }
    }
    notifyItemRangeChanged(fromPos + 1, endPos - fromPos - 1)

    val fromPos2 = itemCount
    // The result is correct only when the option's index equals correctAnswer.
    currentList.add(
        ReadDetailOptionResultModel(
            item.index == item.correctAnswer,
            item.correctAnswer
        )
    )
    notifyItemRangeInserted(fromPos2, 1)
    notifyItemRangeChanged(fromPos2, 1)

    Log.d("ReadDetailAdapter", "onOptionItemSelected: cost time ${System.currentTimeMillis() - startTimeMillis}")
}
