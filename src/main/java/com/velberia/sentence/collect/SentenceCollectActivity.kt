/*
 * Shows a paged list of the user's collected example sentences, with a dictionary filter, a sort
 * order, audio playback, copying, and single or batch deletion. loadData sends the page, the
 * stored order and currentDict to the view model, and listLiveData's observer either replaces or
 * extends the shared list that the adapter displays. Deletions go through deleteSentence, and
 * updatePosition tells deleteLiveData's observer whether one row goes or the list is reloaded. The
 * sort order lives in the preference key "sentence_collect_list_order", which loadData,
 * setOrderText and OrderPopWindow all read. The edit-mode and select-all flags decide what the
 * rows show and which ids a batch delete sends.
 */
package com.velberia.sentence.collect

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velberia.R
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.SharedPreferencesHelper
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA03
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.databinding.ActivitySentenceCollectBinding
import com.velberia.databinding.DialogSentenceCollectListEmptyBinding
import com.velberia.databinding.ItemSentenceCollectBinding
import com.velberia.databinding.PopwindowSentenceCollectOrderBinding
import com.velberia.player.DictSpeedMediaPlayer
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.util.Utils
import java.net.URLEncoder
import java.util.ArrayList

class SentenceCollectActivity:BaseActivity() {
    lateinit var binding:ActivitySentenceCollectBinding
    private lateinit var myAdapter: MyAdapter
    /**
     * The adapter gets this same list instance, so every change here must be followed by a notify
     * call on myAdapter.
     */
    private val list = ArrayList<SentenceItemData>()
    /**
     * Dictionary names for the filter popup, rebuilt from each non-empty response with an empty
     * entry first; currentDict holds an empty string when no filter is chosen.
     */
    private val fromList= ArrayList<String>()
    private lateinit var editButton: View
    private lateinit var cancelButton:View
    private var isEditMode = false
    /**
     * While true, a row's checked flag means "keep" rather than "delete": unchecked rows are sent
     * as exclusions and the delete count is derived from total.
     */
    private var isAllSelect = false
    val viewModel:SentenceCollectViewModel by viewModels()
    /**
     * -1 means a batch delete, or no delete pending; a row's delete button stores its adapter
     * position here so the result removes just that row.
     */
    var updatePosition = -1
    /**
     * 1-based. Setting it back to 1 makes the next list result replace the list instead of adding
     * to it.
     */
    var page = 1
    /**
     * Item count the server reported for the current filter; used to count a select-all deletion.
     */
    private var total = 0
    var currentDict = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this,R.layout.et)
        initTitleBar()


        myAdapter = MyAdapter(baseContext,list)
        binding.recyclerView.layoutManager = LinearLayoutManager(baseContext,LinearLayoutManager.VERTICAL,false)
        binding.recyclerView.adapter = myAdapter
        binding.orderLayout.setOnClickListener {
            // Sort order cannot be changed while rows are being selected.
            if(isEditMode) return@setOnClickListener
            val pop = OrderPopWindow(baseContext)
            pop.showAsDropDown(it)

        }
        binding.dictLayout.setOnClickListener {
            val windowSelect = PopwindowSentenceCollectDictSelect(mContext,fromList,currentDict)
            windowSelect.showAsDropDown(it){
                currentDict = it
                binding.tvDict.text = if(it.isEmpty()) "全部词典" else currentDict
                // The filter changed, so loading restarts from the first page and the result
                // replaces the old rows.
                page = 1
                loadData()
            }
        }
        binding.smartRefreshLayout.setOnLoadMoreListener {
            // page is now above 1, so the observer appends the new items instead of clearing the
            // list.
            page++
            loadData()
        }
        setOrderText();
        binding.errorPage.setOnRefreshListener {
            page = 1
            loadData()
        }
        viewModel.listLiveData.observe(this) {
            dismissProgressDialog()
            // A null result means the request failed; the list is kept and the error page is
            // shown.
            if (it == null) {
                KToast.show(mContext, "数据获取失败")
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
                return@observe
            }
            // A first-page result replaces everything, including rows loaded under an earlier
            // filter or order.
            if(page == 1) { list.clear(); myAdapter.notifyDataSetChanged() }
            if(it.itemList.isEmpty() && list.isEmpty()){
                // An empty result under a dictionary filter drops the filter and reloads instead
                // of showing the empty page.
                if(currentDict != ""){
                    currentDict = ""
                    binding.tvDict.text = "全部词典"
                    page = 1
                    loadData()
                    return@observe
                }
                showTipsDialog()
                binding.errorPage.setErrorMessage("你还没有收藏例句哦～")
                binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
            }else{
                total = it.total
                // Rows that arrive after select-all start checked, so they count as selected
                // rather than as exclusions.
                if(isAllSelect) it.itemList.forEach { item -> item.isChecked = true }
                list.addAll(it.itemList)
                fromList.clear()
                fromList.add("")
                fromList.addAll(it.fromList)
                myAdapter.notifyDataSetChanged()
                // For example, with total 45 and 40 rows loaded, load-more stays on; once 45 are
                // loaded it is turned off.
                if (list.size < it.total) {
                    binding.smartRefreshLayout.setEnableLoadMore(true);
                } else {
                    binding.smartRefreshLayout.setEnableLoadMore(false);
                }
                binding.smartRefreshLayout.finishLoadMore();

            }
        }
        viewModel.deleteLiveData.observe(this) {
            dismissProgressDialog()
            KToast.show(mContext,it!!.message)
            // Batch delete: select-all is cleared only on success, but the list is reloaded from
            // page 1 either way, because many rows may have gone.
            if(updatePosition == -1){
                if(it.isSuccess){
                    isAllSelect = false
                    binding.cbAllSelect.setImageResource(R.drawable.an9)
                }
                page = 1
                loadData()
            }else{
                if (it.isSuccess) {
                    // Single-row delete: the row is removed locally with no reload, and only when
                    // the server reports success.
                    list.removeAt(updatePosition)
                    if(list.size == 0){
                        myAdapter.notifyItemRemoved(updatePosition)
                        // Deleting the last row under a filter falls back to the unfiltered list,
                        // just as an empty list result does.
                        if(currentDict != ""){
                            currentDict = ""
                            binding.tvDict.text = "全部词典"
                            page = 1
                            loadData()
                            return@observe
                        }
                        binding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                    }else{
                        myAdapter.notifyItemRemoved(updatePosition)
                    }

                }
            }
            // Cleared so that the next delete result is treated as a batch unless a row sets it
            // again.
            updatePosition = -1

        }

    }

    /**
     * The order is read from preferences on every call, so a choice made in the popup applies from
     * the next load.
     */
    fun loadData() {
        viewModel.getList(mContext, page, SharedPreferencesHelper.getInteger(mContext, "sentence_collect_list_order", 0),currentDict)
    }
    fun setOrderText() {
        val order = SharedPreferencesHelper.getInteger(mContext, "sentence_collect_list_order", 0)
        // 1 and 2 have their own labels; 0 and any unknown value get the default label.
        binding.tvOrder.text = when(order){
            1 -> "时间倒序"
            2 -> "乱序排列"
            else ->"时间正序"
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate never loads data itself, so this is both the first load and a full refresh
        // after each return to the screen.
        page = 1
        loadData()
    }

    private fun initTitleBar(){
        // Two title buttons swap places: edit enters edit mode and shows the bottom bar; cancel
        // leaves it and clears every check.
        var buttonBuilder = ButtonBuilder(this);
        buttonBuilder.setText("编辑",resources.getColor(R.color.de));
        buttonBuilder.setOnItemClickListener{
            binding.titleBar.llOpearLayout.removeAllViews()
            binding.titleBar.addOperaView(cancelButton)
            binding.layoutBottom.visibility = View.VISIBLE
            isEditMode = true
            myAdapter.setEditMode(true)
        }
        editButton = buttonBuilder.build()
        binding.layoutAllSelect.setOnClickListener {
            binding.cbAllSelect.setImageResource(R.drawable.an_)
            // The flag makes rows loaded later start checked as well; unchecking a row afterwards
            // turns it into an exclusion without clearing the flag.
            isAllSelect = true
            list.forEach {
                it.isChecked = true
            }
            myAdapter.notifyDataSetChanged()
        }
        buttonBuilder = ButtonBuilder(this);
        buttonBuilder.setText("取消",resources.getColor(R.color.de));
        buttonBuilder.setOnItemClickListener{
            binding.titleBar.llOpearLayout.removeAllViews()
            binding.titleBar.addOperaView(editButton)
            isAllSelect = false
            isEditMode = false
            myAdapter.setEditMode(false)
            list.forEach {
                it.isChecked = false
            }
            binding.cbAllSelect.setImageResource(R.drawable.an9)
            binding.layoutBottom.visibility = View.GONE
        }
        cancelButton = buttonBuilder.build()
        binding.titleBar.addOperaView(editButton)
        binding.layoutDelete.setOnClickListener {
            // With select-all active the collected ids are the excluded (unchecked) ones
            val ids = ArrayList<Int>()
            list.forEach {
                if(isAllSelect){
                    if(!it.isChecked){
                        ids.add(it.id)
                    }
                }else{
                    if(it.isChecked){
                        ids.add(it.id)
                    }
                }
            }
            // With select-all, total 50 and 3 unchecked rows, ids has 3 entries and count is 50 -
            // 3 = 47; otherwise 3 checked rows give a count of 3.
            val count = if(isAllSelect) total - ids.size else ids.size
            if(count == 0){
                KToast.show(baseContext,"请选择例句");
                return@setOnClickListener
            }
            DialogA03("删除例句","确认删除"+count+"条例句吗？","取消",{}, "确认",{
                // The second argument is 1 when ids are exclusions under select-all and 0 when
                // they are the rows to delete; updatePosition stays -1, so the result triggers a
                // reload.
                viewModel.deleteSentence(baseContext,if(isAllSelect) 1 else 0,ids.joinToString(","),currentDict)
            }).show(supportFragmentManager, "")

        }
    }

    inner class MyAdapter(private val context: Context,private val list:ArrayList<SentenceItemData>):RecyclerView.Adapter<MyHolder>(){
        /**
         * A copy of the activity's edit flag; setEditMode keeps the two in step and redraws every
         * row.
         */
        private var isEditMode  = false
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
            return MyHolder(ItemSentenceCollectBinding.inflate(LayoutInflater.from(context),parent,false))
        }

        override fun onBindViewHolder(holder: MyHolder, position: Int) {
            holder.onBind(list[position],isEditMode)
        }

        override fun getItemCount(): Int {
            return list.size
        }
        fun setEditMode(editMode: Boolean){
            isEditMode = editMode
            notifyDataSetChanged()
        }
    }
    inner class MyHolder(private val itemBinding:ItemSentenceCollectBinding):RecyclerView.ViewHolder(itemBinding.root){
        /**
         * Every listener is set again on each bind, because recycled holders would otherwise act
         * on the item they showed before.
         */
        fun onBind(data:SentenceItemData,isEditMode: Boolean){
            itemBinding.tvEn.text = data.en
            itemBinding.tvCn.text = data.cn
            itemBinding.speakVoice.setOnClickListener{
                // Stored TTS audio is played when present; otherwise the English text is
                // URL-encoded and spoken through the translate path, and an exception only prints
                // its trace, so nothing plays.
                if(!TextUtils.isEmpty(data.ttsMps)){
                    Utils.speakWord(
                        data.ttsMps,
                        mHandler,
                        mContext,
                        DictSpeedMediaPlayer(),
                        10,
                        itemBinding.speakVoice
                    )
                }else {
                    try {
                        Utils.speakTranslate(
                            URLEncoder.encode(data.en, "utf8"),
                            mContext,
                            1,
                            mHandler,
                            data.en,
                            itemBinding.speakVoice,
                            DictSpeedMediaPlayer(),
                            10
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
            itemBinding.layoutCopy.setOnClickListener {
                val clipboardUtil = Utils.getClipboard(itemBinding.root.context)
                // The English and Chinese lines are copied together, separated by a newline; the
                // row then scrolls back to hide its actions, and a statistics event is logged.
                Utils.setClipboard(clipboardUtil, data.en + "\n" + data.cn, itemBinding.root.context)
                itemBinding.scrollView.smoothScrollToZero()
                val eventBuilder = EventParcel.newBuilder()
                eventBuilder.eventName("note_click")
                eventBuilder.eventType(EventType.GENERAL)
                eventBuilder.eventParam("position", "wordnote")
                eventBuilder.eventParam("type", "copy")
                KsoStatic.onEvent(eventBuilder.build())
            }
            itemBinding.btnDelete.setOnClickListener {
                showProgressDialog(false)
                viewModel.deleteSentence(mContext,0,data.id.toString(),currentDict)
                // deleteLiveData's observer reads this position when the result arrives, so the
                // position must be set by then.
                updatePosition = bindingAdapterPosition
                itemBinding.scrollView.smoothScrollToZero()
                val eventBuilder = EventParcel.newBuilder()
                eventBuilder.eventName("note_click")
                eventBuilder.eventType(EventType.GENERAL)
                eventBuilder.eventParam("position", "wordnote")
                eventBuilder.eventParam("type", "delete")
                KsoStatic.onEvent(eventBuilder.build())
            }
            itemBinding.deleteLinearLayout.setOnLongClickListener {
                // A long press scrolls the row fully open to reveal its actions; in edit mode
                // scrolling is disabled, so this has no visible effect.
                itemBinding.scrollView.smoothScrollToMax()
                true
            }
            if(isEditMode){
                itemBinding.checkBox.visibility = View.VISIBLE
                itemBinding.speakVoice.visibility = View.GONE
                itemBinding.scrollView.setScrollEnable(false)
            }
            else {
                itemBinding.checkBox.visibility = View.GONE
                itemBinding.speakVoice.visibility = View.VISIBLE
                itemBinding.scrollView.setScrollEnable(true)
            }
            // The new listener is attached before isChecked is set below, so restoring the state
            // writes to the current item and not to the item this holder showed earlier.
            itemBinding.checkBox.setOnCheckedChangeListener {_,isChecked->
                data.isChecked = isChecked
            }
            if(isEditMode) itemBinding.checkBox.isChecked = data.isChecked
            itemBinding.deleteLinearLayout.setOnClickListener{
                // Tapping the row in edit mode toggles its checkbox, and the listener above then
                // updates the item.
                if(isEditMode) itemBinding.checkBox.isChecked = !itemBinding.checkBox.isChecked
            }
        }
    }
    /**
     * A transparent background together with outside-touchable and focusable lets a tap outside
     * the popup close it.
     */
    inner class OrderPopWindow(context: Context) : PopupWindow() {
        private val binding:PopwindowSentenceCollectOrderBinding
        init {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            isOutsideTouchable = true
            isFocusable = true
            setBackgroundDrawable(ColorDrawable(0x00000000))
            binding = PopwindowSentenceCollectOrderBinding.inflate(LayoutInflater.from(context),null,false)
            contentView = binding.root
        }

        override fun showAsDropDown(anchor: View) {
            // The 0 dp horizontal and 10 dp vertical offsets are converted to pixels for the
            // current screen density.
            val xoff = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                0f,
                baseContext.resources.displayMetrics
            )
            val yoff = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                baseContext.resources.displayMetrics
            )
            super.showAsDropDown(anchor, xoff.toInt(), yoff.toInt(), Gravity.START)
            // The views are set up after showing, each time the popup is opened.
            initView()
        }

        private fun initView() {
            // Marks the order now stored; an unknown value leaves every mark as the layout set it.
            when(SharedPreferencesHelper.getInteger(mContext, "sentence_collect_list_order", 0)){
                0->binding.ivTimeSequence.visibility = View.VISIBLE
                1->binding.ivTimeReverse.visibility = View.VISIBLE
                2->binding.ivRandom.visibility = View.VISIBLE
            }
            binding.btnTimeSequence.setOnClickListener {
                // Each option clears the marks, stores its order, closes the popup, and reloads
                // from page 1 under a progress dialog; it then updates the order label. The three
                // handlers differ only in the value and the mark they show.
                clearSelected()
                SharedPreferencesHelper.saveInteger(mContext, "sentence_collect_list_order", 0)
                binding.ivTimeSequence.visibility = View.VISIBLE
                dismiss()
                showProgressDialog(false)
                page = 1
                loadData()
                setOrderText()
            }
            binding.btnTimeReverse.setOnClickListener {
                clearSelected()
                SharedPreferencesHelper.saveInteger(mContext, "sentence_collect_list_order", 1)
                binding.ivTimeReverse.visibility = View.VISIBLE
                dismiss()
                showProgressDialog(false)
                page = 1
                loadData()
                setOrderText()
            }
            binding.btnRandom.setOnClickListener {
                clearSelected()
                SharedPreferencesHelper.saveInteger(mContext, "sentence_collect_list_order", 2)
                binding.ivRandom.visibility = View.VISIBLE
                dismiss()
                showProgressDialog(false)
                page = 1
                loadData()
                setOrderText()
            }
        }
        private fun clearSelected(){
            binding.ivTimeSequence.visibility = View.GONE
            binding.ivTimeReverse.visibility = View.GONE
            binding.ivRandom.visibility = View.GONE
        }
    }
    private fun showTipsDialog(){
        val showTipsDialog = SharedPreferencesHelper.getInteger(mContext, "sentence_collect_list_tip_dialog_show", 0)
        // The tip appears on empty lists until its confirm button stores 1 under this key; after
        // that it is never shown again.
        if(showTipsDialog == 0){
            val tips = TipsDialog()
            tips.show(supportFragmentManager,"")
        }
    }
    /**
     * A nested class, not an inner one, so it holds no reference to the activity and can be
     * recreated by the fragment manager.
     */
    class TipsDialog:DialogFragment(){
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            val binding = DialogSentenceCollectListEmptyBinding.inflate(inflater,container,false)
            binding.btnConfirm.setOnClickListener{
                SharedPreferencesHelper.saveInteger(context, "sentence_collect_list_tip_dialog_show", 1)
                dismiss()
            }
            return binding.root
        }

        override fun onStart() {
            super.onStart()
            // The window attributes are changed in onStart because the dialog and its window exist
            // by then; the tip is full width, centred, and cannot be dismissed by touching outside
            // it.
            val params = dialog?.window?.attributes
            params?.width = ViewGroup.LayoutParams.MATCH_PARENT
            params?.gravity = Gravity.CENTER
            params?.dimAmount = 0.6f
            dialog?.window?.attributes = params
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }
}
