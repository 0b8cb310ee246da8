/*
 * Builds course list and course detail view data from two data sources. getCourseList wraps the
 * list source's flow in CourseListFlow, whose collector calls back into convertToListModel for
 * each emitted value. getCourseDetailModel fetches one detail record and derives separate detail,
 * VIP exclusion, price, media and pay models from it. The price helpers share one rule: a discount
 * is active only while systemDate lies strictly between discountStartTime and discountEndTime, and
 * they query the migration callback for VIP status on each call.
 */
package com.velberia.course.data

import android.text.TextUtils

import com.velberia.ciba.base.IBaseModuleMigrationTempCallback
import com.velberia.course.data.detail.ICourseDetailDataSource
import com.velberia.course.data.list.ICourseListDataSource
import com.velberia.course.model.detail.CourseDetailData
import com.velberia.course.model.detail.CourseDetailMediaModel
import com.velberia.course.model.detail.CourseDetailModel
import com.velberia.course.model.detail.CourseDetailPriceModel
import com.velberia.course.model.detail.CoursePayModel
import com.velberia.course.model.detail.ObservableCourseDetailEvent
import com.velberia.course.model.detail.SimpleTeacherInfo
import com.velberia.course.model.detail.VipCourseExclude
import com.velberia.course.model.list.Chapter
import com.velberia.course.model.list.CourseListData
import com.velberia.course.model.list.CourseListUiState
import com.velberia.course.model.list.CourseVideosModel
import com.velberia.course.model.list.FlattenVideoList
import com.velberia.course.result.Result

import kotlinx.coroutines.flow.Flow

import kotlin.math.min

class DefaultCourseRepository(private val detailDataSource: ICourseDetailDataSource,
                              private val listDataSource: ICourseListDataSource,
                              private val migrationCallback: IBaseModuleMigrationTempCallback): CourseRepository {
    override suspend fun getCourseList(
        courseId: String,
        chapterId: String,
        needResume: Boolean
    ): Flow<Result<CourseListUiState>> {
        // Nothing is read until the returned flow is collected, and each value is then converted
        // with the needResume given here.
        return CourseListFlow(listDataSource.getObservableVideoList(courseId, chapterId), this, needResume)
    }


    /**
     * A null or empty chapter list gives Empty, which the collector reports as an error. The
     * entries are changed in place: courseId is written into them, and in grouped mode isBuy as
     * well.
     */
    fun convertToListModel(isGroup: Boolean, data: CourseListData, needResume: Boolean): CourseVideosModel {
        val list = data.chapterList ?: return CourseVideosModel.Empty
        if (list.isEmpty()) {
            return CourseVideosModel.Empty
        }
        if (isGroup) {
            val result = mutableListOf<Chapter>()
            var currentChapter: Chapter? = null
            // Each type 1 entry opens a new Chapter that records its flat index, and each later
            // entry joins the latest chapter; entries before the first type 1 entry join none.
            // Example: types [2,1,2,2,1] give chapters at flatPos 1 and 4, holding two items and
            // zero items.
            list.forEachIndexed { index, bean ->
                bean.courseId = data.courseId
                bean.isBuy = data.isBuy
                if (bean.type == 1) {
                    // is Chapter
                    currentChapter = Chapter(bean.id, bean.name, bean.canTry, bean.mediaType, mutableListOf())
                    currentChapter!!.flatPos = index
                    result.add(currentChapter!!)
                } else {
                    // current not, means is item of chapter list
                    currentChapter?.let {
                        it.items?.add(bean)
                    }
                }
            }
            return CourseVideosModel.GroupVideos(result)
        } else {
            // choose current play item
            val toLoad = !data.lastPlayLessonId.isEmpty()
            val current = list.firstOrNull {
                if (toLoad) {
                    if (needResume) it.isLastPlayed() else it.id == data.lastPlayLessonId
                } else {
                    false
                }
            }
            // With no match the position is 0, the first entry.
            val currentPos = if (current == null) 0 else list.indexOf(current)
            // set necessary data
            list.forEach {
                it.courseId = data.courseId
            }
            return CourseVideosModel.FlattenVideos(FlattenVideoList(data.isBuy == 1, currentPos, list))
        }
    }

    /**
     * A null wrapper gives an Error. A null courseDetail makes every prepare helper return null,
     * while shareInfo is still passed through.
     */
    override suspend fun getCourseDetailModel(courseId: String): Result<ObservableCourseDetailEvent> {
        val detailDataWrapper = detailDataSource.getCourseDetailModel(courseId)
            ?: return Result.Error(NullPointerException("course detail is null"))
        detailDataWrapper.courseDetail?.id = courseId
        val v = ObservableCourseDetailEvent(
            prepareDetailModel(detailDataWrapper.courseDetail),
            prepareVipExclude(detailDataWrapper.courseDetail),
            preparePriceModel(detailDataWrapper.courseDetail),
            prepareMediaModel(detailDataWrapper.courseDetail),
            detailDataWrapper.shareInfo,
            detailDataWrapper.courseDetail?.popInfo,
            preparePayModel(detailDataWrapper.courseDetail),
        )
        return Result.Success(data = v)
    }

    /**
     * The price comes from getPayPrice, and the subtitle falls back to the title when
     * recommendWord is empty.
     */
    private fun preparePayModel(data: CourseDetailData?): CoursePayModel? {
        data ?: return null
        val payModel = CoursePayModel(
            data.title,
            data.recommendWord.ifEmpty { data.title },
            getPayPrice(data).toString(),
            data.vipPrice.toString(),
            data.id,
            "",
            61,
            data.goodId,
        )
        return payModel
    }

    /**
     * Inside the discount window a VIP pays the lowest of the VIP, discount and list prices, and
     * others pay min(discount, list). Example: with list 100, discount 80 and VIP 70, a VIP pays
     * 70 and others pay 80. Outside the window a VIP pays min(list, VIP) and others pay the list
     * price.
     */
    private fun getPayPrice(data: CourseDetailData): Float {
        val inDiscount = data.discountStartTime < data.systemDate && data.systemDate < data.discountEndTime
        val vip = migrationCallback.isVip()
        return if (inDiscount) {
            if (vip) {
                min(min(data.vipPrice, data.discountPrice), data.price)
            } else {
                min(data.discountPrice, data.price)
            }
        } else {
            if (vip) {
                min(data.price, data.vipPrice)
            } else {
                data.price
            }
        }
    }

    private fun prepareDetailModel(data: CourseDetailData?): CourseDetailModel? {
        data ?: return null
        return CourseDetailModel(
            id = data.id,
            isBuy = data.isBuy == 1,
            notice = data.notice,
            courseTitle = data.title,
            courseCount = data.totalVideo,
            learningCount = data.learningCount,
            teacher = SimpleTeacherInfo(
                data.teacher.image,
                data.teacher.name,
                data.teacher.tag,
                data.teacher.introduction,
                data.labelTextList,
            ),
            webImages = data.image,
            attachmentRes = data.resourceUrl,
            courseType = data.courseType
        )
    }

    /**
     * Trial media is flagged only for courses that are not bought and have a non-empty tryUrl.
     */
    private fun prepareMediaModel(data: CourseDetailData?): CourseDetailMediaModel? {
        data ?: return null
        return CourseDetailMediaModel(
            hasTryMedia = data.isBuy != 1 && !TextUtils.isEmpty(data.tryUrl),
            mediaModel = CourseDetailData.makeMediaData(data),
            tryImage = data.tryImage
        )
    }

    /**
     * Traced case by case, a VIP gets null in both branches. A non-VIP gets vipCourse only when no
     * discount is active and null while one runs.
     */
    private fun prepareVipExclude(data: CourseDetailData?): VipCourseExclude? {
        data ?: return null
        val inDiscount = data.discountStartTime < data.systemDate && data.systemDate < data.discountEndTime
        val vip = migrationCallback.isVip()
        // VIP 不折上折
        return if ((vip && (data.vipPrice < data.discountPrice)) || !inDiscount) {
            if (vip) {
                null
            } else {
                data.vipCourse
            }
        } else {
            null
        }
    }

    /**
     * Bought courses get no price model. While a discount runs, the discount model is used, with
     * the remaining time given as discountEndTime minus systemDate, unless a VIP's vipPrice is
     * below discountPrice. Example: a VIP with VIP price 70 and discount 80 gets the VIP model,
     * and with VIP price 90 gets the discount model. Otherwise a VIP sees vipPrice and others see
     * the list price, with zero remaining time.
     */
    private fun preparePriceModel(data: CourseDetailData?): CourseDetailPriceModel? {
        data ?: return null
        if (data.isBuy == 1) {
            return null
        }
        val inDiscount = data.discountStartTime < data.systemDate && data.systemDate < data.discountEndTime
        val vip = migrationCallback.isVip()
        return if (!(vip && (data.vipPrice < data.discountPrice)) && inDiscount) {
            CourseDetailPriceModel(
                data.discountPrice,
                data.price,
                false,
                true,
                data.discountEndTime - data.systemDate
            )
        } else {
            // VIP 不折上折
            if (vip) {
                CourseDetailPriceModel(
                    data.vipPrice,
                    data.price,
                    true,
                    false,
                    0L
                )
            } else {
                CourseDetailPriceModel(
                    data.price,
                    data.price,
                    false,
                    false,
                    0L
                )
            }
        }
    }
}
