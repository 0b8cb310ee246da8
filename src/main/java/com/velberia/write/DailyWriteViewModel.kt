/*
 * Holds the state for the write screens and fills it from WriteByPageKeyRepository inside
 * viewModelScope: a paged list, a detail model with its error, and a commit flag. Each load or
 * commit launches a coroutine, then writes the repository's success or failure into the matching
 * LiveData for the activity to observe.
 */
package com.velberia.write

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.velberia.write.model.WriteDetailUiModel
import com.velberia.write.model.WriteRemoteModel
import com.velberia.write.repository.WriteByPageKeyRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DailyWriteViewModel(
    private val repository: WriteByPageKeyRepository//写作数据仓库
) : ViewModel() {
    val writeList: StateFlow<PagingData<WriteRemoteModel>> =//写作分页列表
        repository.listOfWrite(30)
            .cachedIn(viewModelScope)
            .stateIn(
                viewModelScope,//协程作用域
                SharingStarted.WhileSubscribed(5_000),
                //启动策略：表示当有订阅者时启动，无订阅者5s后停止
                PagingData.empty()//初始值：分页空数据
            )


    private val _detail = MutableLiveData<WriteDetailUiModel>()
    val detail: LiveData<WriteDetailUiModel> = _detail
    private val _error = MutableLiveData<Throwable>()//结果为错误的保存
    val error: LiveData<Throwable> = _error

    private val _commitInfo = MutableLiveData<Boolean>()
    val commitInfo = _commitInfo

    /**
     * 加载详情数据
     */
    fun loadDetail(id: Number) {
        viewModelScope.launch {
            // A success writes detail and a failure writes error. The !! assumes every success
            // carries a value and every failure carries an exception.
            repository.loadDetailData(id).also {
                if (it.isSuccess) {
                    _detail.value = it.getOrNull()!!
                } else {
                    _error.value = it.exceptionOrNull()!!
                }
            }
        }
    }

    /**
     * 提交写作内容，结果写入 commitInfo
     */
    fun commitWriteInfo(transId: Number, info: String) {
        viewModelScope.launch {
            val result = repository.commitWriteInfo(transId, info)
            // Only the success flag is kept, not the failure cause. Every commit sets the value
            // again, so two failures in a row each notify observers.
            _commitInfo.value = result.isSuccess
        }

    }
}
