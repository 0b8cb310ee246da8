/*
 * Shows the signed-in user's word notes as a paged list, with a sort order kept in preferences, an
 * edit mode for bulk deletion, and a one-time tip dialog when the list is empty. initView builds
 * the adapter and listeners, then handleLoginState starts the first loadData. Each later loadData
 * asks for the page after the id of the last loaded item. isFirstPage is the shared reset switch:
 * each path that needs a fresh list sets it to true before calling loadData. The public methods
 * called by the host check isInit, so they do nothing useful before initView has run.
 */
package com.velberia.word_main

import android.view.View
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA03
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.note.data.NoteData
import com.velberia.word_main.adapter.NotesAdapter
import com.velberia.word_main.bean.WordNoteData
import com.velberia.word_main.databinding.FragmentNoteMainBinding
import com.velberia.word_main.delegate.WordMainAppDelegate
import com.velberia.word_main.view.NoteOrderPopWindow
import com.velberia.word_main.view.SentenceTipDialog
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * 笔记列表
 */
class NoteMainFragment : BaseCoroutineFragment<FragmentNoteMainBinding>() {
    /**
     * Created in initRv during initView; handleEdit and dataCount check isInit before touching it.
     */
    lateinit var noteAdapter: NotesAdapter
    private var isClickTab = false//是否切至笔记tab
    private var order = 0//排序状态
    private var isEditMode: Boolean = false
    private var isAllSelect: Boolean = false
    private var isFirstPage = true//上拉加载逻辑重置
    private var updatePosition = -1//笔记改变的下标
    private var mCancelEditListener: () -> Unit = {}//取消编辑回调
    /**
     * Called with false when the list ends up empty, and otherwise with whether the latest page
     * held any notes.
     */
    private var mLoadDataListener: (Boolean) -> Unit = {}//加载数据回调
    private var isInit:Boolean = false//标记是否已初始化
    private var isNeedShowTipEmpty = false//是否需要显示空数据提醒框

    override fun getLayout(): Int {
        return R.layout.xb
    }

    override fun initView() {
        initRv()
        dataBinding.smartRefreshLayout.setOnLoadMoreListener {
            loadData()
        }
        // Sorting is blocked while in edit mode, so a reload cannot replace the items the user is
        // selecting.
        dataBinding.orderLayout.setOnClickListener { view ->
            if (isEditMode) return@setOnClickListener
            val orderPop = NoteOrderPopWindow(mContext)
            orderPop.setOnClick {
                // setOrderText reads the stored order into the order field, which the following
                // loadData sends. isFirstPage is reset so the list is rebuilt from the start in
                // the new order.
                setOrderText()
                isFirstPage = true
                loadData()
            }
            orderPop.showAsDropDown(view)
        }
        handleLoginState()//登录/未登录

        initBottomEdit()

        isInit = true
        //监听笔记编辑
        EventBusUtils.observeEvent("note_update_success", NoteData::class.java, this) {
            // A valid updatePosition patches one row in place and is then cleared. -1 means the
            // edit did not start from a row, so the whole list is reloaded. Any other value, such
            // as a position past the end, changes nothing and is kept.
            when {
                //局部更新数据
                updatePosition != -1 && updatePosition < noteAdapter.itemCount -> {
                    noteAdapter.items[updatePosition].note = it.note
                    noteAdapter.notifyItemChanged(updatePosition)
                    updatePosition = -1
                }
                //全局更新数据
                updatePosition == -1 -> {
                    isFirstPage = true//重新获取数据
                    loadData()
                }
            }
        }
    }

    /**
     * 处理登录状态
     */
    fun handleLoginState() {
        //已登录，可查看笔记
        if (BaseUtils.isLogin()) {
            isFirstPage = true
            setOrderText()
            loadData()
            // A retry from the error page reloads from the first page. When logged out, the same
            // page instead starts the login flow.
            dataBinding.errorPage.setOnRefreshListener {
                isFirstPage = true
                loadData()
            }
        }
        //未登录，不可查看笔记
        else {
            dataBinding.errorPage.visibility = View.VISIBLE
            dataBinding.errorPage.setErrorMessage("需登录后才能查看笔记")
            dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NEED_LOGIN)
            dataBinding.errorPage.setOnRefreshListener {
                BaseUtils.doLogin(mContext)
            }
        }
    }

    /**
     *初始化底部编辑事件
     */
    private fun initBottomEdit() {
        dataBinding.layoutAllSelect.setOnClickListener {
            isAllSelect = !isAllSelect
            if (isAllSelect) {
                dataBinding.cbAllSelect.setImageResource(R.drawable.an_)
            } else {
                dataBinding.cbAllSelect.setImageResource(R.drawable.an9)
            }
            // Every loaded item gets the same checked state, so toggling twice clears all
            // selections.
            for (item in noteAdapter.items) {
                item.isChecked = isAllSelect
            }
            noteAdapter.notifyDataSetChanged()
        }
        dataBinding.layoutDelete.setOnClickListener {
            val selectList = arrayListOf<WordNoteData>()
            for (item in noteAdapter.items) {
                if (item.isChecked) {
                    selectList.add(item)
                }
            }
            // The delete request is keyed by each checked item's word field, not its id. With 3
            // items checked, the dialog asks to confirm 3 notes.
            val listIDs = selectList.map {
                it.word
            }
            if (listIDs.isEmpty()) {
                KToast.show(mContext, "请选择笔记")
                return@setOnClickListener
            }

            DialogA03("删除笔记",
                    "确认删除${listIDs.size}条笔记吗？",
                    "取消",
                    {},
                    "确认") {
                WordMainHttpHelper.instance.deleteNote(listIDs) { isSuccess, msg ->
                    handleEdit(false)
                    if (isSuccess) {
                        isFirstPage = true
                        loadData()
                    } else {
                        KToast.show(mContext, msg)
                    }
                }
            }.show(parentFragmentManager, "")
        }
    }

    /**
     * 数据统计
     */
    fun dataCount(): Int {
        // Returns -1 before initialisation, so callers can tell "not ready" apart from an empty
        // list (0).
        return if (isInit) noteAdapter.itemCount else -1
    }

    /**
     * 编辑/取消
     */
    fun handleEdit(isEdit: Boolean) {
        if (!isInit)return
        // With no items, edit mode cannot be entered or left, and the cancel listener is not
        // fired.
        if (noteAdapter.itemCount == 0) return
        isAllSelect = false
        isEditMode = isEdit
        for (item in noteAdapter.items) {
            item.isChecked = false
        }
        dataBinding.cbAllSelect.setImageResource(R.drawable.an9)
        if (isEdit) {
            dataBinding.layoutBottom.visibility = View.VISIBLE
        } else {
            dataBinding.layoutBottom.visibility = View.GONE
            // The host is notified only when leaving edit mode, so it can reset its own edit
            // controls.
            mCancelEditListener()
        }
        noteAdapter.setEditMode(isEdit)
    }

    /**
     * 配置列表
     */
    private fun initRv() {
        noteAdapter = NotesAdapter(mContext)
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        noteAdapter.setOnDeleteListener {
            if (noteAdapter.itemCount == 0) {
                showNoData()
            }
        }
        noteAdapter.setChangeListener { position, word, noteContent ->
            updatePosition = position//标记修改笔记位置
            WordMainAppDelegate.mCallback.showNoteDialog(childFragmentManager, word, noteContent)
        }
        dataBinding.recyclerView.adapter = noteAdapter
    }

    /**
     * 刷新排序标签
     */
    fun setOrderText() {
        // If no order has been saved yet, 2 is used. Any unknown value shows the same label as 2,
        // but the raw value stays in order and is still sent to the server.
        order = SpUtils.getValue("word_note_list_order", 2)
        dataBinding.tvOrder.text = when (order) {
            0 -> "字母正序"
            1 -> "字母倒序"
            2 -> "时间正序"
            3 -> "时间倒序"
            else -> "时间正序"
        }
    }

    /**
     * 显示空数据界面
     */
    fun showNoData() {
        mLoadDataListener(false)
        dataBinding.errorPage.setErrorMessage("你还没有笔记哦～")
        dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
    }

    /**
     * 加载笔记数据
     */
    fun loadData() {
        // The first page uses cursor 0. Later pages pass the id of the last loaded item, so the
        // server returns the notes that follow it.
        val noteId = if (isFirstPage) 0 else noteAdapter.items[noteAdapter.itemCount - 1].id
        WordMainHttpHelper.instance.getNoteList(order, noteId) { isSuccess, total, noteList ->
            //请求失败
            if (!isSuccess) {
                // isFirstPage is left unchanged on failure, so a retry asks again for the same
                // page.
                dataBinding.errorPage.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
                dataBinding.smartRefreshLayout.finishLoadMore()
                return@getNoteList
            }
            if (isFirstPage) {
                noteAdapter.items.clear()
            }
            isFirstPage = false
            //显示空页面
            if (noteList.isEmpty() && noteAdapter.items.isEmpty()) {
                showNoData()
                //判断是否弹过提醒框
                if (SpUtils.getValue("word_note_list_tip_dialog_show", 0) == 0) {
                    isNeedShowTipEmpty = true
                    if (isClickTab) {
                        SentenceTipDialog(requireContext(), false).show()
                    }
                }
                return@getNoteList
            }
            //显示笔记列表
            mLoadDataListener(noteList.isNotEmpty())
            noteAdapter.addData(noteList)
            if (noteList.isNotEmpty()) {
                dataBinding.errorPage.visibility = View.GONE
                SpUtils.putValue("word_note_list_tip_dialog_show", 1)
            }
            //加载更多
            if (noteAdapter.itemCount >= total && total >= 0) {
                dataBinding.smartRefreshLayout.setEnableLoadMore(false)
            } else {
                dataBinding.smartRefreshLayout.setEnableLoadMore(true)
            }
            dataBinding.smartRefreshLayout.finishLoadMore()
        }
    }

    /**
     * 设置监听
     */
    fun addCancelEditListener(action: () -> Unit) {
        mCancelEditListener = action
    }

    /**
     * 设置监听
     */
    fun addLoadDataListener(action: (isHaveData: Boolean) -> Unit) {
        mLoadDataListener = action
    }

    /**
     * 切至笔记tab
     */
    fun changeShowDialogState(isClickTab:Boolean) {
        // The flag is checked again because a non-empty load may have happened after the empty
        // result. isNeedShowTipEmpty is cleared only when the dialog is actually shown here.
        this.isClickTab = isClickTab
        if (isNeedShowTipEmpty && isClickTab) {
           //再判断一次是否已经弹过提醒框
            if (isInit && SpUtils.getValue("word_note_list_tip_dialog_show", 0) == 0) {
                isNeedShowTipEmpty = false
                SentenceTipDialog(requireContext(), false).show()
            }
        }
    }

    override fun onResume() {
        // Only logs; the list is not reloaded on resume.
        super.onResume()
        KLog.d("NoteMainFragment onResume")
    }
}
