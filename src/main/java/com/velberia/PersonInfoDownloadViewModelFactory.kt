/*
 * Builds PersonInfoDownloadViewModel for a saved-state owner, giving each new instance its own
 * datasource made from the stored context.
 */
package com.velberia

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class PersonInfoDownloadViewModelFactory(
    val context: Context,
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle? = null
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // Any other requested class ends in IllegalArgumentException, and the SavedStateHandle is
        // not given to the ViewModel.
        if (modelClass.isAssignableFrom(PersonInfoDownloadViewModel::class.java)) {
            return PersonInfoDownloadViewModel(PersonInfoDownloadDatasource(context)) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
