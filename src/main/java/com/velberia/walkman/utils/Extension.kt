/*
 * Flattens a meaning string into plain text for speech: it splits on "<=>", then "<->", and keeps
 * the text after the first "|" of each non-empty piece.
 */
package com.velberia.walkman.utils

fun String?.toSpeakMean(): String?{
    if (this.isNullOrEmpty()) return this
    val stringBuilder = StringBuilder()
    val means = this.split("<=>")
    means.forEach {
        val mean = it.split("<->")
        mean.forEach { s ->
            if (s.isNotEmpty()) {
                val item = s.split("|")
                // For "n.|apple<->v.|eat" this appends "apple" and then "eat", giving "appleeat"
                // with no separator; anything after a second "|" is dropped.
                if (item.isNotEmpty() && item.size > 1) {
                    stringBuilder.append(item[1])
                }
            }
        }
    }
    return stringBuilder.toString()
}
