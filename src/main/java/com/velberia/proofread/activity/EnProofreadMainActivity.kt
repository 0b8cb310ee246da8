/*
 * Runs an English proofreading screen: the user types text, sends it through the view model, and
 * gets the errors back both as tagged markup inside the edit field and as a list in a bottom
 * sheet. proofread() snapshots the text into proofreadContent and starts the request. The LiveData
 * observer then stores the results in list and realList, locks the editor, renders the marked-up
 * text through getResultContent and ProofreadTagHandler, and half-expands the sheet. The adapter,
 * the filter, the replace buttons and itemLight all share list and selectPosition, and every
 * start/end offset in a result indexes proofreadContent. The handlers that read list or realList
 * depend on a result having arrived first, since both are lateinit.
 */
package com.velberia.proofread.activity

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.ControlSoftInput
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.ciba.ui.library.Utils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.proofread.ProofreadResultData
import com.velberia.proofread.databinding.ActivityEnProofreadMainBinding
import com.velberia.proofread.databinding.ItemProofreadResultBinding
import com.velberia.proofread.utils.isHaveChinese
import com.velberia.proofread.utils.replaceHtmlSpace
import com.velberia.proofread.utils.toHtmlString
import com.velberia.proofread.view.BottomSheetBehavior
import com.velberia.proofread.view.DialogLoginTips
import com.velberia.proofread.view.FilterPopWindow
import com.velberia.proofread.view.LoadingDialog
import com.velberia.proofread.view.ProofreadTagHandler
import com.velberia.proofread.viewmodel.ProofreadViewModel
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.SoftKeyBoardListener
import java.util.Locale

class EnProofreadMainActivity : BaseActivity() {

    /**
     * Scoped to this activity, so its LiveData is observed with the activity as lifecycle owner.
     */
    private val viewModel: ProofreadViewModel by viewModels()

    lateinit var binding: ActivityEnProofreadMainBinding

    /**
     * Results currently shown. It is either realList itself or a filtered copy, and the adapter,
     * getResultContent and itemLight all read it.
     */
    lateinit var list: List<ProofreadResultData>

    /**
     * Plain-text snapshot taken when the request is sent. Every result's start/end offset points
     * into this string, not into the live edit field.
     */
    private var proofreadContent = ""

    /**
     * Full, unfiltered result of the last request. The type filter always rebuilds list from it.
     */
    lateinit var realList: List<ProofreadResultData>

    private var loadDialog: LoadingDialog? = null

    private lateinit var behavior: BottomSheetBehavior<ViewGroup>

    /**
     * Distinct lowercased error types, kept in first-seen order and rebuilt on each result. This
     * is what the filter popup offers.
     */
    private var typeList = arrayListOf<String>()

    /**
     * Index into list (not realList) of the tapped result, or -1 for none. proofread() resets it.
     */
    var selectPosition = -1

    var selectType = "all"

    /**
     * Last height applied to the scroll view from onSlide. The starting -1 makes sure the first
     * slide writes a value, and later slides skip setting layout params when nothing changed.
     */
    var editHeight = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.c3)
        binding.titleBar.addOperaView(BaseActivity.ButtonBuilder(mContext).apply {
            setIcon(R.drawable.ap5, R.color.de)
            setOnItemClickListener {
                EventParcel.newBuilder().apply {
                    eventName("proofread_home_click")
                    eventType(EventType.GENERAL)
                    eventParam("btn", "history")
                }.build().run {
                    KsoStatic.onEvent(this)
                }
                ProofreadHistoryActivity.startActivity(mContext)
            }
        }.build())
        binding.titleBar.setOnBackClickListener {
            EventParcel.newBuilder().apply {
                eventName("proofread_explanation_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "back")
            }.build().run {
                KsoStatic.onEvent(this)
            }
            finish()
        }

        // Both counters start at 0 of 2000. Here the 2000 is only display text; no length limit is
        // enforced in this file.
        binding.tvNum.text = resources.getString(R.string.a69, 0, 2000)
        binding.tvNumDown.text = resources.getString(R.string.a69, 0, 2000)

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvNum.text = resources.getString(R.string.a69, text?.length, 2000)
                binding.tvNumDown.text = resources.getString(R.string.a69, text?.length, 2000)
                // Proofreading can only be submitted when the field holds at least one character.
                binding.btnProofread.isEnabled = text != null && text.isNotEmpty()
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        behavior = BottomSheetBehavior.from(binding.bottomSheet)

        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
            }

            override fun onSlide(bottomSheet: View, slideOffset: Int) {
                // Room left above the sheet. For example, a 2000 px screen, an offset of 1000 and
                // a 150 px title bar give 850. maxHeight subtracts the bottom edit bar instead of
                // the offset, e.g. 2000-150-200=1650. A value above that falls back to 0.
                val screenY = Utils.getScreenMetrics(mContext).heightPixels.minus(slideOffset).minus(binding.titleBar.height)
                val scrollParams = binding.scrollView.layoutParams
                val maxHeight = Utils.getScreenMetrics(mContext).heightPixels.minus(binding.titleBar.height).minus(binding.bottomEditLayout.height)

                val y = if (screenY > maxHeight) 0 else screenY
                if (y != editHeight) {
                    scrollParams.height = y
                    binding.scrollView.layoutParams = scrollParams
                    editHeight = y
                }
            }
        })
        // The sheet starts hidden and is only sized afterwards by initBottomSheet.
        behavior.isHideable = true//是否可以滑动隐藏
        behavior.state = 5 // hidden
        initBottomSheet()

        binding.layoutHide.setOnClickListener {
            // Hideable has to be switched back on here because the result observer turns it off
            // before half-expanding.
            behavior.isHideable = true//是否可以滑动隐藏
            behavior.state = 5 // hidden
            EventParcel.newBuilder().apply {
                eventName("proofread_explanation_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "hide")
            }.build().run {
                KsoStatic.onEvent(this)
            }
        }

        (binding.resultRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.resultRecyclerView.adapter = MyAdapter()
        binding.resultRecyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)

        binding.btnProofread.setOnClickListener {
            // The first check rejects text containing Chinese characters before any login check or
            // request.
            if (binding.etContent.text.toString().isHaveChinese()) {
                KToast.show(mContext, "校对文本为非英文！")
                return@setOnClickListener
            }
            // Guests who have not had the login tip recorded in preferences see the dialog first.
            // Its callback runs proofread, and on that path the submit event below is not logged.
            if (!BaseUtils.isLogin(mContext) && !SharedPreferencesHelper.getBoolean(mContext, "DialogLoginTips_show", false)) {
                //未登录
                DialogLoginTips().apply {
                    show(supportFragmentManager) {
                        proofread()
                    }
                }
                return@setOnClickListener
            }
            proofread()
            EventParcel.newBuilder().apply {
                eventName("proofread_home_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "submit")
            }.build().run {
                KsoStatic.onEvent(this)
            }
        }

        binding.btnAllReplace.setOnClickListener {
            // Marks only the items in the current, possibly filtered list. Hidden types stay
            // unreplaced in realList.
            list.forEach {
                it.isReplace = true
            }
            // Re-renders from proofreadContent, so replaced items show their candidate text
            // without tags.
            binding.etContent.setText(Html.fromHtml(getResultContent(), null, ProofreadTagHandler(mContext)))
            binding.resultRecyclerView.adapter?.notifyItemRangeChanged(0, list.size)
            EventParcel.newBuilder().apply {
                eventName("proofread_explanation_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "alltrans")
            }.build().run {
                KsoStatic.onEvent(this)
            }
        }

        binding.btnOk.setOnClickListener { ControlSoftInput.hideSoftInput(this) }

        binding.layoutTypeSelect.setOnClickListener {
            // The popup passes back the chosen type key. "all" restores realList itself; any other
            // key keeps the items whose lowercased type matches it exactly.
            FilterPopWindow(mContext, typeList).showAsDropDown(it, selectType) {
                val filterList = if (it == "all") {
                    realList
                } else {
                    arrayListOf<ProofreadResultData>().apply {
                        realList.forEach { result ->
                            if (it == result.type.lowercase(Locale.ROOT)) {
                                add(result)
                            }
                        }
                    }
                }
                list = filterList
                selectType = it
                val str = when (it.lowercase(Locale.ROOT)) {
                    "gram" -> "语法错误"
                    "spell" -> "拼写错误"
                    "punc" -> "标点符号错误"
                    else -> "所有类型"
                }
                binding.tvType.text = str
                // The text is rebuilt from the filtered list, so errors of other types are neither
                // tagged nor replaced while the filter is active.
                binding.etContent.setText(Html.fromHtml(getResultContent(), null, ProofreadTagHandler(mContext)))
                binding.resultRecyclerView.adapter?.notifyDataSetChanged()
            }
        }
        // Swaps between the two bottom bars as the soft keyboard opens and closes.
        SoftKeyBoardListener.setListener(this, object : SoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow(height: Int) {
                binding.layoutBottomKeyboardShow.visibility = View.VISIBLE
                binding.layoutBottomKeyboardHide.visibility = View.GONE
            }

            override fun keyBoardHide(height: Int) {
                binding.layoutBottomKeyboardShow.visibility = View.GONE
                binding.layoutBottomKeyboardHide.visibility = View.VISIBLE
            }
        })
        binding.btnEditAgain.setOnClickListener {
            // Unlocks the field the observer disabled. The text taken is the rendered one, so any
            // replacements applied so far become the new input.
            binding.etContent.isEnabled = true
            binding.etContent.setText(binding.etContent.text.toString().replaceHtmlSpace())
            binding.etContent.setSelection(binding.etContent.text.toString().length)
            binding.layoutBottomProofreadFinish.visibility = View.GONE
            binding.etContent.requestFocus()
            ControlSoftInput.showSoftInput(mContext, binding.etContent)
            EventParcel.newBuilder().apply {
                eventName("proofread_edit_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "edit")
            }.build().run {
                KsoStatic.onEvent(this)
            }
        }

        binding.btnAllCopy.setOnClickListener {
            // Copies the displayed text with HTML spaces stripped, which includes any replacements
            // applied.
            BaseUtils.setClipboard(BaseUtils.getClipboard(mContext), binding.etContent.text.toString().replaceHtmlSpace(), mContext)
            EventParcel.newBuilder().apply {
                eventName("proofread_edit_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "copy")
            }.build().run {
                KsoStatic.onEvent(this)
            }
        }
        binding.btnProofreadAgain.setOnClickListener {
            proofread()
            EventParcel.newBuilder().apply {
                eventName("proofread_edit_click")
                eventType(EventType.GENERAL)
                eventParam("btn", "again")
            }.build().run {
                KsoStatic.onEvent(this)
            }
        }

        // A null value means the request failed and only shows a toast. An empty list means no
        // errors were found and switches to the no-result layout with its own copy button.
        viewModel.proofreadLiveData.observe(this) {
            dismissLoadingDialog()
            if (it != null) {
                if (it.isEmpty()) {
                    binding.layoutNoResult.visibility = View.VISIBLE
                    binding.layoutHaveResult.visibility = View.GONE
                    binding.btnBottomCopy.visibility = View.VISIBLE
                    binding.btnBottomCopy.setOnClickListener {
                        BaseUtils.setClipboard(BaseUtils.getClipboard(mContext), binding.etContent.text.toString().replaceHtmlSpace(), mContext)
                    }
                } else {
                    binding.layoutNoResult.visibility = View.GONE
                    binding.layoutHaveResult.visibility = View.VISIBLE
                    binding.btnBottomCopy.visibility = View.GONE
                }
                binding.layoutBottomKeyboardHide.visibility = View.GONE
                binding.layoutBottomProofreadFinish.visibility = View.VISIBLE
                typeList.clear()
                // Types are lowercased with Locale.ROOT so the comparison does not depend on the
                // device locale, e.g. "GRAM" and "gram" merge.
                it.forEach { data ->
                    val type = data.type.toLowerCase(Locale.ROOT)
                    if (!typeList.contains(type)) {
                        typeList.add(type)
                    }
                }

                // list and realList point to the same instance until a filter replaces list with a
                // copy.
                list = it
                realList = it
                binding.resultView.visibility = View.VISIBLE
                binding.resultRecyclerView.adapter?.notifyDataSetChanged()
                binding.etContent.setText(Html.fromHtml(getResultContent(), null, ProofreadTagHandler(mContext)))
                // The field is disabled while results are shown, so the rendered text cannot drift
                // away from the offsets.
                binding.etContent.setEnabled(false)
                behavior.isHideable = false//是否可以滑动隐藏
                behavior.state = 6 // half expanded
            } else {
                KToast.show(mContext, "文本校对失败")
            }

        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An "input" extra replaces the field's text and proofreads immediately. This skips the
        // Chinese-text and login checks done by the submit button.
        val input = intent?.getStringExtra("input")
        if (input != null) {
            binding.etContent.setText(input)
            proofread()
        }
    }

    /**
     * Sizes the sheet from the screen height. For example, a 2000 px screen gives a 1500 px sheet
     * with its middle state at 1000 px.
     */
    private fun initBottomSheet() {
        // 获得屏幕的高度
        val screenHeight = Utils.getScreenMetrics(mContext).heightPixels
        val layoutParams = binding.bottomSheet.layoutParams
        layoutParams.height = (screenHeight * 0.75f).toInt()
        binding.bottomSheet.layoutParams = layoutParams
        behavior.middleHeight = (screenHeight * 0.50f).toInt()
    }

    inner class MyAdapter : RecyclerView.Adapter<MyHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            return MyHolder(ItemProofreadResultBinding.inflate(layoutInflater, parent, false))
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            //绑定数据
            holder.onBind(position)
        }

        override fun getItemCount(): Int {
            // Reads list directly, so the count follows whichever list (full or filtered) is
            // current.
            return list.size
        }

    }

    inner class MyHolder(private val itemBinding: ItemProofreadResultBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun onBind(position: Int) {
            // Indexes list, so position has to come from the list that was current when the row
            // was bound.
            val item = list[position]
            itemBinding.isCheck = position == selectPosition
            // Orientation and max width are reset before measuring because recycled holders keep
            // the values from an earlier row.
            itemBinding.tvErrorText.maxWidth = Int.MAX_VALUE
            itemBinding.layoutTop.orientation = LinearLayout.HORIZONTAL
            itemBinding.tvErrorText.text = item.errorWord
            itemBinding.tvReplaceText.text = item.candidate
            itemBinding.tvReplaceMessage.text = item.explain
            val color = when (item.type.lowercase(Locale.ROOT)) {
                "gram" -> mContext.resources.getColor(R.color.cu)
                "spell" -> mContext.resources.getColor(R.color.dg)
                else -> mContext.resources.getColor(R.color.df)
            }
            itemBinding.ivPoint.setColorFilter(color)
            itemBinding.root.setOnClickListener {
                // Rebinds the old and the new selected rows so the check state and the narrower
                // selected width move to the tapped row.
                binding.resultRecyclerView.adapter?.notifyItemChanged(selectPosition)
                selectPosition = position
                binding.resultRecyclerView.adapter?.notifyItemChanged(selectPosition)
                // Starts the text highlight after a 200 ms delay, once the rebinding has happened.
                mHandler.postDelayed({
                    itemLight()
                }, 200)
                if (!isIndexContentShow(item.start)) {
                    val currentLine: Int = binding.etContent.layout.getLineForOffset(item.start) // 错误所在行号
                    val startOffset = currentLine * binding.etContent.lineHeight // 自动滚屏时希望的滚动条位置
                    binding.scrollView.smoothScrollTo(0, startOffset)
                }

                EventParcel.newBuilder().apply {
                    eventName("proofread_explanation_click")
                    eventType(EventType.GENERAL)
                    eventParam("btn", "falseshow")
                }.build().run {
                    KsoStatic.onEvent(this)
                }
            }
            itemBinding.btnReplace.setOnClickListener {
                // item is the same object as list[position], so flipping it here changes both. The
                // item check below therefore sees the new value.
                list[position].isReplace = !item.isReplace
                // Re-renders the whole field; this single row's icons are then updated in place
                // without a rebind.
                binding.etContent.setText(Html.fromHtml(getResultContent(), null, ProofreadTagHandler(mContext)))
                if (item.isReplace) {
                    itemBinding.btnReplace.setImageResource(R.drawable.apm)
                    itemBinding.ivPoint.visibility = View.GONE
                    itemBinding.ivRight.visibility = View.VISIBLE
                    EventParcel.newBuilder().apply {
                        eventName("proofread_explanation_click")
                        eventType(EventType.GENERAL)
                        eventParam("btn", "trans")
                    }.build().run {
                        KsoStatic.onEvent(this)
                    }
                } else {
                    itemBinding.btnReplace.setImageResource(R.drawable.aoh)
                    itemBinding.ivPoint.visibility = View.VISIBLE
                    itemBinding.ivRight.visibility = View.GONE
                    EventParcel.newBuilder().apply {
                        eventName("proofread_explanation_click")
                        eventType(EventType.GENERAL)
                        eventParam("btn", "restore")
                    }.build().run {
                        KsoStatic.onEvent(this)
                    }
                }
            }
            if (item.isReplace) {
                itemBinding.btnReplace.setImageResource(R.drawable.apm)
                itemBinding.ivPoint.visibility = View.GONE
                itemBinding.ivRight.visibility = View.VISIBLE
                // Replaced errors are drawn in the neutral color; unreplaced ones use their type
                // color.
                itemBinding.tvErrorText.setTextColor(resources.getColor(R.color.de))
            } else {
                itemBinding.btnReplace.setImageResource(R.drawable.aoh)
                itemBinding.ivPoint.visibility = View.VISIBLE
                itemBinding.ivRight.visibility = View.GONE
                itemBinding.tvErrorText.setTextColor(color)
            }
            val dm = Utils.getScreenMetrics(mContext)
            val screenWidth = dm.widthPixels
            // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the row's natural
            // single-line width.
            itemBinding.layoutTop.measure(0, 0)

            val layoutWidth = itemBinding.layoutTop.measuredWidth //测量完后可以拿到了
            // Space for the error text is the screen width minus 100 dp. A selected row loses
            // another 40 dp; on a 1080 px screen at density 3 that is 780 px, or 660 px when
            // selected.
            val errorWidth = screenWidth - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 100f, resources.displayMetrics
            ).toInt()
            val selectWidth = if (position == selectPosition) {
                errorWidth - TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 40f, resources.displayMetrics
                ).toInt()
            } else {
                errorWidth
            }
            // A row wider than the allowed space stacks vertically. Both branches cap the error
            // text at the same width.
            if (layoutWidth > selectWidth) {
                itemBinding.layoutTop.orientation = LinearLayout.VERTICAL
                itemBinding.tvErrorText.maxWidth = selectWidth
            } else {
                itemBinding.layoutTop.orientation = LinearLayout.HORIZONTAL
                itemBinding.tvErrorText.maxWidth = selectWidth
            }
        }

        /**
         * 当前错误行是否显示
         */
        private fun isIndexContentShow(start: Int): Boolean {
            val line = binding.etContent.layout.getLineForOffset(start)
            val lineHeight = binding.etContent.lineHeight
            val currentHeight = line * lineHeight

            // Uses the height set in layout params, which onSlide maintains, rather than the
            // measured height.
            return currentHeight > binding.scrollView.scrollY && currentHeight < (binding.scrollView.scrollY + binding.scrollView.layoutParams.height - TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15f, resources.displayMetrics
            )) - binding.etContent.lineHeight
        }

    }

    /**
     * Builds the marked-up text from proofreadContent. Items are handled from last to first so
     * that edits at higher offsets never shift the start/end of earlier items; this relies on list
     * being in ascending, non-overlapping offset order.
     */
    fun getResultContent(): String {
        var resultContent = proofreadContent
        val contentBuilder = StringBuilder(resultContent)
        for (i in list.indices.reversed()) {
            val item = list[i]
            if (item.isReplace) {
                contentBuilder.replace(item.start, item.end, item.candidate)
            } else {
                contentBuilder.insert(item.end, "</" + item.type + ">")
                contentBuilder.insert(item.start, "<" + item.type + ">")
            }
        }
        resultContent = contentBuilder.toString().toHtmlString()
        return resultContent
    }


    /**
     * Puts the normal rendering back after a highlight flash.
     */
    private val restoreRunnable = Runnable {
        binding.etContent.setText(Html.fromHtml(getResultContent(), null, ProofreadTagHandler(mContext)))
    }

    /**
     * Flashes the selected error by reversing its usual look for 400 ms. A replaced item shows its
     * original tagged word instead of the candidate, and an unreplaced one loses its tag. Every
     * other item renders as in getResultContent.
     */
    fun itemLight() {
        if (selectPosition == -1) {
            return
        }
        // A pending restore is cancelled first, so that quick repeated taps do not cut a newer
        // flash short.
        mHandler.removeCallbacks(restoreRunnable)
        val result = list[selectPosition]
        var resultContent = proofreadContent
        val contentBuilder = StringBuilder(resultContent)
        for (i in list.indices.reversed()) {
            if (i == selectPosition) {
                //当前点击项
                if (result.isReplace) {
                    contentBuilder.insert(result.end, "</" + result.type + ">")
                    contentBuilder.insert(result.start, "<" + result.type + ">")
                }
            } else {
                val item = list[i]
                if (item.isReplace) {
                    contentBuilder.replace(item.start, item.end, item.candidate)

                } else {
                    contentBuilder.insert(item.end, "</" + item.type + ">")
                    contentBuilder.insert(item.start, "<" + item.type + ">")
                }
            }
        }
        resultContent = contentBuilder.toString().toHtmlString()

        binding.etContent.setText(Html.fromHtml(resultContent, null, ProofreadTagHandler(mContext)))
        // After 400 ms the flash is undone through restoreRunnable.
        mHandler.postDelayed(restoreRunnable, 400)
    }

    fun proofread() {
        showLoadingDialog()
        // Selection and filter are reset before the request. list itself stays as it is until the
        // observer delivers the new result.
        selectPosition = -1
        proofreadContent = binding.etContent.text.toString().replaceHtmlSpace()
        selectType = "all"
        binding.tvType.text = "所有类型"
        // The second argument is 1 for a logged-in user and 0 otherwise.
        viewModel.proofread(proofreadContent, if (BaseUtils.isLogin(mContext)) 1 else 0)
    }

    private fun showLoadingDialog() {
        // A single dialog instance is created lazily and reused for every request.
        if (loadDialog == null) {
            loadDialog = LoadingDialog()
        }

        loadDialog?.show(supportFragmentManager, "")
    }

    private fun dismissLoadingDialog() {
        loadDialog?.dismiss()
    }

}
