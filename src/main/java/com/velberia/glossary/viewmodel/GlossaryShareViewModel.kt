/*
 * Drives word-book sharing through an injected repository: getShareCode asks for a share code
 * while relaying progress values, and getDictByCode resolves a code back into a GlossaryShareInfo.
 * Each call runs in viewModelScope, so it is cancelled along with the ViewModel. Results are
 * exposed only through read-only LiveData backed by private mutable fields, with successes going
 * to code or dictInfo and failures to error.
 */
package com.velberia.glossary.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velberia.glossary.data.GlossaryShareRepository
import com.velberia.glossary.model.GlossaryShareInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class GlossaryShareViewModel @Inject constructor(private val repository: GlossaryShareRepository) : ViewModel() {

    private val _code = MutableLiveData<String>()
    private val _progress = MutableLiveData<Float>()
    private val _error = MutableLiveData<Throwable>()
    private val _dictInfo = MutableLiveData<GlossaryShareInfo>()

    val code: LiveData<String>
        get() = _code

    val progress: LiveData<Float>
        get() = _progress

    val error: LiveData<Throwable>
        get() = _error

    val dictInfo: LiveData<GlossaryShareInfo>
        get() = _dictInfo

    fun getShareCode(bookName: String, bookId: Int) {
        viewModelScope.launch {
            // Each progress value from the repository goes straight to progress via setValue,
            // which needs the main thread.
            val result = repository.getShareCode(bookName, bookId) {
                _progress.value = it
            }
            if (result.isSuccess) {
                // A success that carries null leaves code unchanged and reports nothing.
                val t = result.getOrNull()
                if (t != null) {
                    _code.value = t
                }
            } else {
                _error.value = result.exceptionOrNull()!!
            }
        }
    }

    fun getDictByCode(code: String) {
        viewModelScope.launch {
            val result = repository.getDictInfoByCode(code)
            if (result.isSuccess) {
                // As with the share code, a null success value posts neither dictInfo nor error.
                val t = result.getOrNull()
                if (t != null) {
                    _dictInfo.value = t
                }
            } else {
                val exception = result.exceptionOrNull()
                if (exception != null) {
                    _error.value = exception
                }
            }
        }
    }

}
