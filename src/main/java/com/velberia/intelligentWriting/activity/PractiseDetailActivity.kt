/*
 * Shows one essay prompt, fetched by the id passed in the launching intent, and lets the user
 * reveal its model essay, copy it, add or remove it from a notebook, and start a practice session.
 * initData reads the "type" and "id" extras and logs a show event; initView then uses them to set
 * the title, fetch the detail and bind every button. The fetch callback fills essayDetailBean and
 * isAddBook, which the click handlers read later. showOrHideContent applies the shared
 * isShowContent flag to every detail view at once.
 */
package com.velberia.intelligentWriting.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.intelligentWriting.IntelligentCorrectActivity
import com.velberia.intelligentWriting.bean.EssayDetailBean
import com.velberia.intelligentWriting.databinding.ActivityPractiseDetailBinding
import com.velberia.intelligentWriting.utils.InWritingHttpHelper
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import kotlinx.coroutines.launch

class PractiseDetailActivity : BaseCoroutineActivity<ActivityPractiseDetailBinding>() {

    /**
     * Type 1 gives the first title and event names; type 2 gives the second title, and any value
     * other than 1 uses the second event names.
     */
    var mType = 1
    /**
     * Stays -1 when the extra is absent, and then no detail request is sent, though the add and
     * delete calls still pass it.
     */
    private var mID = -1

    /**
     * Null until the detail request succeeds, so practising earlier sends a null topic.
     */
    var essayDetailBean: EssayDetailBean? = null
    var isAddBook = false
    var isShowContent = false

    override fun initData(savedInstanceState: Bundle?) {
        // The safe calls fall back to the same defaults as getIntExtra when the intent itself is
        // null.
        mType = intent?.getIntExtra("type", 1) ?: 1
        mID = intent?.getIntExtra("id", -1) ?: -1

        launch {
            val event = if (mType == 1) "intelligentwriting_gaokao_show" else "intelligentwriting_essaypractice_show"
            val parcel = EventParcel.newBuilder().apply {
                eventName(event)
                eventType(EventType.GENERAL)
            }.build()
            KsoStatic.onEvent(parcel)
        }
    }

    override fun getLayout(): Int {
        return R.layout.ed
    }

    override fun initView() {
        showProgressDialog()
        when (mType) {
            1 -> dataBinding.titleBar.setTitle(mContext, "高考真题")
            2 -> dataBinding.titleBar.setTitle(mContext, "作文练习")
        }

        if (mID > 0) {
            InWritingHttpHelper.getInstance().getInWritingEssayDetail(mID) { success, it ->
                dismissProgressDialog()
                if (it != null && success) {
                    essayDetailBean = it

                    dataBinding.tvTitle.text = it.title
                    dataBinding.tvTopic1.text = it.topic1
                    // The view is only hidden here and never shown again, since the detail is
                    // loaded once.
                    if (it.topic2.isNullOrEmpty()) {
                        dataBinding.tvTopic2.visibility = View.GONE
                    } else {
                        dataBinding.tvTopic2.text = it.topic2
                    }
                    dataBinding.tvTag.text = it.tag
                    dataBinding.tvModelEssay.text = it.modelEssay
                    dataBinding.tvTranslateEssay.text = it.translateEssay

                    if (!it.topicImage.isNullOrEmpty()) Glide.with(mContext).load(it.topicImage).into(dataBinding.ivTopic)

                    isAddBook = it.added
                    // An essay already in the notebook opens with its content expanded.
                    if (isAddBook) {
                        dataBinding.tvAddBook.text = "已加入作文本"
                        isShowContent = true
                        showOrHideContent()
                    } else {
                        dataBinding.tvAddBook.text = "加入作文本"
                    }

                    // The lambda keeps the fetched bean, so it copies that bean's model essay, or
                    // an empty string when it is null.
                    dataBinding.tvCopy.setOnClickListener { _ ->
                        if (CommonUtils.fastClick()) return@setOnClickListener
                        CommonUtils.setClipboard(mContext, it.modelEssay.orEmpty())
                        ksoClick("copy")
                    }
                }
            }
        }

        // Applies the flag as it stands before the callback runs; it is false unless the callback
        // has already set it, so the content starts collapsed.
        showOrHideContent()

        dataBinding.ivArrow.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // Flips between expanded and collapsed; for example, false becomes true and reveals
            // the model essay and its buttons.
            isShowContent = !isShowContent
            showOrHideContent()
            ksoClick("high score analysis")
        }

        // 加入/删除作文本
        dataBinding.tvAddBook.setOnClickListener {
            if (CommonUtils.fastClick()) return@setOnClickListener
            // The click is logged before the login check, so users who are not logged in are
            // counted too.
            ksoClick("join the writing notebook")
            if (!BaseUtils.isLogin(mContext)) {
                BaseUtils.doLogin(mContext)
                return@setOnClickListener
            }
            showProgressDialog()
            // isAddBook picks delete or add, and it changes only on success, so a failed call
            // leaves the label and the state as they were.
            if (isAddBook) {
                InWritingHttpHelper.getInstance().postInWritingDeleteEssay(mID) {
                    dismissProgressDialog()
                    if (it) {
                        isAddBook = false
                        dataBinding.tvAddBook.text = "加入作文本"
                        KToast.show(mContext, "删除成功")
                        // Tells any registered listener to reload its notebook after the change.
                        EventBusUtils.postEvent("refreshCompositionBook", 5)
                    } else {
                        KToast.show(mContext, "删除失败")
                    }
                }
            } else {
                InWritingHttpHelper.getInstance().postInWritingAddEssay(mID) {
                    dismissProgressDialog()
                    if (it) {
                        isAddBook = true
                        dataBinding.tvAddBook.text = "已加入作文本"
                        KToast.show(mContext, "加入成功")
                        EventBusUtils.postEvent("refreshCompositionBook", 5)
                    } else {
                        KToast.show(mContext, "加入失败")
                    }
                }
            }
        }

        // 开始练习
        dataBinding.tvPractise.setOnClickListener {
            goPractise()
        }

        // 重新练笔
        dataBinding.tvPractise2.setOnClickListener {
            goPractise(false)
        }
    }

    /**
     * first is true for a fresh start; false is a rewrite that also passes the model essay as
     * "content" to the correcting screen.
     */
    private fun goPractise(first: Boolean = true) {
        if (CommonUtils.fastClick()) return
        if (first) ksoClick("practice") else ksoClick("rewrite")
        // Logged-out users are sent to login and the screen is not opened.
        if (!BaseUtils.isLogin(mContext)) {
            BaseUtils.doLogin(mContext)
            return
        }
        val bundle = Intent(mContext, IntelligentCorrectActivity::class.java)
        bundle.putExtra("topic", essayDetailBean?.topic1)
        bundle.putExtra("modelEssayType", mType)
        if (!first) bundle.putExtra("content", essayDetailBean?.modelEssay)
        startActivity(bundle)
    }

    /**
     * tvPractise is shown when every other view is hidden; for example, isShowContent true shows
     * the tag, essays, tips, copy, add and rewrite views and hides tvPractise.
     */
    fun showOrHideContent() {
        val showOrHide = if (isShowContent) View.VISIBLE else View.GONE
        dataBinding.ivArrow.setImageResource(if (isShowContent) R.drawable.aac else R.drawable.aaa)
        dataBinding.tvTag.visibility = showOrHide
        dataBinding.tvTitle.visibility = showOrHide
        dataBinding.tvModelEssay.visibility = showOrHide
        dataBinding.tvTranslateEssay.visibility = showOrHide
        dataBinding.tvModelEssayTip.visibility = showOrHide
        dataBinding.tvTranslateEssayTip.visibility = showOrHide
        dataBinding.tvPractise.visibility = if (isShowContent) View.GONE else View.VISIBLE
        dataBinding.tvAddBook.visibility = showOrHide
        dataBinding.tvPractise2.visibility = showOrHide
        dataBinding.tvCopy.visibility = showOrHide
    }

    /**
     * Runs in a coroutine so the click handler does not block, and tags the event with the button
     * name under the type-specific event name.
     */
    fun ksoClick(button: String) {
        launch {
            val event = if (mType == 1) "intelligentwriting_gaokao_click" else "intelligentwriting_essaypractice_click"
            val parcel = EventParcel.newBuilder().apply {
                eventName(event)
                eventParam("button", button)
                eventType(EventType.GENERAL)
            }.build()
            KsoStatic.onEvent(parcel)
        }
    }
}
