/*
 * Holds the state for the personal-data download screen: a cached paging stream of submitted
 * emails and LiveData for the result of posting one, with network work delegated to
 * PersonInfoDownloadDatasource.
 */
package com.velberia

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PersonInfoDownloadViewModel(private val datasource: PersonInfoDownloadDatasource) : ViewModel() {

    private val _emailPost = MutableLiveData<Boolean>()
    val emailPost: MutableLiveData<Boolean> = _emailPost
    private val _emailFailure = MutableLiveData<String>()
    val emailFailure: MutableLiveData<String> = _emailFailure

    /**
     * cachedIn keeps loaded pages across collectors, and WhileSubscribed(5000) keeps the upstream
     * alive five seconds after the last collector leaves, so a quick configuration change does not
     * reload. The value starts as empty PagingData.
     */
    val emailList: StateFlow<PagingData<EmailNetModel>> = datasource.getAllEmails()
        .cachedIn(viewModelScope)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), PagingData.empty())

    fun postEmail(email: String) {
        viewModelScope.launch {
            // The datasource call blocks, so it runs on IO, and the LiveData are then set back on
            // viewModelScope's main dispatcher.
            val result = withContext(Dispatchers.IO){
                datasource.postEmail(email)
            }
            if (result.isSuccess) {
                result.getOrNull()?.let {
                    _emailPost.value = it
                }
            } else {
                result.exceptionOrNull()?.let {
                    _emailFailure.value = it.message
                }
            }
        }
    }

}
