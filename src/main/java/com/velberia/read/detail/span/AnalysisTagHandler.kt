/*
 * Styles custom tags during Html.fromHtml. On an opening hard or read-style tag it records the
 * current end of the output. On the matching closing tag it spans from that point to the end: hard
 * gets a background colour and a foreground colour, and read-style gets bold text in a colour.
 * Both tags share one startIndex, and other tags are ignored.
 */
package com.velberia.read.detail.span

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan

import androidx.core.content.ContextCompat

import com.velberia.R
import com.velberia.ciba.base.utils.ColorUtils

import org.xml.sax.XMLReader

class AnalysisTagHandler(private val context: Context) : Html.TagHandler {

    /**
     * Output length at the last opening tag, or -1 when no start is pending; reset after every
     * applied pair.
     */
    private var startIndex = -1

    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        xmlReader: XMLReader?
    ) {
        if (tag == "hard") {
            if (opening) {
                startIndex = output?.length ?: -1
            } else {
                if (startIndex < 0) return else if (output == null || output.length <= 0) return

                // EXCLUSIVE_EXCLUSIVE keeps text appended after the closing tag out of the span.
                // Example: <hard>ab</hard> following 5 characters spans indices 5 to 7.
                output.setSpan(
                    BackgroundColorSpan(ColorUtils.getColor(context, R.color.cw, 43)),
                    startIndex,
                    output.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                output.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.di)),
                    startIndex,
                    output.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Reset so that a later stray closing tag returns early instead of reusing this
                // start.
                startIndex = -1
            }
        } else if (tag == "read-style") {
            // Because the tags share startIndex, a read-style nested inside hard resets it to -1.
            // Hard's closing tag then returns early and applies nothing.
            if (opening) {
                startIndex = output?.length ?: -1
            } else {
                if (startIndex < 0) return else if (output == null || output.length <= 0) return

                output.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndex,
                    output.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                output.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.de)),
                    startIndex,
                    output.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                startIndex = -1
            }
        }
    }
}
