/*
 * Shows a bottom floating layer that lists a book's words, highlights the row at `position` and
 * marks it as playing when `isPlaying` is set. Callers load data with `initWordData`, then call
 * `show` with a start index and a selection callback. `initView` builds the list and scrolls to
 * that index once layout is done. A row whose stored `mean` is missing or not in the new format
 * shows a loading placeholder and, only while the list is idle, queues a `SearchRunnable` on an IO
 * thread. That runnable tries a local lookup, falls back to a remote request, writes the result
 * back into the `WordData`, and posts text changes to the main-thread handler, checking view tags
 * so that a recycled row is not overwritten with another word's result.
 */
package com.velberia.walkman.view

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.bean.BaseInfoBean
import com.velberia.bean.ShiyiBean
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.Const
import com.velberia.ciba.base.utils.Crypto
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.MD5Calculator
import com.velberia.ciba.base.utils.PowerThreadPool
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer
import com.velberia.util.BaseInfoUtils
import com.velberia.util.XiaobaiUtil
import com.velberia.walkman.IWalkmanModuleMigrationTempCallback
import com.velberia.walkman.WalkmanAppDelegate
import com.velberia.walkman.data.WordData
import com.velberia.walkman.databinding.BottomLayerWordListBinding
import com.velberia.walkman.databinding.ItemWalkmanWordListBinding
import com.zhy.http.okhttp.OkHttpUtils
import java.net.URLEncoder
import kotlin.math.max
import org.json.JSONObject

class WordListBottomLayer : BaseBottomFloatingLayer() {
    lateinit var binding: BottomLayerWordListBinding
    /**
     * The adapter is built on this same list, so `initWordData` changes are visible to it without
     * a copy; changes made after `initView` need a notify to appear.
     */
    private val wordDataList = ArrayList<WordData>()
    /**
     * Index of the highlighted row, assigned by `show` and `notifyDataChange` and read in
     * `initView`'s posted scroll and in every `onBind`.
     */
    var position = 0
    var isPlaying = false
    lateinit var onItemClickListener: (Int) -> Unit
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Last scroll state seen by the listener; `onBind` reads it to skip lookups while the list is
     * dragging or settling.
     */
    var mScrollState = 0
    private var mBookName = ""
    private var mOnClickChooseBook: () -> Unit = {}
    /**
     * `SearchRunnable` runs off the main thread, so every view change it makes is posted through
     * this main-looper handler.
     */
    val handler = Handler(Looper.getMainLooper())
    val migrationCallback: IWalkmanModuleMigrationTempCallback? =
        WalkmanAppDelegate.instance?.migrationTempCallback

    fun initWordData(data: List<WordData>, bookName: String) {
        wordDataList.clear()
        wordDataList.addAll(data)
        mBookName = bookName
    }

    fun setOnClickChooseBookListener(onClick: () -> Unit) {
        mOnClickChooseBook = onClick
    }

    override fun initView(view: View) {
        // The count is taken when the view is built, e.g. 120 words gives "Name (120词)".
        binding.tvBookName.text = "${mBookName} (${wordDataList.size}词)"
        binding.llBookName.setOnClickListener {
            // A tap that `fastClick` reports as too quick is ignored.
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            mOnClickChooseBook()
            dismiss()
        }
        binding.recyclerView.adapter = WordAdapter(wordDataList)
        linearLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.layoutManager = linearLayoutManager
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                mScrollState = newState
                // Rows bound during a scroll only got the placeholder and no lookup. Rebinding
                // once the list is idle lets `onBind` queue lookups for the rows still lacking a
                // new-format `mean`.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }
            }
        })
        // Posting defers the scroll until the list has laid out, and reads `position` at that
        // later moment.
        binding.recyclerView.post {
            linearLayoutManager.scrollToPositionWithOffset(position, 0)
        }
    }

    override fun getLayoutView(inflater: LayoutInflater): View {
        binding = BottomLayerWordListBinding.inflate(inflater)
        return binding.root
    }

    fun show(
        fragmentManager: FragmentManager,
        position: Int,
        onItemSelectedListener: (Int) -> Unit
    ) {
        // `position` and the listener are assigned right after `show`; the scroll in `initView`
        // reads `position` only inside a posted block, and a row click invokes the lateinit
        // listener, so both must be set before either runs.
        show(fragmentManager)
        this.position = position
        this.onItemClickListener = onItemSelectedListener
    }

    /**
     * Clamps the index into the list, e.g. with 10 words 12 becomes 9 and -3 becomes 0. The rebind
     * requested first happens later, so the highlight uses the clamped value stored below.
     */
    fun notifyDataChange(position: Int) {
        var position = position
        binding.recyclerView.adapter?.notifyDataSetChanged()
        position = max(position, 0)
        if (position >= wordDataList.size) {
            position = wordDataList.size - 1
        }
        this.position = position
        linearLayoutManager.scrollToPositionWithOffset(position, 0)
    }

    override fun getTitle(): String {
        return "播放列表"
    }

    inner class WordAdapter(private val items: List<WordData>) :
        RecyclerView.Adapter<WordHolder>() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): WordHolder {
            val binding =
                ItemWalkmanWordListBinding.inflate(layoutInflater,parent,false)
            return WordHolder(binding)
        }

        override fun onBindViewHolder(
            holder: WordHolder,
            position: Int,
        ) {
            // Binds only indexes that exist in `items`.
            if (position < items.size) {
                holder.onBind(position, items[position])
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }

    inner class WordHolder(private val holderBinding: ItemWalkmanWordListBinding) : RecyclerView.ViewHolder(holderBinding.root) {

        fun onBind(position: Int, data: WordData) {
            KLog.d("WordListBottomLayer onBind  "+position+"   "+data+"  "+ this@WordListBottomLayer.position +"  "+isPlaying)

            holderBinding.tvWord.text = data.word
            // Holders are recycled, so the symbol is cleared, and both tags record the word this
            // row now shows. `SearchRunnable` compares its word with these tags before writing.
            holderBinding.tvSymbol.text = ""
            holderBinding.tvSymbol.tag = data.word
            holderBinding.tvMean.tag = data.word
            holderBinding.root.setOnClickListener {
                // The index is captured at bind time; a rebind refreshes it.
                onItemClickListener.invoke(position)
                dismiss()
            }
            val mean = data.mean
            // A lookup is needed when `mean` is null or blank, when `migrationCallback` is null,
            // or when it does not report the new format. The `!= true` check covers both false and
            // null.
            if (mean.isNullOrBlank() || migrationCallback?.checkWordMeanFormatIsNew(mean) != true) {
                holderBinding.tvMean.text = "释义正在加载中…"
                // Lookups start only while idle; otherwise the idle rebind starts them later.
                if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    PowerThreadPool.ioThread (SearchRunnable(data,holderBinding.tvSymbol,holderBinding.tvMean))
                }
            } else {
                // Reaching this branch means `migrationCallback` is non-null and `mean` is in the
                // new format.
                val baseInfoBeanList = migrationCallback.getBaseInfoBeanListFromNewFormatMean(mean, data.symbol ?: "")
                // Shows the first definition of the first entry as `cixing` followed directly by
                // `shiyi`.
                val shiYiBean = baseInfoBeanList.get(0).shiyiBeans?.get(0)
                holderBinding.tvMean.text = "${shiYiBean?.cixing}${shiYiBean?.shiyi}"
                // Only a stored "VoiceFlag" exactly equal to "UK" picks the UK symbol; any other
                // value, including the default "USA", picks the US symbol. An empty symbol leaves
                // the line blank.
                if (SharedPreferencesHelper.getStringValue(
                        context,
                        "VoiceFlag",
                        "USA"
                    ) == "UK"
                ) {
                    if (baseInfoBeanList[0].ukSymbol!= null && baseInfoBeanList[0].ukSymbol.isNotEmpty()) {
                        holderBinding.tvSymbol.text = "英 /${baseInfoBeanList[0].ukSymbol}/"
                    }
                } else {
                    if (baseInfoBeanList[0].usSymbol!= null && baseInfoBeanList[0].usSymbol.isNotEmpty()) {
                        holderBinding.tvSymbol.text = "美 /${baseInfoBeanList[0].usSymbol}/"
                    }
                }
            }

            // Only the row matching the layer's `position` gets the highlight colours and, when
            // playing, the animated indicator.
            if (this@WordListBottomLayer.position == position) {
                holderBinding.tvWord.setTextColor(requireContext().resources.getColor(R.color.cq))
                holderBinding.tvSymbol.setTextColor(requireContext().resources.getColor(R.color.cq))
                holderBinding.tvMean.setTextColor(requireContext().resources.getColor(R.color.cq))
                if (isPlaying) {
                    holderBinding.ivPlaying.visibility = View.VISIBLE
                    holderBinding.ivPlaying.startPlayback()
                } else {
                    holderBinding.ivPlaying.visibility = View.INVISIBLE
                }
            } else {
                holderBinding.tvWord.setTextColor(requireContext().resources.getColor(R.color.de))
                holderBinding.tvSymbol.setTextColor(requireContext().resources.getColor(R.color.dm))
                holderBinding.tvMean.setTextColor(requireContext().resources.getColor(R.color.dk))
                holderBinding.ivPlaying.visibility = View.INVISIBLE
            }
        }

    }

    /**
     * Holds the row's two views as they were at bind time; the tags on them show whether the row
     * still displays `wordData`.
     */
    inner class SearchRunnable(
        private val wordData: WordData,
        private val tvSymbol: TextView,
        private val tvMean: TextView
    ) : Runnable {

        override fun run() {
            searchWord()
        }

        private fun searchWord() {
            val xiaobaiUtil = XiaobaiUtil(context)
            // The local line comes from the callback's search engine; if it yields entries, no
            // network call is made.
            val line = migrationCallback?.getSearchEngine()?.getSimpleWordLine(wordData.word)
            val baseInfoBeanList = xiaobaiUtil.getOnlyBaseInfoBeanForEBook(line)
            if (baseInfoBeanList.isNotEmpty()) {
                afterResult(baseInfoBeanList)
            } else {
                loadFromRemote(wordData.word)
            }
        }

        private fun afterResult(baseInfoBeanList: MutableList<com.velberia.bean.BaseInfoBean>) {
            // If the row was rebound to another word, nothing is stored or shown for this result.
            if (tvMean.tag == wordData.word) {
                getExplainAndInsert(baseInfoBeanList,wordData)
                // Fills a fallback text when the formatted `mean` came out empty.
                if (wordData.mean.isNullOrEmpty()){
                    wordData.mean = "点击查看详细释义"
                }
                if (baseInfoBeanList.size > 0) {
                    val baseInfoBean: BaseInfoBean = baseInfoBeanList[0]
                    val shiYiBean: ShiyiBean = baseInfoBean.shiyiBeans[0]
                    val mean = "${shiYiBean.cixing}${shiYiBean.shiyi}"
                    handler.post {
                        tvMean.text = mean
                    }

                    // Symbols are written only while the dialog is still showing and the symbol
                    // view still belongs to this word.
                    if (dialog != null && dialog!!.isShowing) {
                        if (tvSymbol.tag == wordData.word) {
                            if (SharedPreferencesHelper.getStringValue(context , "VoiceFlag", "USA") == "UK") {
                                if (!TextUtils.isEmpty(baseInfoBeanList[0].ukSymbol)) {
                                    handler.post { tvSymbol.text = "英 /${baseInfoBeanList[0].ukSymbol}/" }
                                }
                            } else {
                                if (!TextUtils.isEmpty(baseInfoBeanList[0].usSymbol)) {
                                    handler.post { tvSymbol.text = "美 /${baseInfoBeanList[0].usSymbol}/" }
                                }
                            }
                        }
                    }
                } else {
                    handler.post {
                        tvMean.text = "点击查看详细释义"
                    }
                }
            }
        }

        /**
         * 将数据组成格式存储
         */
        private fun getExplainAndInsert(
            baseInfoBeanList: MutableList<com.velberia.bean.BaseInfoBean>,
            wordData: WordData
        ) {
            // Builds the stored format. Symbols become "uk|us|tts<=>" per entry. Definitions
            // become "cixing|shiyi<->" each, and each entry ends with "<=>". For example, one
            // entry with definitions n./a and v./b gives "n.|a<->v.|b<-><=>".
            var wordKSstr = ""
            var explainKSStr = ""
            for (item in baseInfoBeanList) {
                wordKSstr += item.ukSymbol + "|" + item.usSymbol + "|" + item.ttsSymbol + "<=>"
                for (shiyi in item.shiyiBeans) {
                    explainKSStr += shiyi.cixing + "|" + shiyi.shiyi + "<->"
                }
                explainKSStr += "<=>"
            }
            wordData.mean = explainKSStr
            wordData.symbol = wordKSstr
        }

        private fun loadFromRemote(word: String) {
            // The cache key is the MD5 of the request URL followed by the word.
            val cacheKey = MD5Calculator.calculateMD5(Const.SEARCH_NET_WORD_NEW_URL_V2 + word)
            try {
                val getBuilder = OkHttpUtils.get()
                getBuilder.url(Const.SEARCH_NET_WORD_NEW_URL_V2)
                getBuilder.params(createPostRequest(word))
                val request = getBuilder.build()
                request.cache(cacheKey)
                // A blocking call, made on the IO thread that runs this runnable. A non-200 code
                // or any exception, including JSON errors in `parseNetResult`, ends in `onFailed`.
                val response = request.execute()
                if (response.code == 200) {
                    val responseBody = response.body
                    parseNetResult(responseBody!!.string())
                } else {
                    onFailed()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                onFailed()
            }
        }

        private fun createPostRequest(word: String): MutableMap<String, String> {
            // The word is URL-encoded before it goes into the map. The signature is computed over
            // the finished map, so it is added last.
            val encode = URLEncoder.encode(word)
            val params = WalkmanAppDelegate.getCommonParams()
            params["list"] = "100,7"
            params["translateType"] = "-1"
            params["word"] = encode
            params["signature"] = WalkmanAppDelegate.getSignatureWithPath(params, Const.SEARCH_NET_WORD_NEW_URL_V2, Crypto.getOxfordDownloadSecret())
            return params
        }

        private fun parseNetResult(res: String) {
            val jObj = JSONObject(res)
            val messageObj = jObj.getJSONObject("message")
            // The remote result is used only when "baesInfo" is present with `translate_type`
            // other than 3, `isCn` is false and `translateType` is 1 or 2. In other non-failure
            // cases the row keeps its placeholder.
            if (!messageObj.isNull("baesInfo") && messageObj.getJSONObject("baesInfo").optInt("translate_type") != 3) {
                val baseInfoJson: JSONObject? = messageObj.optJSONObject("baesInfo")
                val translateXiaobaiBean = BaseInfoUtils.getTranslateXiaobaiBean(baseInfoJson)
                if (!translateXiaobaiBean.isCn) {
                    if (translateXiaobaiBean.translateType == 1 || translateXiaobaiBean.translateType == 2) {
                        val baseInfoBeanList = translateXiaobaiBean.baseInfo
                        getExplainAndInsert(baseInfoBeanList,wordData)
                        afterResult(baseInfoBeanList)
                    }
                }
            } else {
                onFailed()
            }
        }

        /**
         * The fallback text replaces the placeholder only if the row still shows this word.
         */
        private fun onFailed() {
            if (tvMean.tag == wordData.word) {
                handler.post {
                    tvMean.text = "点击查看详细释义"
                }
            }
        }
    }
}
