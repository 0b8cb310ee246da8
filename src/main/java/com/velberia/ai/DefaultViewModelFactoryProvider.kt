/*
 * Hands out the activity's default ViewModel factory as a zero-argument function, reading it again
 * on each invoke.
 */
package com.velberia.ai

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(
    private val activity: ComponentActivity
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
