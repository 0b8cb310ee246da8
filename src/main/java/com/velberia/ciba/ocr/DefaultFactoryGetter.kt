/*
 * Supplies the given activity's default ViewModel factory on demand, as a no-argument function
 * object.
 */
package com.velberia.ciba.ocr

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryGetter(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
