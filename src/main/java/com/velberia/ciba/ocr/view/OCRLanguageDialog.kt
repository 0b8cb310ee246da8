/*
 * A bottom-anchored dialog lets the user pick the OCR source or target language, depending on
 * isFromLan. initializeViews reads the last saved choice, builds a flat list and hands it to
 * OCRLanguageAdapter. The list starts with a common-languages header and recently used entries,
 * followed by pinyin-letter groups. The sidebar's labels come from the same list's headers, and
 * the adapter maps each label back to its header position for scrolling. A tap on a new language
 * updates the recent list and saves the choice before calling lanCB and dismissing.
 */
package com.velberia.ciba.ocr.view

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.base.BaseDialogFragment
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ocr.databinding.DialogOcrLanguageBinding
import com.velberia.ciba.ocr.databinding.ItemOcrLanBinding
import com.velberia.ciba.ocr.databinding.ItemOcrLanHeaderBinding
import com.velberia.ciba.ocr.utils.OCRLanguage
import com.velberia.ciba.ocr.utils.OcrLanUtils

/**
 * isFromLan selects which SpUtils keys are read and written and whether AUTO is offered at the top
 * of the common section.
 */
class OCRLanguageDialog(val isFromLan: Boolean) :
    BaseDialogFragment<DialogOcrLanguageBinding>() {

    /**
     * Starts as a no-op, and addLanCb replaces it rather than chaining. It must be set before the
     * user taps a language, since it fires once and the dialog then dismisses.
     */
    var lanCB: ((OCRLanguage) -> Unit) = {}
    override val layoutResourceId: Int get() = R.layout.qg
    fun addLanCb(callback: ((OCRLanguage) -> Unit)) {
        lanCB = callback
    }

    override fun initializeViews() {
        binding.titleBar.tvTitle.text = if (isFromLan) "选择源语言" else "选择目标语言"
        binding.titleBar.ivClose.setOnClickListener { this.dismiss() }
        binding.rv.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        // 读取上次选择的语言，找不到时使用默认语言
        val initialLan = if (isFromLan) {
            // The stored value is the language's en string, not an enum name.
            SpUtils.getValue("ocr_camera_from_language", OCRLanguage.AUTO.en)
        } else {
            SpUtils.getValue("ocr_camera_to_language", OCRLanguage.ZH.en)
        }
        // If the stored string matches no language, selection falls back to AUTO for the source or
        // ZH for the target.
        val defaultLan = OcrLanUtils.findLanguageByEn(initialLan)
            ?: if (isFromLan) OCRLanguage.AUTO else OCRLanguage.ZH

        val adapter = OCRLanguageAdapter(
            currentLan = defaultLan,
            mContext = requireContext()
        )

        val dataList = buildDataList()
        adapter.setData(dataList)

        // 设置侧边栏：常用 + 各字母分组
        val sidebarLabels = buildSidebarLabels(dataList)
        // Labels and the adapter's label map are both derived from dataList headers, so a sidebar
        // label always has a header position to scroll to.
        binding.ocrSideBar.setLabels(sidebarLabels.toTypedArray())
        // 侧边栏选中后，让 RecyclerView 滚动到对应分组 Header 顶部
        binding.ocrSideBar.setOnTouchingLetterChangedListener { letter ->
            val position = adapter.positionForSidebarLabel(letter) ?: return@setOnTouchingLetterChangedListener
            // A label with no matching header makes the lookup return null, and the touch is
            // ignored.
            smoothScrollRecyclerToTop(binding.rv, position)
        }
        // The order is: update the recent list, persist the choice, notify the caller, then
        // dismiss.
        adapter.addLanguageCb { it: OCRLanguage ->
            // 更新常用语言
            updateCommonLanguages(it)

        // 保存选择
            if (isFromLan) {
                SpUtils.putValue("ocr_camera_from_language", it.en)
            } else {
                SpUtils.putValue("ocr_camera_to_language", it.en)
            }
            lanCB(it)
            dismiss()
        }

        binding.rv.adapter = adapter
    }

    companion object {
        // 全部语言（不包含「自动」）
        @JvmField
        val allLanList: List<OCRLanguage> = OCRLanguage.values().filter { it != OCRLanguage.AUTO }
    }

    // 列表项：分组标题或语言
    sealed class AdapterItem {
        data class Header(val title: String) : AdapterItem()
        data class LanguageItem(val language: OCRLanguage) : AdapterItem()
    }

    // 合并的适配器
    class OCRLanguageAdapter(
        private var currentLan: OCRLanguage,
        private val mContext: Context,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var items: List<AdapterItem> = emptyList()

        fun setData(newItems: List<AdapterItem>) {
            items = newItems
            // The label map is rebuilt before notifyDataSetChanged so scroll lookups always refer
            // to the current item indices.
            sidebarLabelToHeaderPosition = buildSidebarLabelToPosition(newItems)
            notifyDataSetChanged()
        }

        /** 侧边栏点选某一字母后，返回对应分组 Header 在列表中的位置；无则返回 null */
        fun positionForSidebarLabel(label: String): Int? = sidebarLabelToHeaderPosition[label]

        private var sidebarLabelToHeaderPosition: Map<String, Int> = emptyMap()

        /**
         * Each header maps to its list index. The common header's title is shortened exactly as
         * buildSidebarLabels does, so both sides use the same key; distinctBy keeps the first
         * index when a label repeats.
         */
        private fun buildSidebarLabelToPosition(newItems: List<AdapterItem>): Map<String, Int> =
            newItems
                .mapIndexedNotNull { index, item ->
                    if (item is AdapterItem.Header) {
                        val label = if (item.title == "常用语言") "常" else item.title
                        label to index
                    } else {
                        null
                    }
                }
                // 同一标签只保留第一次出现的位置
                .distinctBy { it.first }
                .toMap()

        private var onLanguageCb: ((OCRLanguage) -> Unit) = {}

        fun addLanguageCb(cb: ((OCRLanguage) -> Unit)) {
            onLanguageCb = cb
        }

        /**
         * The view type values 0 and 1 must match the branches in onCreateViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is AdapterItem.Header -> 0
                is AdapterItem.LanguageItem -> 1
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return if (viewType == 0) {
                val binding = DataBindingUtil.inflate<ItemOcrLanHeaderBinding>(
                    inflater,
                    R.layout.a7z,
                    parent,
                    false
                )
                HeaderViewHolder(binding)
            } else {
                val binding = DataBindingUtil.inflate<ItemOcrLanBinding>(
                    inflater,
                    R.layout.a7y,
                    parent,
                    false
                )
                LanguageViewHolder(binding)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]

            // Both holder and item types are checked, so a mismatched pair binds nothing.
            if (holder is HeaderViewHolder && item is AdapterItem.Header) {
                holder.binding.tvHeader.text = item.title
            } else if (holder is LanguageViewHolder && item is AdapterItem.LanguageItem) {
                val language = item.language

                holder.binding.tv.text = language.zh
                holder.binding.iv.setImageResource(language.resID)

                // 设置选中状态
                holder.binding.root.isSelected = language.en == currentLan.en
                if (language.en == currentLan.en) {
                    holder.binding.tv.setTypeface(null, Typeface.BOLD)
                    holder.binding.tv.setTextColor(mContext.resources.getColor(R.color.cq))
                } else {
                    holder.binding.tv.setTypeface(null, Typeface.NORMAL)
                    holder.binding.tv.setTextColor(mContext.resources.getColor(R.color.de))
                }

                // 点击事件
                holder.binding.root.setOnClickListener {
                    // Tapping the already-selected language does nothing, so no callback fires and
                    // the dialog stays open.
                    if (language.en != currentLan.en) {
                        currentLan = language
                        onLanguageCb(language)
                        // The whole list is refreshed because the old and new selections may each
                        // occupy two rows.
                        notifyDataSetChanged() // 刷新以更新选中状态
                    }
                }
            }
        }

        override fun getItemCount() = items.size

        class HeaderViewHolder(val binding: ItemOcrLanHeaderBinding) :
            RecyclerView.ViewHolder(binding.root)

        class LanguageViewHolder(val binding: ItemOcrLanBinding) :
            RecyclerView.ViewHolder(binding.root)
    }

    // 构建数据列表：常用语言 + 字母分组
    private fun buildDataList(): List<AdapterItem> {
        // The result is the flat item list shared by the adapter and the sidebar, with headers
        // interleaved before their languages.
        val list = mutableListOf<AdapterItem>()

        // 1. 常用语言（常用列表中的「自动检测」不重复加入）
        list.add(AdapterItem.Header("常用语言"))
        // 源语言时也展示「自动检测」；放在最上面
        if (isFromLan) {
            list.add(AdapterItem.LanguageItem(OCRLanguage.AUTO))
        }

        // Stored entries that no longer match a language are skipped, and AUTO is never added
        // here, so it appears at most once.
        val commonLanguages = getCommonLanguages()
        commonLanguages.forEach { lanEn ->
            OcrLanUtils.findLanguageByEn(lanEn)?.let { lan ->
                if (lan != OCRLanguage.AUTO) {
                    list.add(AdapterItem.LanguageItem(lan))
                }
            }
        }

        // 2. 按拼音首字母分组
        // allLanList 本身不包含「自动检测」
        val groupedLanguages = allLanList
            .groupBy { lan ->
                // 取拼音首字母
                val pinyin = lan.fullPinyin
                // The group key is the first character of fullPinyin, which becomes the header
                // title and sidebar label.
                pinyin.first().toString()
            }

        // Groups are ordered by natural String order of their keys, and entries inside a group by
        // full pinyin. For example, "riyu" and "ruidianyu" both fall under "r", in that order.
        groupedLanguages.toSortedMap().forEach { (letter, languages) ->
            list.add(AdapterItem.Header(letter))
            languages.sortedBy { it.fullPinyin }.forEach { lan ->
                list.add(AdapterItem.LanguageItem(lan))
            }
        }

        return list
    }

    private fun getCommonLanguages(): List<String> {
        // 从 SP 读取常用语言列表
        val key = if (isFromLan) {
            "ocr_common_from_languages"
        } else {
            "ocr_common_to_languages"
        }

        // The stored format is comma-joined en strings. An empty value yields the default trio ZH,
        // EN and ZH_HK.
        val commonStr = SpUtils.getValue(key, "")
        return if (commonStr.isEmpty()) {
            // 默认常用语言
            listOf(OCRLanguage.ZH.en, OCRLanguage.EN.en, OCRLanguage.ZH_HK.en)
        } else {
            commonStr.split(",")
        }
    }

    /**
     * Labels are de-duplicated while keeping list order, giving the common label first and then
     * the sorted letters.
     */
    private fun buildSidebarLabels(dataList: List<AdapterItem>): List<String> {
        val seen = mutableSetOf<String>()
        val labels = mutableListOf<String>()
        dataList.forEach { item ->
            if (item is AdapterItem.Header) {
                val label = when (item.title) {
                    // 侧边栏常用标签简化为「常」
                    "常用语言" -> "常"
                    else -> item.title
                }
                if (label !in seen) {
                    seen.add(label)
                    labels.add(label)
                }
            }
        }
        return labels
    }

    private fun smoothScrollRecyclerToTop(recyclerView: RecyclerView, position: Int) {
        // Any layout manager that is not a LinearLayoutManager makes this return without
        // scrolling.
        val llm = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val smoothScroller = object : LinearSmoothScroller(recyclerView.context) {
            // SNAP_TO_START puts the target header at the top edge rather than just bringing it
            // into view.
            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
        smoothScroller.targetPosition = position
        llm.startSmoothScroll(smoothScroller)
    }

    /**
     * The most recent choice moves to the front and the list is capped at three. With A,B,C
     * stored, picking D gives D,A,B, and picking B gives B,A,C. When nothing is stored, the
     * default trio is the starting list.
     */
    fun updateCommonLanguages(language: OCRLanguage) {
        if (language == OCRLanguage.AUTO) return // 自动检测不加入常用

        val key = if (isFromLan) {
            "ocr_common_from_languages"
        } else {
            "ocr_common_to_languages"
        }

        val currentCommon = getCommonLanguages().toMutableList()

        // 移除已存在
        currentCommon.remove(language.en)

        // 插入到最前（如果超过3个则只保留最新3个）
        currentCommon.add(0, language.en)

        // Trimming the subList view removes the trailing entries from currentCommon itself.
        if (currentCommon.size > 3) {
            currentCommon.subList(3, currentCommon.size).clear()
        }

        SpUtils.putValue(key, currentCommon.joinToString(","))
    }


    /**
     * These overrides supply the size, gravity and animation values that BaseDialogFragment
     * consumes.
     */
    override val layoutWidthDp: Int get() {
        return -1
    }

    override val layoutHeightDp: Int get() {
        return 500
    }

    override val isGravityBottom: Boolean get() {
        return true
    }

    override fun customAni(): Int {
        return 1
    }
}
