package com.velberia.write

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.write.data.WriteDataSource
import com.velberia.write.repository.WriteByPageKeyRepository

/**
 * Builds the writing pages' view model with its repository.
 */
class WriteViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of DailyWriteViewModel, which the unchecked
        // cast then satisfies.
        if (modelClass.isAssignableFrom(DailyWriteViewModel::class.java)) {
            return DailyWriteViewModel(WriteByPageKeyRepository(WriteDataSource())) as T
        }
        // Any other requested class fails at once.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
