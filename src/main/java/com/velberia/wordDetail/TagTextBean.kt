/*
 * Holds one tag's display text and identity; positive identities mark tappable tags.
 */
package com.velberia.wordDetail

data class TagTextBean(
    private val isFixTagColor: Boolean,
    val content: String,
    val identity: Int
)
