package com.velberia.proofread.utils

import kotlin.text.Regex

fun String.toHtmlString(): String {
    // Non-breaking spaces become plain spaces first, then every space becomes &nbsp; so runs of
    // spaces survive HTML rendering.
    return "<html>${replaceHtmlSpace().replace(" ", "&nbsp;").replace("\n", "<br/>")}</html>"
}

fun String.replaceHtmlSpace(): String {
    return replace("\u00A0", " ")
}

/**
 * True when any character falls in the basic CJK ideograph range U+4E00 to U+9FA5.
 */
fun String.isHaveChinese() = Regex("[\\u4E00-\\u9FA5]").containsMatchIn(this)
