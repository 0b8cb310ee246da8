/*
 * Runs a lightweight dictionary lookup screen that switches between a landing state and a search
 * state by toggling view visibility. Typing in etSearch drives doSearchWordIndex, which fetches
 * suggestion words off the main thread and feeds MainSimpleAdapter. Tapping a suggestion or
 * pressing the keyboard search action calls doSearchWord, which turns TranslateModel output into
 * meaning rows, phonetic labels and exam tags. The back button and ivBack both return to the
 * landing state through onClickBack. Coroutines run in a MainScope owned by the activity and
 * cancelled in onDestroy, and mAdapter must be created in initRv before any text change can reach
 * it.
 */
package com.velberia

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.bean.BaseInfoBean
import com.velberia.bean.ShiyiBean
import com.velberia.ciba.base.adapter.BaseAdapter
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.databinding.ActivityMainSimpleBinding
import com.velberia.databinding.ItemMainSimpleBinding
import com.velberia.databinding.LayoutMainSimpleMeanBinding
import com.velberia.util.BaseInfoUtils
import com.velberia.util.TranslateModel
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own CoroutineScope, so bare launch calls in this class start on the main dispatcher
 * and end with the activity.
 */
class MainSimpleActivity : AppCompatActivity(), CoroutineScope {

    private val mainScope = MainScope()
    /**
     * Delegating to mainScope ties every coroutine launched here to one job, so the single cancel
     * in onDestroy stops any pending suggestion lookup.
     */
    override val coroutineContext: CoroutineContext
        get() = mainScope.coroutineContext

    lateinit var dataBinding: ActivityMainSimpleBinding

    lateinit var mAdapter: MainSimpleAdapter
    val mModel = TranslateModel.getInstance()
    /**
     * Holds the most recent suggestion lookup so the next keystroke can cancel it; it stays null
     * until the first non-empty input.
     */
    private var indexJob: Job? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflates the layout and keeps its binding; all later view access goes through
        // dataBinding, so it must be set before initView runs.
        dataBinding = DataBindingUtil.setContentView(this, R.layout.de)
        dataBinding.lifecycleOwner = this

        initView()
    }


    private fun initView() {
        // Enters search mode: hides the landing search box and logo and shows the edit bar and
        // suggestion list.
        dataBinding.llSearch.setOnClickListener {
            // When CommonUtils.fastClick() returns true the tap is dropped, so rapid repeats do
            // not toggle the views twice.
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            dataBinding.llSearch.visibility = View.GONE
            dataBinding.ivLogo.visibility = View.GONE
            dataBinding.rlEditBar.visibility = View.VISIBLE
            dataBinding.rv.visibility = View.VISIBLE
        }

        dataBinding.ivBack.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            onClickBack()
        }

        initTvBottom()
        initRv()
        initEt()
    }

    /**
     * Restores the landing state. Clearing etSearch fires onTextChanged with empty text, which
     * hides ivClear, and clearData then empties any suggestions already shown.
     */
    private fun onClickBack() {
        dataBinding.etSearch.setText("")
        mAdapter.clearData();
        dataBinding.llSearch.visibility = View.VISIBLE
        dataBinding.ivLogo.visibility = View.VISIBLE
        dataBinding.rlEditBar.visibility = View.GONE
        dataBinding.rv.visibility = View.GONE
        dataBinding.llResult.visibility = View.GONE
        dataBinding.llNoResult.visibility = View.GONE
    }

    private fun initTvBottom() {
        val str = "您当前处于访客模式，使用完整服务请点击此处"
        // The clickable phrase is located inside the constant text: the text has 21 characters and
        // the phrase starts at index 17, so colour dk covers 0 to 17 while colour d0 and the click
        // handler cover 17 to 21.
        val startIndex = str.indexOf("点击此处")
        val endIndex = startIndex + "点击此处".length

        val spannableString = SpannableString(str)
        val foregroundColorSpan0 = ForegroundColorSpan(resources.getColor(R.color.dk))
        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.d0))

        val clickableSpan = object : ClickableSpan() {
            // Leaves guest mode: stores simple_mode as false, opens NewStartActivity and finishes
            // this screen so Back does not return here.
            override fun onClick(widget: View) {
                KLog.d("clickableSpan2")
                SpUtils.putValue("simple_mode", false)
                val intent = Intent(this@MainSimpleActivity, NewStartActivity::class.java)
                startActivity(intent)
                this@MainSimpleActivity.finish()
            }

            // Not calling super skips the default link colour and underline, so the
            // ForegroundColorSpan alone decides the phrase colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        spannableString.setSpan(clickableSpan, startIndex, endIndex, 33)
        spannableString.setSpan(foregroundColorSpan0, 0, startIndex, 33)
        spannableString.setSpan(foregroundColorSpan, startIndex, endIndex, 33)
        dataBinding.tvBottom.setClickable(true)
        // LinkMovementMethod routes touches to the ClickableSpan; highlight colour 0 keeps the
        // tapped phrase from being shaded.
        dataBinding.tvBottom.setMovementMethod(LinkMovementMethod.getInstance())
        dataBinding.tvBottom.setHighlightColor(0)
        dataBinding.tvBottom.setText(spannableString)
    }

    private fun initRv() {
        mAdapter = MainSimpleAdapter(this)
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        dataBinding.rv.layoutManager = layoutManager
        dataBinding.rv.adapter = mAdapter
    }


    private fun initEt() {
        // Clearing the text goes through the same watcher, which hides ivClear and both result
        // panels.
        dataBinding.ivClear.setOnClickListener {
            dataBinding.etSearch.setText("")
        }
        dataBinding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any change, including a deletion, hides the previous results so a stale answer
                // never stays under edited text.
                if (s == null) {
                    return
                }
                dataBinding.llResult.visibility = View.GONE
                dataBinding.llNoResult.visibility = View.GONE
                if (s.isNotEmpty()) {
                    dataBinding.ivClear.visibility = View.VISIBLE

                    // Each keystroke starts its own lookup and cancels the previous one, so an
                    // older list cannot overwrite a newer one.
                    doSearchWordIndex("" + s)

                } else {
                    dataBinding.ivClear.visibility = View.GONE
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        // Only IME_ACTION_SEARCH starts a full lookup, but the listener reports every action as
        // handled.
        dataBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearchWord()
            }
            true
        }
    }

    fun doSearchWordIndex(word: String) {
        indexJob?.cancel()
        indexJob = launch(Dispatchers.IO) {
            val indexWordListForWord = mModel.getIndexWordListForWord(word);
            val list = ArrayList<MainSimpleSearchIndexBean>()
            // A null result yields an empty list, which still reaches setData and clears the
            // previous suggestions; empty strings are skipped, so ["apple", "", "apply"] adds two
            // rows.
            if (indexWordListForWord != null) {
                var item: MainSimpleSearchIndexBean
                for (index in indexWordListForWord) {
                    KLog.d("doSearchWordIndex = " + index)
                    if (index.isNotEmpty()) {
                        // explain is left blank, so tvExplain in each row shows nothing.
                        item = MainSimpleSearchIndexBean(index, "")
                        list.add(item)
                    }
                }
            }
            // The adapter is changed only on the main thread, hence the switch back before
            // setData.
            withContext(Dispatchers.Main) {
                mAdapter.setData(list)
            }
        }

    }

    /**
     * An empty word argument marks the keyboard-action path: the text is read from etSearch, and
     * if that is also empty the call returns after only hiding the keyboard.
     */
    fun doSearchWord(word: String = "") {
        ControlSoftInput.hideSoftInput(this)
        var word = word
        if (word.isEmpty()) {
            word = dataBinding.etSearch.text.toString()
            if (word.isEmpty()) {
                return
            }
        }
        val translate = mModel.getWordLineForWord(word)
        val xiaobaiBean = BaseInfoUtils.getTranslateXiaobaiBean(translate)

        // A word counts as missing only when both baseInfo and mNewCnFormatBeanList are null or
        // empty; in that case only llNoResult is shown and the result panel stays hidden.
        var isNoWord = false
        if (xiaobaiBean.baseInfo == null || xiaobaiBean.baseInfo.isEmpty()) {
            if (xiaobaiBean.mNewCnFormatBeanList == null || xiaobaiBean.mNewCnFormatBeanList.isEmpty()) {
                isNoWord = true
            }
        }
        if (isNoWord) {
            dataBinding.llNoResult.visibility = View.VISIBLE
            return
        }
        val list: ArrayList<ShiyiBean>
        // Only the first baseInfo entry is displayed, with its meanings and phonetics; the loop
        // above only logs.
        if (xiaobaiBean.baseInfo != null && xiaobaiBean.baseInfo.isNotEmpty()) {
            for (baseInfo in xiaobaiBean.baseInfo) {
                KLog.d("info =  " + baseInfo)
            }
            val baseInfo0 = xiaobaiBean.baseInfo[0]
            if (baseInfo0 != null) {
                list = baseInfo0.shiyiBeans
                meansToDes(list)
                symbolToDes(baseInfo0)
            }
        } else if (xiaobaiBean.isNewCnFormat) {
            // New-format entries are flattened: every name in each nested word list of the first
            // entry becomes one ShiyiBean with an empty cixing, so its part-of-speech label is
            // hidden.
            if (xiaobaiBean.mNewCnFormatBeanList != null && xiaobaiBean.mNewCnFormatBeanList.isNotEmpty()) {

                for (cnFormatBean in xiaobaiBean.mNewCnFormatBeanList) {
                    KLog.d("mNewCnFormatBeanList = " + cnFormatBean);
                }
                val list = ArrayList<ShiyiBean>()
                val wordItem = xiaobaiBean.mNewCnFormatBeanList[0]
                for (singleWord in wordItem.word) {
                    for (word in singleWord.word) {
                        val shiyiBean = ShiyiBean()
                        shiyiBean.cixing = ""
                        shiyiBean.shiyi = word.word_name
                        list.add(shiyiBean);
                    }
                }
                meansToDes(list);
            }
        }

        // tags is optional; when it is null, tvResultTag keeps whatever text it already had.
        xiaobaiBean.tags?.apply {
            tagToDes(this)
        }

        KLog.d("translateXiaobaiBean 0000  strSymbol = " + xiaobaiBean.strSymbol
                + "   meaning = " + xiaobaiBean.meaning
                + "   onlyAllMean = " + xiaobaiBean.onlyAllMean)

        // The result panel appears only after the meanings have been filled in.
        dataBinding.llResult.visibility = View.VISIBLE
        dataBinding.tvResultWord.text = word

    }

    /**
     * Keeps child 0 of llMean and removes the rest before adding rows, so repeated searches do not
     * stack meanings; with 4 children, removeViews(1, 3) leaves only the first.
     */
    private fun meansToDes(list: ArrayList<ShiyiBean>) {
        if (dataBinding.llMean.childCount > 1) {
            dataBinding.llMean.removeViews(1, dataBinding.llMean.childCount - 1)
        }
        for (shiyiBean in list) {
            val mBinding: LayoutMainSimpleMeanBinding = DataBindingUtil.inflate(layoutInflater, R.layout.abr, dataBinding.llMean, false)
            if (shiyiBean.cixing.isEmpty()) {
                mBinding.tvCx.visibility = View.GONE
            } else {
                mBinding.tvCx.visibility = View.VISIBLE
                mBinding.tvCx.text = shiyiBean.cixing
            }
            mBinding.tvMean.text = shiyiBean.shiyi
            dataBinding.llMean.addView(mBinding.root)
        }
    }

    /**
     * Maps known tag codes 0 to 6 to exam labels and ignores others; [2, 9, 4] builds
     * "CET4/TOEFL/", which the trim below turns into "CET4/TOEFL". An empty or all-unknown list
     * yields an empty label.
     */
    private fun tagToDes(list: List<Int>) {
        val titles = StringBuilder()
        for (tag in list) {
            var str = ""
            when (tag) {
                0 -> {
                    str = "考研"
                }
                1 -> {
                    str = "CET6"
                }
                2 -> {
                    str = "CET4"
                }
                3 -> {
                    str = "GRE"
                }
                4 -> {
                    str = "TOEFL"
                }
                5 -> {
                    str = "IELTS"
                }
                6 -> {
                    str = "高中"
                }
            }
            if (str.isNotEmpty()) {
                titles.append(str).append("/")
            }
        }
        // Drop the trailing separators
        var value = ""
        // Scanning backwards, the first character that is not '/' marks where the label ends; if
        // titles is empty, value stays empty.
        for (i in titles.indices.reversed()) {
            if (titles[i] != '/') {
                value = titles.substring(0, i + 1)
                break
            }
        }
        dataBinding.tvResultTag.text = value
    }

    /**
     * Phonetics fill the first free slot: with only a US form it goes in tvSymbol1, and tvSymbol2
     * is used only when both exist. tvSymbol2 is hidden unless both exist, and tvSymbol1 is hidden
     * only when both are empty.
     */
    private fun symbolToDes(baseInfo: BaseInfoBean) {
        val uk = baseInfo.ukSymbol
        val us = baseInfo.usSymbol
        dataBinding.tvSymbol2.visibility = View.GONE
        if (uk.isNotEmpty()) {
            dataBinding.tvSymbol1.visibility = View.VISIBLE
            dataBinding.tvSymbol1.text = "英/$uk/"
        }
        if (us.isNotEmpty()) {
            if (uk.isEmpty()) {
                dataBinding.tvSymbol1.visibility = View.VISIBLE
                dataBinding.tvSymbol1.text = "美/$us/"
            } else {
                dataBinding.tvSymbol2.visibility = View.VISIBLE
                dataBinding.tvSymbol2.text = "美/$us/"
            }
        }
        if (uk.isEmpty() && us.isEmpty()) {
            dataBinding.tvSymbol1.visibility = View.GONE
            dataBinding.tvSymbol2.visibility = View.GONE
        }
    }

    /**
     * Back first leaves search mode; only from the landing state does it close the activity.
     */
    override fun onBackPressed() {
        if (dataBinding.rlEditBar.visibility == View.VISIBLE) {
            onClickBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mainScope.cancel()
    }


    /**
     * Suggestion list adapter; as an inner class it reaches the activity's dataBinding and
     * doSearchWord. The context parameter is not stored.
     */
    inner class MainSimpleAdapter(context: Context) : BaseAdapter<MainSimpleSearchIndexBean, ViewDataBinding>() {
        override fun getLayoutRes(position: Int): Int {
            return R.layout.a6m
        }

        public override fun bind(position: Int, binding: ViewDataBinding, data: MainSimpleSearchIndexBean) {
            // Rows whose binding is not an ItemMainSimpleBinding are left unbound.
            if (binding is ItemMainSimpleBinding) {
                binding.tvWord.text = data.word
                binding.tvExplain.text = data.explain
                binding.root.setOnClickListener {
                    val word = binding.tvWord.text.toString()
                    if (word.isNotEmpty()) {
                        // Setting the text fires the TextWatcher, which starts a new suggestion
                        // lookup; the cursor is then moved to the end and the full lookup runs
                        // with the tapped word.
                        dataBinding.etSearch.setText(word)
                        dataBinding.etSearch.setSelection(word.length)
                        doSearchWord(word)
                    }
                }
            }
        }
    }
}
