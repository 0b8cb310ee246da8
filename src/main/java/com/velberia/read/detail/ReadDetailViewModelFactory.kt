package com.velberia.read.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.velberia.read.detail.data.ReadDetailRepository

/**
 * Builds ReadDetailViewModel over a repository backed by Injection's data source.
 */
class ReadDetailViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches ReadDetailViewModel or any supertype of it. Each call builds a new repository
        // over the provided data source.
        if (modelClass.isAssignableFrom(ReadDetailViewModel::class.java)) {
            return ReadDetailViewModel(ReadDetailRepository(Injection.provideDetailDataSource())) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
