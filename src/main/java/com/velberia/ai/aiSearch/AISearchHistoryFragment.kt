/*
 * Shows past AI search queries from a Room table and server-recommended queries, each in a
 * two-column grid. Tapping an item passes its text to the hosting AISearchActivity's search, with
 * 3 for recommendations and 4 for history. The show-all toggle flips isShowAll and reloads
 * history, and clearing history goes through a confirmation dialog. Recommendations load in
 * initView and again on refresh, with the icon spinning until the network callback arrives.
 */
package com.velberia.ai.aiSearch

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import com.velberia.R
import com.velberia.ai.databinding.FragmentAiSearchHistoryBinding
import com.velberia.ciba.base.BaseCoroutineFragment
import com.velberia.ciba.base.room.KRoomDB
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.ui.library.theme.widget.dialog.DialogA03
import com.velberia.ciba.ui.library.toast.KToast

class AISearchHistoryFragment : BaseCoroutineFragment<FragmentAiSearchHistoryBinding>() {
    private val aiSearchHistoryAdapter: AISearchHistoryAdapter by lazy { AISearchHistoryAdapter(mContext) }
    lateinit var aiSearchRecommendAdapter: AISearchHistoryAdapter
    private var isShowAll: Boolean = false
    private val dp10 by lazy { CommonUtils.dp2px(mContext, 20).toInt() }
    /**
     * Spins the refresh icon without end until refreshRecommend's callback or onDestroy cancels
     * it; its running state also marks a recommendation request as in flight.
     */
    val rotationAnimator by lazy {
        ObjectAnimator.ofFloat(dataBinding.ivRefreshRecommend, "rotation", 0f, 360f).apply {
            duration = 1000 // 设置动画持续时间（毫秒）
            repeatCount = ObjectAnimator.INFINITE // 设置重复次数为无限
            interpolator = LinearInterpolator() // 设置线性插值器以保持恒定速度
        }
    }

    override fun onResume() {
        super.onResume()
        KLog.d("AISearchHistoryFragment onResume")
    }

    override fun initView() {
        initHistory()
        initRecommend()
    }

    private fun initHistory() {
        dataBinding.rvHistory.layoutManager = GridLayoutManager(mContext, 2)
        dataBinding.rvHistory.addItemDecoration(MiddleSpacingItemDecoration(dp10))

        dataBinding.rvHistory.adapter = aiSearchHistoryAdapter
        aiSearchHistoryAdapter.setOnItemClick {
            gotoSearch(it)
        }
        refreshHistoryData()
    }

    /**
     * Rebinds the title, delete and toggle views on every call; it calls itself after clearing and
     * after toggling, so the listeners are set again each time.
     */
    fun refreshHistoryData() {
        // The total is counted separately so the toggle stays visible while collapsed: 8 rows keep
        // llShowAll shown because 8 > 6, while 5 rows hide it.
        val historyCount = KRoomDB.getInstance().aiSearchHistoryDao().queryCount()
        val allHistory = if (isShowAll) {
            KRoomDB.getInstance().aiSearchHistoryDao().queryAll()
        } else {
            KRoomDB.getInstance().aiSearchHistoryDao().queryLimit6()
        }

        aiSearchHistoryAdapter.setData(allHistory.map { it.input })
        dataBinding.llHistoryTitle.visibility = if (allHistory.isEmpty()) View.GONE else View.VISIBLE

        dataBinding.ivDelete.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            DialogA03("提示", "确认删除历史记录吗？", "取消", {}, "确定", {
                KRoomDB.getInstance().aiSearchHistoryDao().clearTable()
                refreshHistoryData()
            }
            ).show(parentFragmentManager, "clearAIHistory")
        }
        dataBinding.llShowAll.visibility = if (historyCount > 6) {
            View.VISIBLE
        } else {
            View.GONE
        }
        dataBinding.tvShowAll.text = if (isShowAll) "收起" else "查看全部历史记录"
        dataBinding.ivShowAll.setImageResource(if (isShowAll) R.drawable.aac else R.drawable.an4)
        dataBinding.llShowAll.setOnClickListener {
            if (CommonUtils.fastClick()) {
                return@setOnClickListener
            }
            isShowAll = !isShowAll
            refreshHistoryData()
        }
    }

    private fun initRecommend() {
        dataBinding.rvRecommend.layoutManager = GridLayoutManager(mContext, 2)
        dataBinding.rvRecommend.addItemDecoration(MiddleSpacingItemDecoration(dp10))
        aiSearchRecommendAdapter = AISearchHistoryAdapter(mContext)
        dataBinding.rvRecommend.adapter = aiSearchRecommendAdapter
        aiSearchRecommendAdapter.setOnItemClick {
            gotoSearch(it, true)
        }
        refreshRecommend()

        dataBinding.llRefresh.setOnClickListener {
            // Taps made while a refresh is still spinning are ignored until the callback cancels
            // the animator.
            if (!rotationAnimator.isRunning) {
                rotationAnimator.start()
                refreshRecommend()
            }
        }

    }

    private fun refreshRecommend() {
        // The spinner stops on every outcome; an httpState below 1 shows a toast and keeps the
        // current list, and null data also leaves the list as it is.
        AISearchHttpHelper.getInstance().getAISearchRecommend { httpState, data ->
            if (rotationAnimator.isRunning) {
                rotationAnimator.cancel()
            }
            if (httpState < 1) {
                KToast.show(mContext, "获取推荐列表失败，请检查网络后重试")
                return@getAISearchRecommend
            }
            data?.let {
                // Copies the data first, then passes the adapter at most six entries.
                aiSearchRecommendAdapter.setData(subList6(it.toMutableList()))
            }
        }
    }


    /**
     * Does nothing if the host activity is not an AISearchActivity.
     */
    fun gotoSearch(it: String, fromRecommend: Boolean = false) {
        if (activity is AISearchActivity) {
            (activity as AISearchActivity).search(it, if (fromRecommend) 3 else 4)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (rotationAnimator.isRunning) {
            rotationAnimator.cancel()
        }
    }

    override fun getLayout(): Int {
        return R.layout.vi
    }

    /**
     * Returns a view of the first six elements, the list itself when it has six or fewer, or a new
     * empty list for null; for example, nine items give indices 0 to 5.
     */
    fun <E> subList6(list: List<E>?): List<E> {
        if (list == null) return ArrayList()
        return if (list.size > 6) {
            list.subList(0, 6)
        } else {
            list
        }
    }

}
