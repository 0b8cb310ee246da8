/*
 * Enumerates three display choices; BOTH is declared first, so its ordinal is 0.
 */
package com.velberia.si

enum class DisplayMode{BOTH,ORIGINAL,TRANSLATED}
