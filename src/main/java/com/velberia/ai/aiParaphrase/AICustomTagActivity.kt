/*
 * Lets the user choose and order the AI paraphrase content tags: enabled tags sit in a
 * drag-sortable list, and disabled ones are appended below it as footer rows. initData splits the
 * stored tags by isOpen into working lists and snapshot lists. initView builds the list, adapter
 * and footers. The adapter's onClose callback and each footer's checkbox then move beans between
 * openItems and closeItems. On destroy the working lists are compared with the snapshots, and if
 * either differs, all tags are saved as JSON and an event announces the change.
 */
package com.velberia.ai.aiParaphrase

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.velberia.R
import com.velberia.ai.databinding.ActivityAiCustomTagBinding
import com.velberia.ai.databinding.ItemCustomTagBinding
import com.velberia.ai.delegate.AIAppDelegate
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.net.BaseHttpHelper
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.draglistview.DragSortController
import com.velberia.ciba.ui.library.theme.widget.title.TitleB01View

class AICustomTagActivity : BaseCoroutineActivity<ActivityAiCustomTagBinding>() {
    private lateinit var mController: DragSortController
    private lateinit var mAdapter: AICustomTagAdapter
    /**
     * Working list behind the adapter; its order is the on-screen order and is saved first.
     */
    private var openItems: ArrayList<AICustomTagBean> = arrayListOf()
    /**
     * initOpenItems and initCloseItems are load-time snapshots that onDestroy compares with the
     * working lists element by element through AICustomTagBean.equals.
     */
    private var initOpenItems: ArrayList<AICustomTagBean> = arrayListOf()
    var closeItems: ArrayList<AICustomTagBean> = arrayListOf()
    private var initCloseItems: ArrayList<AICustomTagBean> = arrayListOf()

    override fun getLayout(): Int {
        return R.layout.af
    }

    /**
     * The adapter and footers are built from these lists, so they have to be filled before
     * initDragSortListView runs.
     */
    override fun initData(bundle: Bundle?) {
        AiParaphraseUtil.getCustomTags().forEach {
            if (it.isOpen) {
                openItems.add(it)
                initOpenItems.add(it)
            } else {
                closeItems.add(it)
                initCloseItems.add(it)
            }
        }
    }

    override fun initView() {
        initDragSortListView()
        initTitle()
    }

    private fun initTitle() {
        val iv = ImageView(this)
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        iv.setImageResource(R.drawable.ao6)
        params.gravity = Gravity.CENTER_VERTICAL
        iv.layoutParams = params
        iv.setColorFilter(resources.getColor(R.color.de))
        iv.setOnClickListener {
            // fastClick drops rapid repeat taps so feedback is opened only once per burst.
            if (CommonUtils.fastClick()) return@setOnClickListener
            AIAppDelegate.mCallback.startDictFeedBack(mContext)
        }
        dataBinding.titleBar.addOperaView(iv)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDragSortListView() {
        mController = buildController()

        dataBinding.dslv.setFloatViewManager(mController)
        dataBinding.dslv.setOnTouchListener(mController)
        dataBinding.dslv.setDragEnabled(true)
        val tv = TitleB01View(mContext);
        tv.setTitle("已添加的内容类型（长按按钮上下滑动）");
        dataBinding.dslv.addHeaderView(tv)
        // Closing an item in the adapter appends it to closeItems and rebuilds every footer so its
        // row shows up below.
        mAdapter = AICustomTagAdapter(mContext, openItems, object : IAITagChanged {
            override fun onClose(item: AICustomTagBean) {
                closeItems.add(item)
                handelCloseItems()
            }
        })
        dataBinding.dslv.setAdapter(mAdapter)
        handelCloseItems()

        // Moves the dragged bean, e.g. from=0, to=2 on [A,B,C]: removing A gives [B,C], then
        // inserting at 2 gives [B,C,A].
        dataBinding.dslv.setDropListener { from, to ->
            val item = openItems.get(from)
            openItems.removeAt(from)
            openItems.add(to, item)
            mAdapter.notifyDataSetChanged()
        }
        //OnScrollListener：滑动监听
        dataBinding.dslv.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {

            }

            override fun onScroll(
                view: AbsListView,
                firstVisibleItem: Int,
                visibleItemCount: Int,
                totalItemCount: Int,
            ) {

            }

        })
    }

    private var tempFootViewList: ArrayList<View> = arrayListOf()
    private fun buildController(): DragSortController {
        // Dragging starts only from the view with the handle id inside a row; sorting is on and
        // drag-to-remove is off.
        val controller = DragSortController(dataBinding.dslv)
        controller.setDragHandleId(R.id.b3r)
        controller.setRemoveEnabled(false)
        controller.setSortEnabled(true)
        controller.setDragInitMode(0)
        return controller
    }

    fun handelCloseItems() {
        // Footers from earlier calls are removed first, so repeated calls rebuild the closed
        // section instead of stacking it.
        tempFootViewList.forEach {
            dataBinding.dslv.removeFooterView(it)
        }
        val tv = TitleB01View(mContext)
        tv.setTitle("未添加的内容类型")
        dataBinding.dslv.addFooterView(tv)
        tempFootViewList.add(tv)

        closeItems.forEach { closeTabBean ->
            val viewDataBinding = DataBindingUtil.inflate<ItemCustomTagBinding>(
                layoutInflater, R.layout.a2r, null, false
            )
            viewDataBinding.text.text = closeTabBean.name
            viewDataBinding.cbDictShow.isChecked = closeTabBean.isOpen
            // Checking appends the bean to openItems and drops its footer row; closed rows start
            // unchecked because isOpen is false.
            viewDataBinding.cbDictShow.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    closeTabBean.isOpen = true
                    openItems.add(closeTabBean)
                    mAdapter.notifyDataSetChanged()
                    closeItems.remove(closeTabBean)
                    dataBinding.dslv.removeFooterView(viewDataBinding.root)
                }
            }
            dataBinding.dslv.addFooterView(viewDataBinding.root)
            tempFootViewList.add(viewDataBinding.root)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // List equality is ordered, so [A,B] against a snapshot of [B,A] also triggers a save.
        if (openItems != initOpenItems || closeItems != initCloseItems) {
            // Open tags come first, then closed ones, each carrying its own isOpen flag into the
            // JSON.
            val allItems = openItems + closeItems
            allItems.forEach {
                KLog.d("allItems = $it")
            }
            KLog.d("allItems json = ${BaseHttpHelper.gson.toJson(allItems)}")

            SpUtils.putValue("AI_CUSTOM_TAG", BaseHttpHelper.gson.toJson(allItems))
            EventBusUtils.postEvent("ai_tag_changed", true)
        }
    }

}
