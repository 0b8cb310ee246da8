/*
 * Works as an Html.TagHandler that gives the text between matching custom tags a background color.
 * An opening tag pushes the current output length, and the closing tag pops it and spans
 * everything added since. gram, the spell tags and the punc tags get separate colors. Any other
 * tag is tracked on the stack but gets no span.
 */
package com.velberia.intelligentWriting.view

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import com.velberia.R
import org.xml.sax.XMLReader
import java.util.Stack

class InWritingTagHandler(private val context: Context) : Html.TagHandler {
    private var startStack = Stack<Int>()

    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {

        if (opening) {
            //获取所有文本的size
            startStack.push(output.length)
        } else {
            // Because tags can nest, the stack pairs each closing tag with the most recent opening
            // one.
            val start = startStack.pop()
            val pos = output.length
            //获取颜色
            val colorType = getColorByType(context, tag)
            when (tag.lowercase()) {
                "punc-merge", "punc", "spell", "spell-merge", "gram" -> {
                    val span2 = BackgroundColorSpan(colorType)
                    output.setSpan(span2, start, pos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    private fun getColorByType(context: Context, type: String): Int {
        return when (type.lowercase()) {
            "gram" -> context.resources.getColor(R.color.dd)
            "spell-merge", "spell" -> context.resources.getColor(R.color.dc)
            else -> context.resources.getColor(R.color.db)
        }
    }
}
