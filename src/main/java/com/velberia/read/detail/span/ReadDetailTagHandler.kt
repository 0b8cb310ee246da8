/*
 * Styles custom tags during Html.fromHtml for the article body. A read-style tag is made bold and
 * coloured only when its glossary attribute lists glossaryTag; getAttribute pulls that attribute
 * out of the SAX parser's private fields by reflection. A desc tag becomes a clickable 10sp badge
 * drawn by AnalysisRoundSpan that calls onAnalysisClicked, followed by a space. Both tags share
 * startIndex, which is set on opening and reset to -1 after a closing tag applies spans.
 */
package com.velberia.read.detail.span

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat

import com.velberia.R
import com.velberia.ciba.base.utils.PixelUtils

import org.xml.sax.XMLReader

class ReadDetailTagHandler(
    private val context: Context,
    private val glossaryTag: Int,
    val onAnalysisClicked: () -> Unit
) : Html.TagHandler {
    private var startIndex = -1

    override fun handleTag(
        opening: Boolean,
        tag: String?,
        output: Editable?,
        xmlReader: XMLReader?
    ) {
        if (tag.equals("read-style", false)) {
            // A glossaryTag of 0 turns highlighting off: neither opening nor closing tags touch
            // startIndex.
            if (glossaryTag == 0) return
            if (opening) {
                val startTime = System.currentTimeMillis()
                // A null xmlReader throws here. Any non-numeric piece of the attribute, including
                // an empty one from a stray dash, makes toInt throw NumberFormatException out of
                // handleTag.
                val attribute = getAttribute("glossary", xmlReader!!, null)
                Log.d("ReadDetailTagHandler", "handleTag: attribute=$attribute")
                // The glossary attribute is a dash-separated list of ints, e.g. "3-7" matches
                // glossaryTag 3 or 7. A missing attribute yields an empty list.
                val attrs = attribute?.split("-")?.map { it.toInt() } ?: emptyList()
                // Returning before startIndex is set means the closing tag finds -1 and adds no
                // spans, as long as no other opening tag left a start behind.
                if (attrs.isEmpty()) return else if (!attrs.contains(glossaryTag)) return
                Log.d("ReadDetailTagHandler", "measureTimeMillis: ${System.currentTimeMillis() - startTime}")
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
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.de)),
                    startIndex,
                    output.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                startIndex = -1
            }
        } else if (tag.equals("desc", false)) {
            if (opening) {
                startIndex = output?.length ?: -1
            } else {
                // Unlike read-style, empty output is not checked here; a null output makes each
                // setSpan and the append below do nothing.
                if (startIndex < 0) return

                output?.setSpan(
                    AbsoluteSizeSpan(PixelUtils.sp2px(context, 10f)),
                    startIndex, output.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The badge replaces the normal drawing of the text and is measured with the paint
                // after the AbsoluteSizeSpan above has set it to 10sp.
                output?.setSpan(
                    AnalysisRoundSpan(context),
                    startIndex, output.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Taps reach onAnalysisClicked only if the TextView has a movement method such as
                // LinkMovementMethod.
                output?.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onAnalysisClicked()
                        }
                    },
                    startIndex,
                    output.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // The space is appended after the spans are set and lies outside them, so it stays
                // plain text between the badge and what follows.
                output?.append(" ")
                startIndex = -1
            }
        }
    }

    /**
     * Returns the value of attribute name on the element being opened, or defValue if the
     * attribute is absent or any reflection step fails.
     */
    private fun getAttribute(
        name: String,
        xmlReader: XMLReader,
        defValue: String?
    ): String? {
        var value = defValue
        try {
            // Relies on the parser's private fields: theNewElement is the element just opened, and
            // theAtts is its attribute set.
            val elementFiled = xmlReader::class.java.getDeclaredField("theNewElement")
            elementFiled.isAccessible = true
            val theNewElement = elementFiled.get(xmlReader)
            val attsFiled = theNewElement::class.java.getDeclaredField("theAtts")
            attsFiled.isAccessible = true
            val theAtts = attsFiled.get(theNewElement)

            val dataFiled = theAtts::class.java.getDeclaredField("data")
            dataFiled.isAccessible = true
            // In SAX AttributesImpl each attribute takes five slots in data: URI, local name,
            // qualified name, type and value.
            val data = dataFiled.get(theAtts) as Array<String>

            val lengthFiled = theAtts::class.java.getDeclaredField("length")
            lengthFiled.isAccessible = true
            val length = lengthFiled.get(theAtts) as Int

            // Example: with two attributes, the local names sit at indices 1 and 6 and their
            // values at 4 and 9.
            for (i in 0 until length) {
                if (name == data!![i * 5 + 1]) {
                    value = data[i * 5 + 4]
                    break
                }
            }
        } catch (e: Exception) {
            // Any failure, such as a field that is not found, is logged and defValue is returned.
            // With null, the caller's glossary list is empty and no highlight applies.
            Log.e("ReadDetailTagHandler", "handleTag: ", e)
        }

        return value
    }
}
