/*
 * Loads an article's detail through the repository and spreads it across LiveData: the whole
 * model, its content list and its read state. Each upload type (article read, training, analysis
 * read) reaches the repository only while its read-state flag is false, and a success sets that
 * flag so later calls of that type are skipped. loadDetailData or setUiModel must run before
 * uploadState, which does nothing while detail or read state is null. Detail load failures go to
 * error; upload failures post nothing.
 */
package com.velberia.read.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velberia.read.detail.data.ReadDetailRepository
import com.velberia.read.detail.model.CollectTrainingResultModel
import com.velberia.read.detail.model.ReadDetailUiModel
import com.velberia.read.detail.model.ReadStateModel
import com.velberia.read.detail.model.ReadUploadStateResultModel
import kotlinx.coroutines.launch

class ReadDetailViewModel(private val repository: ReadDetailRepository) : ViewModel() {

    private val _detail = MutableLiveData<ReadDetailUiModel>()
    val detail: MutableLiveData<ReadDetailUiModel> = _detail

    private val _contentList = MutableLiveData<List<Any>>()
    val contentList: MutableLiveData<List<Any>> = _contentList

    private val _readState = MutableLiveData<ReadStateModel>()
    val readState: MutableLiveData<ReadStateModel> = _readState

    private val _uploadState = MutableLiveData<ReadUploadStateResultModel>()
    val uploadState: MutableLiveData<ReadUploadStateResultModel> = _uploadState

    private val _error = MutableLiveData<Throwable>()
    val error: MutableLiveData<Throwable> = _error

    fun loadDetailData(articleId: Int) {
        viewModelScope.launch {
            // A successful Result feeds setUiModel; a failure is posted to error.
            val result = repository.fetchDetailData(articleId)
            result.onSuccess {
                setUiModel(it)
            }.onFailure {
                _error.value = it
            }
        }
    }

    /**
     * Uses LiveData.value, so it must run on the main thread.
     */
    fun setUiModel(model: ReadDetailUiModel) {
        _detail.value = model
        _contentList.value = model.contentList
        _readState.value = model.readStateModel
    }

    /**
     * 上报训练结果
     */
    fun collectTrainingResult(resultModel: CollectTrainingResultModel) {
        // Called outside any coroutine, and any returned value is ignored.
        repository.collectTrainingResult(resultModel)
    }


    // type: 1 = article read, 2 = training done, 3 = analysis read
    fun uploadState(type: Int) {
        viewModelScope.launch {
            val detail = _detail.value
            val state = _readState.value
            if (detail == null || state == null) return@launch
            // Other type values upload nothing; type 4, for example, falls through.
            when (type) {
                1 -> {
                    if (!state.isReadArticle) {
                        realUpload(detail.articleName, detail.articleId, type)
                    }
                }

                2 -> {
                    if (!state.isTrained) {
                        realUpload(detail.articleName, detail.articleId, type)
                    }
                }

                3 -> {
                    if (!state.isReadAnalysis) {
                        realUpload(detail.articleName, detail.articleId, type)
                    }
                }
            }

        }
    }

    /**
     * The flag is set before uploadState is posted, so uploadState observers already see the
     * updated read state.
     */
    suspend fun realUpload(articleName: String, articleId: Int, type: Int) {
        val result = repository.uploadState(articleName, articleId, type)
        result.onSuccess {
            sendState(type)
            _uploadState.value = it
        }
    }

    private fun sendState(type: Int) {
        when (type) {
            1 -> {
                // Mutates the existing ReadStateModel and re-posts that same instance so observers
                // are notified.
                _readState.value?.let {
                    it.isReadArticle = true
                    _readState.value = it
                }

            }

            2 -> {
                _readState.value?.let {
                    it.isTrained = true
                    _readState.value = it
                }
            }

            3 -> {
                _readState.value?.let {
                    it.isReadAnalysis = true
                    _readState.value = it
                }
            }
        }
    }
}
