/*
 * Maps a finding type to a color resource, ignoring case. "spell" and "gram" each get their own
 * color, while "punc" and any other value share R.color.db.
 */
package com.velberia.proofread.utils

import android.content.Context
import com.velberia.R

object Utils {
    fun getColorByType(context: Context, type: String): Int {
        return when (type.lowercase()) {
            "spell" -> context.resources.getColor(R.color.dc)
            "gram" -> context.resources.getColor(R.color.dd)
            "punc" -> context.resources.getColor(R.color.db)
            else -> context.resources.getColor(R.color.db)
        }
    }
}
