package com.velberia.course.ui.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.course.data.CourseRepository
import com.velberia.course.domain.detail.CourseBuyUseCase
import com.velberia.course.model.detail.CourseDetailMediaModel
import com.velberia.course.model.detail.CourseDetailModel
import com.velberia.course.model.detail.CourseDetailPopData
import com.velberia.course.model.detail.CourseDetailPriceModel
import com.velberia.course.model.detail.CoursePayModel
import com.velberia.course.model.detail.VipCourseExclude
import com.velberia.course.model.share.ShareInfo
import com.velberia.course.result.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The course detail (purchase) page: loads the course once and splits it into the models the
 * page binds to; the other values are derived from the detail model.
 */
@HiltViewModel
class CourseDetailViewModel @Inject constructor(
    private val repository: CourseRepository,
    private val courseBuyUseCase: CourseBuyUseCase
) : ViewModel() {

    /**
     * Every value derived below maps this source, so a change here reaches all of them;
     * loadCourseData sets it last.
     */
    val detailModel = MutableLiveData<CourseDetailModel>()
    val vipExcludeModel = MutableLiveData<VipCourseExclude>()
    val priceModel = MutableLiveData<CourseDetailPriceModel>()
    val tryMediaInfo = MutableLiveData<CourseDetailMediaModel>()
    val shareInfoLiveData = MutableLiveData<ShareInfo>()
    val popModel = MutableLiveData<CourseDetailPopData>()
    val errorNetLiveData = MutableLiveData<Exception>()

    /**
     * Kept from the latest successful load and never cleared, so a later failed load leaves the
     * previous pay data in place.
     */
    private var payModel: CoursePayModel? = null

    /**
     * Transformations.map runs only after detailModel has been set, so before the first load these
     * hold no value at all, not the fallbacks; the fallbacks apply when a load sets a null detail.
     */
    val hasData: LiveData<Boolean> = Transformations.map(detailModel) { it != null }
    val isBuy: LiveData<Boolean> = Transformations.map(detailModel) { it?.isBuy ?: false }
    val courseName: LiveData<String> = Transformations.map(detailModel) { it?.courseTitle ?: "" }
    val courseCount: LiveData<Int> = Transformations.map(detailModel) { it?.courseCount ?: 0 }
    val learningCount: LiveData<Int> = Transformations.map(detailModel) { it?.learningCount ?: 0 }
    val notice: LiveData<String> = Transformations.map(detailModel) { it?.notice ?: "" }
    /**
     * A null model or a null or empty notice all give false.
     */
    val hasNotice: LiveData<Boolean> = Transformations.map(detailModel) { !it?.notice.isNullOrEmpty() }
    val hasAttachmentRes: LiveData<Boolean> = Transformations.map(detailModel) { !it?.attachmentRes.isNullOrEmpty() }
    val teacherName: LiveData<String> = Transformations.map(detailModel) { it?.teacher?.name ?: "" }
    val teacherTags: LiveData<List<String>> = Transformations.map(detailModel) { it?.teacher?.tagList ?: emptyList() }
    val hasPopData: LiveData<Boolean> = Transformations.map(popModel) { it != null }
    /**
     * True only when isExcludeCourse is exactly 0; a null model gives false because null never
     * equals 0.
     */
    val showVipExclude: LiveData<Boolean> = Transformations.map(vipExcludeModel) { it?.isExcludeCourse == 0 }

    /**
     * Each call launches its own coroutine on viewModelScope, so overlapping calls can finish in
     * either order and the last to finish wins.
     */
    fun loadCourseData(courseId: String) {
        viewModelScope.launch {
            // Exceptions are wrapped into Result.Error so they reach errorNetLiveData like
            // repository errors.
            val result = try {
                repository.getCourseDetailModel(courseId)
            } catch (e: Exception) {
                Result.Error(e)
            }
            // Any other Result kind leaves every value as it was.
            when (result) {
                is Result.Success -> {
                    val event = result.data
                    // Stored before detailModel is set, so a buy tapped once the detail shows
                    // already has pay data.
                    payModel = event.payModel
                    vipExcludeModel.value = event.vipCourseExclude
                    priceModel.value = event.priceModel
                    tryMediaInfo.value = event.mediaModel
                    shareInfoLiveData.value = event.shareModel
                    popModel.value = event.popModel
                    // Set last, so observers of the detail see the other models already in place.
                    detailModel.value = event.detailModel
                }
                is Result.Error -> errorNetLiveData.value = result.exception
                else -> {
                }
            }
        }
    }

    /** Starts the payment of the loaded course; does nothing before it has loaded. */
    fun doBuyAction() {
        // Uses the pay model of the latest successful load.
        payModel?.let { courseBuyUseCase.execute(it) }
    }
}
