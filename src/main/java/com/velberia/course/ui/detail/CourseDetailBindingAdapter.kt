/*
 * Data-binding adapters that push course-detail models into views: prices and sale state on the
 * purchase bar, the VIP-free entry, a pop image, title-bar download and share buttons, the trial
 * player and teacher tag labels. Each adapter runs when its bound attributes change, and those
 * marked requireAll run only once every listed attribute is bound. The title-bar and tag adapters
 * clear their containers before adding views, so rebinding does not stack duplicates. Click
 * listeners capture the models given at bind time and report events through StatisticsHandler
 * before acting.
 */
package com.velberia.course.ui.detail

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import androidx.databinding.DataBindingUtil
import com.velberia.bean.IPayTrace
import com.velberia.ciba.base.BaseFragment
import com.velberia.ciba.base.IBaseModuleMigrationTempCallback
import com.velberia.ciba.base.utils.ImageLoaderUtils
import com.velberia.ciba.base.utils.PixelUtils
import com.velberia.ciba.ui.library.theme.widget.purchase.UiLibPurchaseToolBar
import com.velberia.ciba.ui.library.theme.widget.titlebar.TitleBar
import com.velberia.course.R
import com.velberia.course.StatisticsHandler
import com.velberia.course.databinding.ItemCourseLabelBinding
import com.velberia.course.model.detail.CourseDetailMediaModel
import com.velberia.course.model.detail.CourseDetailModel
import com.velberia.course.model.detail.CourseDetailPopData
import com.velberia.course.model.detail.CourseDetailPriceModel
import com.velberia.course.model.detail.VipCourseExclude
import com.velberia.course.model.share.ShareInfo
import com.velberia.course.ui.list.CourseJumpHelper
import com.velberia.course.view.media.CourseTryViewPlayer
import java.text.DecimalFormat

@BindingAdapter("courseDetailPriceModel")
fun courseDetailPriceInfo(purchaseBar: UiLibPurchaseToolBar, priceModel: CourseDetailPriceModel?) {
    // A null model leaves the bar as an earlier binding set it.
    priceModel ?: return
    // Both prices use two decimals, so a salePrice of 9.9 shows as "¥9.90". The market price gets
    // the 原价 prefix.
    purchaseBar.updatePriceText(
        "¥${DecimalFormat("0.00").format(priceModel.salePrice)}",
        "原价¥${DecimalFormat("0.00").format(priceModel.marketPrice)}"
    )
    val showLabel = priceModel.isForVipOnly.not() && priceModel.isLimit.not()
    // 0: limited offer, 1: VIP only, 2: normal sale
    if (priceModel.isLimit) {
        purchaseBar.updateState(0)
        purchaseBar.startCountDown(priceModel.time)
    } else if (priceModel.isForVipOnly) {
        purchaseBar.updateState(1)
    } else if (showLabel) {
        purchaseBar.updateState(2)
    }
}

@BindingAdapter(
    "courseDetailVipExcludeModel",
    "courseDetailBaseMigration",
    "statisticHandler",
    requireAll = true
)
fun courseDetailVipExclude(
    container: LinearLayout,
    exclude: VipCourseExclude?,
    baseMigration: IBaseModuleMigrationTempCallback,
    statisticsHandler: StatisticsHandler
) {
    // A null model hides the entry and sets no listener, so a listener from an earlier bind stays
    // attached.
    if (exclude == null) {
        container.isVisible = false
        return
    }
    // The entry shows only when isExcludeCourse is 0 and the user is not VIP. Any other value
    // hides it.
    val isShow = if (exclude.isExcludeCourse == 0 && !baseMigration.isVip()) {
        true
    } else {
        false
    }
    if (isShow) {
        // The show event fires on every bind that shows the entry, not just the first.
        statisticsHandler.handle("course_vipfree_show", emptyMap())
    }
    if (isShow) {
        container.isVisible = true
    } else {
        container.isVisible = false
    }
    // The listener is set even while the entry is hidden. The click relies on exclude also being
    // an IPayTrace, because the cast throws otherwise.
    container.setOnClickListener {
        statisticsHandler.handle("course_vipfree_click", emptyMap())
        baseMigration.addBuyTrace(exclude as IPayTrace)
        baseMigration.urlJumpVipWeb(container.context, 0, exclude.vipJumpUrl, "", 0L)
    }
}

@BindingAdapter("courseDetailPopInfo", "courseDetailPopListener", requireAll = true)
fun courseDetailPopInfo(
    imageView: ImageView,
    popInfo: CourseDetailPopData?,
    listener: ICourseDetailPopClickListener?
) {
    // A null popInfo changes nothing. A null listener makes clicks do nothing.
    if (popInfo != null) {
        //加载图片
        ImageLoaderUtils.loadImage(imageView, popInfo.groupImg, false, R.drawable.banner)
        imageView.setOnClickListener {
            listener?.onPopClicked(popInfo)
        }
    }
}

@BindingAdapter(
    "courseDetailShareInfo",
    "courseDetailInfo",
    "courseDetailShareListener",
    "statisticHandler",
    requireAll = true
)
fun courseDetailShareInfo(
    titleBar: TitleBar,
    shareModel: ShareInfo?,
    detailModel: CourseDetailModel?,
    shareButtonClickListener: ShareButtonClickListener?,
    statisticsHandler: StatisticsHandler
) {
    // Clearing opera_area first keeps repeated binds from piling up buttons. The download button,
    // shown only for bought courses, is added before the share button.
    titleBar.findViewById<LinearLayout>(com.velberia.ciba.ui.library.R.id.opera_area).removeAllViews()
    if (detailModel?.isBuy == true) {
        val downloadView = BaseFragment.ButtonBuilder(titleBar.context)
            .setIcon(com.velberia.ciba.ui.library.R.drawable.library_icon_50_download)
            .build()
        titleBar.addOperaView(downloadView)
        downloadView.setOnClickListener {
            //跳离线缓存
            CourseJumpHelper.getInstance().jumpToCourseCache(titleBar.context, detailModel?.id)
        }
    }
    // The share button appears only when the share image string is non-empty.
    if (shareModel != null && !shareModel.shareShareImg.isNullOrEmpty()) {
        val shareView = BaseFragment.ButtonBuilder(titleBar.context)
            .setIcon(com.velberia.ciba.ui.library.R.drawable.library_icon_50_share)
            .build()
        titleBar.addOperaView(shareView)
        shareView.setOnClickListener {
            val title = detailModel?.courseTitle ?: ""
            // A missing or empty course title makes the click a no-op, with no statistics and no
            // listener call.
            if (title.isEmpty()) {
                return@setOnClickListener
            }
            statisticsHandler.handle(
                "course_shareclick",
                mutableMapOf(Pair("title", title))
            )
            shareButtonClickListener?.onShareClicked(shareModel)
        }
    }
}

@BindingAdapter("courseDetailTryMediaInfo")
fun tryMediaInfo(player: CourseTryViewPlayer, tryMediaModel: CourseDetailMediaModel?) {
    player.applyMediaModel(tryMediaModel)
}

@BindingAdapter("courseDetailTeacherTags")
fun teacherTags(container: LinearLayout, tags: List<String?>?) {
    // Clearing happens before the null check, so a null or empty list leaves the container empty.
    container.removeAllViews()
    if (tags.isNullOrEmpty()) {
        return
    }
    // Null and empty entries are skipped. For example, ["A", null, "B"] yields two labels, each
    // with a 5dp right margin.
    tags.forEach { item ->
        if (TextUtils.isEmpty(item)) {
            return@forEach
        }
        val v = createLabelView(container.context, item!!)
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        params.rightMargin = PixelUtils.dpToPx(5f, container.context)
        container.addView(v, params)
    }
}

private fun createLabelView(
    context: Context,
    content: String,
): View {
    // The view is inflated without a parent, so teacherTags supplies its layout params in addView.
    val binding = DataBindingUtil.inflate<ItemCourseLabelBinding>(
        LayoutInflater.from(context),
        R.layout.item_course_label,
        null,
        false
    )
    binding.label.text = content
    return binding.root
}
