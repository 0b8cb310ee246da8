/*
 * Shows a checkable list of the words passed in the intent's "list" extra and sends the chosen
 * ones to an add-to-book dialog. Each row's meaning and phonetic symbol are filled in lazily. The
 * first 20 rows load at start. After that, the visible rows plus the one before them load whenever
 * scrolling stops. Lookups run on an IO coroutine: the local search engine first, then the
 * network. Loaded positions are queued in refreshPositions under a lock and redrawn on the main
 * thread only while the list is idle.
 */
package com.velberia.glossary

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.Application.KApp
import com.velberia.R
import com.velberia.bean.BaseInfoBean
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.ActivityAddGlossaryListBinding
import com.velberia.databinding.ItemAddGlossaryListBinding
import com.velberia.glossary.widget.WordAddToBookDialog
import com.velberia.net.HttpHelper
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.XiaobaiUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AddGlossaryListActivity : BaseCoroutineActivity<ActivityAddGlossaryListBinding>() {
    override fun getLayout() = R.layout.ad

    lateinit var addGlossaryAdapter: AddGlossaryAdapter
    val xiaobaiUtil: XiaobaiUtil by lazy { XiaobaiUtil(mContext) }
    lateinit var mLinearLayoutManager: LinearLayoutManager
    /**
     * Read once, on first use; the default "USA" means an unset preference selects the US symbol.
     */
    val isUSVoice by lazy { SpUtils.getValue("VoiceFlag", "USA") == "USA" }
    /**
     * Used as a set of row positions. The IO coroutine fills it and the main thread drains it, so
     * both sides lock it, and a position queued twice is notified once.
     */
    val refreshPositions: HashMap<Int, Int> = HashMap()

    override fun initView() {
        initRv()

        dataBinding.tvAllSelect.setOnClickListener {
            dataBinding.cbAll.isChecked = !dataBinding.cbAll.isChecked
            handleAllSelect()
        }
        dataBinding.cbAll.setOnCheckedChangeListener { buttonView, isChecked ->
            handleAllSelect()
        }

        loadData(true)

        dataBinding.btNext.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // An empty selection still opens the dialog, with an empty list.
            val checkList = addGlossaryAdapter.items.filter { it.isCheck }
            val addList = checkList.map { it.word }
            WordAddToBookDialog(addList, false) {
                // Only a true result logs the count, shows the toast, posts the completion event
                // and closes the screen.
                if (it) {
                    KsoStatic.onEvent(
                        EventParcel.newBuilder()
                            .eventName("wordnote_add_finish")
                            .eventParam("num", addList.size)
                            .eventType(EventType.GENERAL)
                            .build()
                    )
                    KToast.show(mContext, "添加成功")
                    EventBusUtils.postEvent("add_glossary_complete", true)
                    finish()
                }
            }.show(supportFragmentManager)
        }
    }

    private fun handleAllSelect() {
        // Every row may change, hence the full redraw. The count is recounted from the items; for
        // example, 12 items all set to checked shows "已选 12 个单词".
        addGlossaryAdapter.items.forEach { it.isCheck = dataBinding.cbAll.isChecked }
        addGlossaryAdapter.notifyDataSetChanged()
        dataBinding.tvCount.text = "已选 ${addGlossaryAdapter.items.count { it.isCheck }} 个单词"
    }

    private fun initRv() {
        // A missing extra gives an empty adapter, and every later load then takes an empty
        // sublist.
        val list = intent?.getStringArrayListExtra("list") ?: emptyList()
        mLinearLayoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        dataBinding.rv.layoutManager = mLinearLayoutManager
        addGlossaryAdapter = AddGlossaryAdapter().apply {
            // The index is stored so the loader can later notify exactly this row.
            items.addAll(list.mapIndexed { index, s -> AddGlossaryData(s, position = index) })
            addOnSelectListener {
                dataBinding.tvCount.text = "已选 $it 个单词"
            }
        }
        dataBinding.rv.adapter = addGlossaryAdapter
        dataBinding.rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Loading waits until scrolling settles rather than running on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadData(false)
                }
            }
        })
    }

    fun refreshAdapter() {
        // While scrolling, queued positions stay in the map and are flushed by the refresh that
        // follows the next load.
        if (dataBinding.rv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            synchronized(refreshPositions) {
                for (entry in refreshPositions) {
                    addGlossaryAdapter.notifyItemChanged(entry.key)
                }
                refreshPositions.clear()
            }
        }
    }

    // Fills in meaning and phonetic symbol for the first page or the visible range of words.
    fun loadData(isFirstLoad: Boolean) {
        // The sublists below are views of the adapter's own items, so the loader writes straight
        // into the row objects.
        launch(context = Dispatchers.IO) {
            val list = if (isFirstLoad) {
                // At most 20 rows; with 7 items this is rows 0 to 6.
                addGlossaryAdapter.items.subList(0, Math.min(addGlossaryAdapter.itemCount, 20))
            } else {
                // Starts one row before the first visible row, clamped at 0. For example, with
                // rows 5 to 12 visible and 50 items, this gives subList(4, 13). With no rows laid
                // out, both ends become 0 and nothing loads.
                val startPosition = Math.max(
                    0,
                    mLinearLayoutManager.findFirstVisibleItemPosition() - 1
                )
                val endPosition = Math.max(
                    Math.min(
                        mLinearLayoutManager.findLastVisibleItemPosition() + 1,
                        addGlossaryAdapter.itemCount
                    ), 0
                )
                KLog.d("startPosition = $startPosition    endPosition = $endPosition")
                addGlossaryAdapter.items.subList(startPosition, endPosition)
            }
            list.forEach {
                // Skips rows that are already filled, so repeated scrolls do not look them up
                // again.
                if (!it.isLoadData) {
                    val word = it.word
                    val string =
                        KApp.getApplication().kSearchEngine.getSimpleWordLine(word)
                    val bean = xiaobaiUtil.getOnlyBaseInfoBeanForEBook(string)
                    var baseInfoBean: BaseInfoBean? = if (bean.isNotEmpty()) {
                        bean[0]
                    } else {
                        null
                    }
                    // The network is tried only when the local lookup finds nothing. isLoadNet is
                    // set only on success, so a failed fetch is retried on a later scroll.
                    if (bean.isEmpty() && !it.isLoadNet) {
                        val pair = HttpHelper.getInstance().loadWordFromNetSync(word)
                        if (pair.first && pair.second != null) {
                            it.isLoadNet = true
                            baseInfoBean = pair.second
                        }
                    }
                    // With no result, isLoadData stays false and the row keeps its placeholder
                    // until a later attempt.
                    baseInfoBean?.apply {
                        if (shiyiBeans.isNotEmpty()) {
                            // Only the first sense is shown: its part of speech followed by its
                            // meaning.
                            it.mean = shiyiBeans[0].cixing + shiyiBeans[0].shiyi
                        }
                        // The voice preference picks the accent. An empty symbol for that accent
                        // leaves the row's symbol blank.
                        if (isUSVoice) {
                            if (usSymbol.length > 0) {
                                it.symbol = "美 /" + this.usSymbol + "/"
                            }
                        } else {
                            if (ukSymbol.length > 0) {
                                it.symbol = "英 /" + this.ukSymbol + "/"
                            }
                        }
                        it.isLoadData = true
                        // Locked because refreshAdapter iterates and clears this map on the main
                        // thread.
                        synchronized(refreshPositions) {
                            refreshPositions.put(it.position, it.position)
                        }
                    }
                }
            }
            withContext(Dispatchers.Main) {
                refreshAdapter()
            }
        }
    }

    /**
     * The loader and the adapter change these fields in place; position is the row's index in the
     * adapter.
     */
    data class AddGlossaryData(
        val word: String = "", var symbol: String = "",
        var mean: String = "", var isLoadNet: Boolean = false,
        var isLoadData: Boolean = false, var isCheck: Boolean = false,
        val position: Int = -1
    )

    inner class AddGlossaryAdapter : BaseAdapter<AddGlossaryData, ItemAddGlossaryListBinding>() {
        private var mOnSelectListener: (Int) -> Unit = {}
        override fun getLayoutRes(position: Int) = R.layout.a16

        override fun bind(position: Int, binding: ItemAddGlossaryListBinding, item: AddGlossaryData) {
            with(binding) {
                tvWord.text = item.word
                tvSymbol.text = item.symbol
                // Shows the loading text until a meaning arrives. A word with no senses keeps this
                // text even after loading.
                tvMean.text = item.mean.run {
                    ifEmpty { "正在加载中..." }
                }
                cb.isChecked = item.isCheck
                root.setOnClickListener {
                    cb.isChecked = !cb.isChecked
                    item.isCheck = cb.isChecked
                    // Reports the total number of checked items, not the change, so the count
                    // label can be set directly.
                    mOnSelectListener(items.count { it.isCheck })
                }
            }
        }

        fun addOnSelectListener(l: (Int) -> Unit) {
            mOnSelectListener = l
        }
    }
}
