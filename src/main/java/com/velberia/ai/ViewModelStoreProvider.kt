/*
 * Hands out the activity's ViewModelStore as a zero-argument function, reading it again on each
 * invoke.
 */
package com.velberia.ai

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
