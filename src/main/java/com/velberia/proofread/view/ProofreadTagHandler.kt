/*
 * An Html.TagHandler that turns custom error tags in proofread HTML into background-coloured
 * ranges of the output text. A stack of start offsets pairs each closing tag with its most recent
 * opening one, so nested tags each get their own range.
 */
package com.velberia.proofread.view

import android.content.Context
import android.text.Editable
import android.text.Html
import android.text.Spannable
import android.text.style.BackgroundColorSpan
import com.velberia.proofread.utils.Utils
import java.util.Stack
import org.xml.sax.XMLReader

class ProofreadTagHandler(private val context: Context) : Html.TagHandler {
    private var startStack = Stack<Int>()

    override fun handleTag(
        opening: Boolean,
        tag: String,
        output: Editable,      // 输出到什么text中
        xmlReader: XMLReader,  // 用来获取html解析到哪个tag
    ) {
        if (opening) {
            // 开标签
            startStack.push(output.length)
        } else {
            // 闭标签
            val start = startStack.pop()
            val end = output.length
            val color = Utils.getColorByType(context, tag)
            when (tag.lowercase()) {
                "punc", "punc-merge", "gram", "spell", "spell-merge" -> {
                    // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge out of the
                    // highlight.
                    output.setSpan(
                        BackgroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                }
                else -> {

                }
            }
        }
    }

}
