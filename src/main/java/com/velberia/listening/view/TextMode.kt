/*
 * Text display modes, each with its label; their order sets the button's cycle.
 */
package com.velberia.listening.view

enum class TextMode(val text: String) {
    BLIND_MODE("盲听模式"),
    CN_EN_MIX_MODE("显示中英"),
    EN_MODE("显示英文"),
    CN_MODE("显示中文"),
}
