/*
 * Builds a row of word tags inside a LinearLayout by merging two lists of integer tag codes. Each
 * code is mapped to a string resource and an identity number, and the entries are separated by " /
 * " items. The row is rendered through a KTagFlowLayout. When colours are not fixed, tags with a
 * positive identity are underlined and tappable, and a tap stores that identity in SpUtils and
 * posts an "identity_change" event. Each call clears llTags first, so repeated calls replace the
 * row rather than add to it.
 */
package com.velberia.wordDetail

import android.content.Context
import android.graphics.Paint
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.velberia.R
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.base.utils.KLog
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.ciba.ui.library.theme.widget.flowlayout.FlowLayout
import com.velberia.ciba.ui.library.theme.widget.flowlayout.KTagFlowLayout
import com.velberia.ciba.ui.library.theme.widget.flowlayout.TagAdapter

object BaseTranslateResultUtil {
    @JvmStatic
    fun handleTags(
        mContext: Context,
        llTags: LinearLayout,
        list: ArrayList<Int>?,
        list1: ArrayList<Int>?,
        isFixTagColor: Boolean
    ) {
        // Merge order is list1 as-is, then each code from list not already present; for
        // list1=[1,3] and list=[3,0] the result is [1,3,0].
        val arrayList: MutableList<Int> = java.util.ArrayList()
        if (list1 != null) {
            KLog.d("tags:$list1")
            arrayList.addAll(list1)
        }
        if (list != null) {
            KLog.d("jumpable_word_tag:$list")
            for (i in list) {
                if (!arrayList.contains(i)) {
                    arrayList.add(i)
                }
            }
        }
        llTags.visibility = View.VISIBLE
        // Clearing here is what lets the method be called again for a new word without stacking a
        // second flow layout.
        llTags.removeAllViews()
        val tagTextList: MutableList<TagTextBean> = java.util.ArrayList()
        for (i in 0 until arrayList.size) {
            val tag = arrayList[i]
            // Codes 0, 1, 2 and 6 get identities 4, 3, 2 and 6, but only when the code appears in
            // list; otherwise, and always for codes 3 to 5, identity is -1. Codes outside 0 to 6
            // add no label.
            when (tag) {
                0 -> {
                    val base_word = mContext.getString(R.string.ahc)
                    if (list != null && list.contains(tag)) {
                        tagTextList.add(TagTextBean(isFixTagColor, base_word, 4))
                    } else {
                        tagTextList.add(TagTextBean(isFixTagColor, base_word, -1))
                    }
                }
                1 -> {
                    val base_word = mContext.getString(R.string.ah9)
                    if (list != null && list.contains(tag)) {
                        tagTextList.add(TagTextBean(isFixTagColor, base_word, 3))
                    } else {
                        tagTextList.add(TagTextBean(isFixTagColor, base_word, -1))
                    }
                }
                2 -> {
                    val base_word = mContext.getString(R.string.ah8)
                    if (list != null && list.contains(tag)) {
                        tagTextList.add(TagTextBean(isFixTagColor, base_word, 2))
                    } else {
                        tagTextList.add(TagTextBean(isFixTagColor, base_word, -1))
                    }
                }
                3 -> {
                    val base_word = mContext.getString(R.string.ah_)
                    tagTextList.add(TagTextBean(isFixTagColor, base_word, -1))
                }
                4 -> {
                    val base_word = mContext.getString(R.string.ahd)
                    tagTextList.add(TagTextBean(isFixTagColor, base_word, -1))
                }
                5 -> {
                    val base_word = mContext.getString(R.string.ahb)
                    tagTextList.add(TagTextBean(isFixTagColor, base_word, -1))
                }
                6 -> {
                    val base_word = mContext.getString(R.string.aha)
                    if (list != null && list.contains(tag)) {
                        tagTextList.add(TagTextBean(isFixTagColor, base_word, 6))
                    } else {
                        tagTextList.add(TagTextBean(isFixTagColor, base_word, -1))
                    }
                }
            }
            // Separators are entries of their own with identity -1, so tagTextList positions match
            // adapter positions one to one, which the click handler relies on when it indexes
            // tagTextList.
            if (i < arrayList.size - 1) {
                tagTextList.add(TagTextBean(isFixTagColor, " / ", -1))
            }
        }
        val tagFlowLayout = KTagFlowLayout(mContext)
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        tagFlowLayout.layoutParams = layoutParams
        llTags.addView(tagFlowLayout)
        // Returning true marks every tap as handled; fastClick drops rapid repeats.
        tagFlowLayout.setOnTagClickListener { view, position, parent ->
            if (!CommonUtils.fastClick()) {
                val tagTextBean = tagTextList[position]
                // Taps on separators and on -1 tags do nothing, and a fixed colour disables every
                // tag's action.
                if (tagTextBean.identity > 0 && !isFixTagColor) {
                    // An identity of 50 selects the "AIParaphrase" tab; any other positive
                    // identity selects the "identity" tab before the identity is saved and the
                    // event is posted.
                    if (tagTextBean.identity == 50) {
                        SpUtils.putValue("last_tab", "AIParaphrase")
                    } else {
                        SpUtils.putValue("last_tab", "identity")
                    }
                    SpUtils.putValue("identity_v10", tagTextBean.identity)
                    EventBusUtils.postEvent("identity_change", true)
                }
            }
            true
        }
        tagFlowLayout.setAdapter(object : TagAdapter<TagTextBean>(tagTextList) {
            override fun getView(parent: FlowLayout, position: Int, tagTextBean: TagTextBean): View {
                val textView = TextView(mContext)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                // Uses the same test as the click handler, so only tags that react to taps are
                // drawn underlined in the highlight colour.
                if (tagTextBean.identity > 0 && !isFixTagColor) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.cq))
                    textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG)
                    textView.getPaint().setAntiAlias(true)
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.di))
                }
                textView.setText(tagTextBean.content)
                val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, 0, 0)
                textView.setLayoutParams(layoutParams)
                return textView
            }

            // Selection state is not used, so both selection callbacks do nothing.
            override fun onSelected(position: Int, view: View) {}
            override fun unSelected(position: Int, view: View) {}
        })
    }
}
