/*
 * Binds history records into list rows: each row shows a dated title, up to two non-blank output
 * segments, a language-pair tag, a start time and a mm:ss duration. Selection is kept in two
 * places that must agree: the id set selectedItems and each bean's isSelected flag. setEditMode,
 * selectAll and removeItemsByIds change that state and rebind rows. The host gets three callbacks:
 * selection changes, row taps outside edit mode, and delete-button taps by id.
 */
package com.velberia.si

import android.content.Context
import androidx.core.view.isVisible
import com.velberia.R
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.si.databinding.ItemSiHistoryBinding
import com.velberia.si.model.SIHistoryBean
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SIHistoryAdapter(mContext: Context) : BaseAdapter<SIHistoryBean, ItemSiHistoryBinding>() {
    /**
     * When true, rows show their checkbox and a tap on the content toggles selection instead of
     * opening the record.
     */
    private var isEditMode = false
    /**
     * Holds item ids, not positions, so a selection survives rows being removed or shifted.
     */
    private val selectedItems = mutableSetOf<Int>()

    // 添加回调方法，用于通知选择状态变化
    private var onSelectionChanged: (() -> Unit)? = null
    fun setOnSelectionChanged(callback: () -> Unit) {
        onSelectionChanged = callback
    }

    private var onItemClick: ((SIHistoryBean) -> Unit)? = null
    fun setOnItemClick(callback: (SIHistoryBean) -> Unit) {
        onItemClick = callback
    }

    private var onDeleteItem: ((Int) -> Unit)? = null
    fun setOnDeleteItem(callback: (Int) -> Unit) {
        onDeleteItem = callback
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.a9v
    }

    override fun bind(
        position: Int,
        binding: ItemSiHistoryBinding,
        item: SIHistoryBean
    ) {
        // Both formatters are rebuilt on every bind and follow the device's default locale.
        val dateFormat = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val date = Date(item.createTime)
        binding.tvTitle.text = "${dateFormat.format(date)} 同传记录"



        // Blank segments are dropped before the cap applies. For outputs "a", " ", "b", "c" the
        // row shows "a b".
        val contentText = item.audioVadVoList
            .filter { it.out.isNotBlank() }
            .take(MAX_CONTENT_LINES)
            .joinToString(" ") { it.out }
        binding.tvContent.text = contentText
        // Only the zh/en pairs get localized labels. Any other pair shows its raw codes, such as
        // "ja→en".
        binding.tvTag.text = when {
            item.from == "zh" && item.to == "en" -> "中→英"
            item.from == "en" && item.to == "zh" -> "英→中"
            else -> "${item.from}→${item.to}"
        }

        binding.tvTime.text = timeFormat.format(date)
        // For example, totalTime 125 gives minutes 2 and seconds 5, shown as "02:05". Minutes are
        // not capped, so 6000 gives "100:00".
        val minutes = item.totalTime / 60
        val seconds = item.totalTime % 60
        binding.tvDuration.text = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)

        binding.checkBox.isVisible = isEditMode
        // Scrolling inside a row is disabled during edit mode and the row is reset to its start.
        binding.scrollView.setScrollEnable(!isEditMode)
        if (isEditMode) {
            binding.scrollView.fastToZero()
        }

        // A row shows as checked if either the id set or the bean flag says so; both are cleared
        // together.
        binding.checkBox.setOnCheckedChangeListener(null)
        // The listener was detached just above, so this assignment on a recycled view cannot fire
        // the previous item's listener.
        binding.checkBox.isChecked = selectedItems.contains(item.id) || item.isSelected
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectedItems.add(item.id)
            } else {
                selectedItems.remove(item.id)
            }
            item.isSelected = isChecked
            // 通知选择状态变化
            onSelectionChanged?.invoke()
        }

        // In edit mode, if the checked state actually changes, setting isChecked also runs the
        // checkbox listener, so onSelectionChanged can fire twice for one tap.
        binding.llContent.setOnClickListener {
            if (!isEditMode) {
                onItemClick?.invoke(item)
            } else {
                if (selectedItems.contains(item.id)) {
                    selectedItems.remove(item.id)
                } else {
                    selectedItems.add(item.id)
                }
                binding.checkBox.isChecked = selectedItems.contains(item.id)
                item.isSelected = binding.checkBox.isChecked
                // 通知选择状态变化
                onSelectionChanged?.invoke()
            }
        }

        // Reports the item id, not the adapter position. The host is expected to call
        // removeItemsByIds.
        binding.btnDelete.setOnClickListener {
            onDeleteItem?.invoke(item.id)
        }
    }

    /**
     * Does nothing if the mode is unchanged. Leaving edit mode clears both the id set and every
     * bean flag before all rows are rebound.
     */
    fun setEditMode(enabled: Boolean) {
        if (isEditMode != enabled) {
            isEditMode = enabled
            if (!enabled) {
                selectedItems.clear()
                items.forEach { it.isSelected = false }
            }
            notifyDataSetChanged()
        }
    }

    fun getSelectedItemIds(): List<Int> = selectedItems.toList()

    /**
     * Updates both selection stores, rebinds every row and fires the callback, even when nothing
     * changed.
     */
    fun selectAll(select: Boolean) {
        if (select) {
            selectedItems.clear()
            selectedItems.addAll(items.map { it.id })
        } else {
            selectedItems.clear()
        }
        items.forEach { it.isSelected = select }
        notifyDataSetChanged()
        // 通知选择状态变化
        onSelectionChanged?.invoke()
    }

    /**
     * A single id is removed in place with a one-row animation. If that id is not found, nothing
     * changes and no callback fires. Any other count replaces the data through setData and rebinds
     * every row, and ids with no matching item are ignored.
     */
    fun removeItemsByIds(ids: List<Int>) {
        if (ids.isEmpty()) return

        val idsSet = ids.toSet()

        // 单个删除时直接定位并移除
        if (ids.size == 1) {
            val singleId = ids[0]
            val index = items.indexOfFirst { it.id == singleId }
            if (index != -1) {
                // 从UI数据列表中移除
                val currentList = items
                currentList.removeAt(index)
                // 从选中集合中移除
                selectedItems.remove(singleId)
                // 只通知单个项被删除
                notifyItemRemoved(index)
                // 通知选择状态变化
                onSelectionChanged?.invoke()
            }
            return
        }

        // 批量删除
        val currentList = items
        val newList = currentList.filter { it.id !in idsSet }

        setData(newList)

        // Drops deleted ids so getSelectedItemIds does not report rows that are gone.
        selectedItems.removeAll(idsSet)

        notifyDataSetChanged()
        // 通知选择状态变化
        onSelectionChanged?.invoke()
    }


    companion object {
        /**
         * Caps the number of segments joined into the preview, not the rendered text lines.
         */
        private const val MAX_CONTENT_LINES = 2
    }
}
