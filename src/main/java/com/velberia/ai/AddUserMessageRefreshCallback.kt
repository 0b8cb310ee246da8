/*
 * Implements OnCb with an empty onCb, so invoking it does nothing.
 */
package com.velberia.ai

import com.velberia.ai.helper.OnCb

class AddUserMessageRefreshCallback : OnCb {
    override fun onCb() {

    }
}
