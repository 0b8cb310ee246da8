/*
 * Shows one course's detail page: a video header, a purchase bar, and two tabs for the
 * introduction and the lesson schedule. The course id comes from the host activity's intent
 * extras, or from the query of an ACTION_VIEW link. The fragment asks CourseDetailViewModel to
 * load that course, and every detailModel emission rebuilds the pager and the attachment button.
 * Local broadcasts for refresh, purchase success and price errors, plus the purchase bar's
 * countdown and the error page's retry, all reload through initData. When a lesson in the schedule
 * is clicked, trial items play in the header and other items need a purchase before opening the
 * play screen.
 */
package com.velberia.course.ui.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.viewModels
import com.evromex.media.core.IMultiMediaInformation
import com.evromex.media.core.MediaType
import com.evromex.media.ui.MediaPageOrientationHelper
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback
import com.velberia.ciba.base.share.ShareBean
import com.velberia.ciba.base.share.ShareBottomDialog
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.ciba.ui.library.toast.KToast
import com.velberia.course.CourseTool
import com.velberia.course.CourseWareDialogFragment
import com.velberia.course.CourseWebViewFragment
import com.velberia.course.R
import com.velberia.course.StatisticsHandler
import com.velberia.course.databinding.FragmentCourseDetailPurchaseLayoutBinding
import com.velberia.course.model.INormalItemData
import com.velberia.course.model.detail.CourseDetailModel
import com.velberia.course.model.detail.CourseDetailPopData
import com.velberia.course.model.share.ShareInfo
import com.velberia.course.ui.list.CourseJumpHelper
import com.velberia.course.ui.list.CourseVideoContentListFragment
import com.velberia.course.ui.list.OnCourseItemClickListener
import com.velberia.course.ui.share.CourseShareViewModel
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Acts as the OnCourseItemClickListener for the schedule tab, so lesson clicks from that list come
 * back to onItemClick.
 */
@AndroidEntryPoint
class CourseDetailPurchaseFragment : Hilt_CourseDetailPurchaseFragment(), OnCourseItemClickListener<INormalItemData> {

    @Inject
    lateinit var baseMigration: IBaseModuleMigrationTempCallback

    @Inject
    lateinit var statisticsHandler: StatisticsHandler

    /**
     * fragments and tabTitleList are parallel lists, with index 0 the introduction and index 1 the
     * schedule; the pager adapter reads both by position, so they must stay the same length.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    private val tabTitleList: MutableList<String> = ArrayList()

    /**
     * Assigned in initView; showNoNetView dereferences it with !!.
     */
    private var errorPage: ErrorPage? = null

    private lateinit var binding: FragmentCourseDetailPurchaseLayoutBinding

    /**
     * Internal rather than private, so code elsewhere in the module can reach this fragment-scoped
     * view model.
     */
    internal val detailViewModel: CourseDetailViewModel by viewModels()

    private val shareViewModel: CourseShareViewModel by viewModels()

    /**
     * Filled from intent extras in onInitView, then overwritten by deep-link query parameters;
     * while null, initData sends no request.
     */
    private var courseId: String? = null
    private var from: String? = null
    private var liveRecommendCourseType: String? = null // 直播推课 课程类型
    /**
     * Lives as long as the fragment rather than its view: it is registered in onCreate and
     * unregistered in onDestroy.
     */
    private var refreshReceiver: RefreshReceiver? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = IntentFilter("fresh")
        filter.addAction("book_State")
        filter.addAction("buy_success")
        filter.addAction("com.velberia.pay.price.wrong")
        refreshReceiver = RefreshReceiver()
        registerLocalBroadcast(refreshReceiver!!, filter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_course_detail_purchase_layout,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // onInitView must run first, because it reads courseId from the intent that initData then
        // uses.
        onInitView()
        initData()
    }

    private fun onInitView() {
        // With the view lifecycle owner, LiveData-backed bindings update only while this view
        // exists.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = detailViewModel
        // A share tap loads content through shareViewModel, whose shareLiveData emission then
        // opens the bottom dialog in showShareContent.
        binding.shareClickListener = object : ShareButtonClickListener {
            override fun onShareClicked(shareInfo: ShareInfo) {
                shareViewModel.loadShareContent(shareInfo)
            }
        }
        binding.popClickListener = object : ICourseDetailPopClickListener {
            override fun onPopClicked(popInfo: CourseDetailPopData?) {
                CourseTool.showLaunchWeixinDialog(childFragmentManager, popInfo)
            }
        }
        binding.baseMigration = baseMigration
        binding.statisticHandler = statisticsHandler
        binding.courseVideo.setPageOrientationHelper(MediaPageOrientationHelper(activity))
        // On a null model, initViewPageContent returns early, but the attachment button is still
        // rebound with a null resource.
        detailViewModel.detailModel.observe(viewLifecycleOwner) { data ->
            initViewPageContent(data)
            initCourseAttachmentGet(data?.attachmentRes)
        }

        // After a network error the error page is shown, and its refresh listener in initView
        // retries via initData.
        detailViewModel.errorNetLiveData.observe(viewLifecycleOwner) {
            hideLoading()
            showNoNetView()
        }
        shareViewModel.shareLiveData.observe(viewLifecycleOwner) { shareBean ->
            showShareContent(shareBean)
        }
        // With no activity attached, courseId stays null, initView is skipped and nothing loads.
        activity?.let {
            courseId = it.intent.getStringExtra("courseId")
            from = it.intent.getStringExtra("from")
            liveRecommendCourseType = it.intent.getStringExtra("liveState")
            try {
                // 获取手机链接跳转
                if (Intent.ACTION_VIEW == it.intent.action) {
                    val data = it.intent.data
                    if (data != null) {
                        courseId = data.getQueryParameter("courseId")
                        from = data.getQueryParameter("from")
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            initView()
        }

        binding.uiTitleBar.setOnBackClickListener { activity?.finish() }
    }

    private fun initView() {
        errorPage = binding.root.findViewById(R.id.ui_error_page_id)
        val parent: View = binding.courseVideoPart
        // Height is width times scale, truncated; for example, a width of 1080 px gives 609 px.
        setViewHeight(parent, 0.5638889f)

        lifecycle.addObserver(binding.purchaseBar)
        // Guests are sent to login; a logged-in click before the model has loaded is ignored.
        binding.purchaseBar.setOnClickListener {
            if (!BaseUtils.isLogin(context)) {
                doLogin()
            } else {
                val model = detailViewModel.detailModel.value ?: return@setOnClickListener
                // 4 即将直播 购买点击量
                if (model.courseType == 4) {
                    val value: MutableMap<String, String> = LinkedHashMap()
                    value["id"] = courseId ?: ""
                    statisticsHandler.handle("beforliving_lessonpage_buttonclick", value)
                }
                // 直播推课 课程购买点击量
                if (!TextUtils.isEmpty(liveRecommendCourseType)) {
                    val value: MutableMap<String, String> = LinkedHashMap()
                    value["id"] = courseId ?: ""
                    statisticsHandler.handle("living_livepage_lessonbuy", value)

                }
                detailViewModel.doBuyAction()
            }
        }

        // When the bar's countdown finishes, the course is reloaded so the page reflects its new
        // state.
        binding.purchaseBar.setCountDownCallback {
            initData()
        }

        errorPage?.setOnRefreshListener {
            initData()
        }
        binding.courseVideo.lifecycle = lifecycle
    }

    private fun initData() {
        courseId?.let { detailViewModel.loadCourseData(it) }
    }

    private fun showLoading() {
        binding.loadingLayout.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loadingLayout.visibility = View.GONE
    }

    /**
     * The listener stays attached, so the height is recomputed on every global layout pass,
     * following width changes such as rotation.
     */
    private fun setViewHeight(view: View, scale: Float) {
        val vto = view.viewTreeObserver
        vto.addOnGlobalLayoutListener {
            val width: Int = view.width
            var height = (width * scale).toInt()
            view.layoutParams.height = height
        }
    }

    /**
     * Lets the host activity pass a back press to the video player and act itself only when this
     * returns false.
     */
    fun onBackPressed(): Boolean {
        return binding.courseVideo.videoPlayer.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        refreshReceiver?.let { unregisterLocalBroadcast(it) }
    }

    /**
     * Each model emission replaces the listener, so the dialog always opens with the latest
     * attachment resource.
     */
    private fun initCourseAttachmentGet(resource: String?) {
        binding.btnCourseAttachment.setOnClickListener {
            val fragment = CourseWareDialogFragment.newInstance(resource)
            fragment.show(childFragmentManager, "")
        }
    }

    /**
     * An inner class, so it can call initData and read courseId; actions not listed in the when
     * block do nothing.
     */
    private inner class RefreshReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "fresh" -> initData()
                "buy_success" -> {
                    KsoStatic.onEvent(EventParcel.newBuilder()
                        .eventName("course_purchase")
                        .eventType(EventType.GENERAL)
                        .eventParam("id", courseId)
                        .build())
                    initData()
                }
                "com.velberia.pay.price.wrong" -> initData()
            }
        }
    }

    private fun showShareContent(shareBean: ShareBean?) {
        shareBean ?: return
        val shareBottomDialog = ShareBottomDialog(context)
        shareBottomDialog.setShareBean(shareBean)
        shareBottomDialog.show(childFragmentManager)
    }

    /**
     * Rebuilds both pages from scratch for each model, and the adapter below is replaced with
     * them.
     */
    private fun initViewPageContent(data: CourseDetailModel?) {
        data ?: return
        fragments.clear()
        val webViewFragment: Fragment = CourseWebViewFragment.newInstance(data.webImages)
        fragments.add(webViewFragment)
        val isBuy = data.isBuy
        val contentFragment: CourseVideoContentListFragment =
            CourseVideoContentListFragment.newInstance(this.courseId, null, isBuy)
        contentFragment.setItemClickListener(this)
        fragments.add(contentFragment)
        tabTitleList.clear()
        tabTitleList.add("课程介绍")
        tabTitleList.add("课程表")

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to RESUMED; the other
        // page stays at STARTED.
        binding.viewPager.adapter = object : FragmentStatePagerAdapter(childFragmentManager,
            FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence {
                return tabTitleList[position]
            }
        }

        // 已购买 跳转到课程表页面
        if (data.isBuy) {
            // Index 1 is the schedule tab, matching the order of the adds above.
            binding.viewPager.currentItem = 1
        } else {
            binding.viewPager.currentItem = 0
        }

        // The tab strip is bound after currentItem is set, so it starts on the selected tab.
        binding.courseDetailNotBuyTabLayout.setViewPager(binding.viewPager)

        // The schedule tab (index 1) gets a tips icon whenever its list reports trial media, and
        // loses it otherwise.
        contentFragment.setOnHaveTryMedia { haveTry ->
            if (haveTry) {
                binding.courseDetailNotBuyTabLayout.showTipsIcon(1,
                    R.drawable.icon_course_tab_try)
            } else {
                binding.courseDetailNotBuyTabLayout.hideTipsIcon(1)
            }
        }
    }

    private fun showNoNetView() {
        errorPage!!.visibility = View.VISIBLE
        errorPage!!.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
    }

    /**
     * Turns a schedule item into a single media entry for the header player; the icon comes from
     * the view model's trial image rather than from the item.
     */
    private fun convertToMediaInfo(data: INormalItemData) = object : IMultiMediaInformation {
        override fun mediaId(): String {
            return data.id
        }

        override fun mediaTitle(): CharSequence {
            return data.title
        }

        override fun mediaIconUri(): Uri {
            return Uri.parse(detailViewModel.tryMediaInfo.value?.tryImage ?: "")
        }

        override fun mediaUri(): Uri {
            return Uri.parse(data.url)
        }

        override fun mediaType(): MediaType {
            // Item mediaType 1 maps to video and 2 to audio; any other code becomes NONE.
            return when (data.mediaType) {
                1 -> MediaType.VIDEO
                2 -> MediaType.AUDIO
                else -> {
                    MediaType.NONE
                }
            }
        }

        // The duration is always reported as 0, and playback starts from the beginning.
        override fun mediaDuration(): Long {
            return 0
        }

        override fun mediaPosition(): Long {
            return 0
        }

        // The entry starts playing on load and has no neighbours, so the player offers no previous
        // or next navigation.
        override fun autoPlay(): Boolean {
            return true
        }

        override fun hasNext(): Boolean {
            return false
        }

        override fun hasPrev(): Boolean {
            return false
        }
    }

    override fun onItemClick(data: INormalItemData) {
        // Trial items play in the header whether or not the course has been bought, and the early
        // return stops the purchase check.
        if (data.canTry == 1) {
            binding.courseVideo.applyMediaData(
                media = convertToMediaInfo(data),
                autoPlay = true
            )
            return
        }
        // A null purchase flag counts as not bought, so the user sees the buy prompt toast.
        val isBuy = detailViewModel.isBuy.value ?: false
        if (!isBuy) {
            context?.let {
                KToast.show(it.applicationContext, it.getString(R.string.please_buy_course))
            }
            return
        }
        // Passes the model's courseCount as signPlanSuit, or 0 when no model has loaded yet.
        val signPlanSuit = detailViewModel.detailModel.value?.courseCount ?: 0

        CourseJumpHelper.getInstance().jumpToCoursePlay(
            context,
            data, from, signPlanSuit
        )
    }
}
