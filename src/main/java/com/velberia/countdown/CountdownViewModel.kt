/*
 * Declares a ViewModel subclass that has no members of its own.
 */
package com.velberia.countdown

import androidx.lifecycle.ViewModel

class CountdownViewModel : ViewModel()
