/*
 * Callback that receives a share code together with a name.
 */
package com.velberia.glossary

interface OnShareGlossaryListener {

    fun onReceived(code: String, name: String)
}
