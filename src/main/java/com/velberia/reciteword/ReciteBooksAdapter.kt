/*
 * Shows one word-list row per string, where the row's dicViewGlossary is filled by a different add
 * method for each mode. The mode is fixed when the adapter is built and handed to every holder it
 * creates. setData is the only way rows change.
 */
package com.velberia.reciteword

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velberia.databinding.FragmentDictionaryListLearnPlanItemBinding

/**
 * 听写本单词列表
 * from 0 听写 1背单词 2walkman
 */
class ReciteBooksAdapter(private val from: Int) : RecyclerView.Adapter<ReciteBooksAdapter.BooksHolder>() {

    private var list = mutableListOf<String>()

    /**
     * The data is copied into the adapter's own list, so later changes to the caller's list do not
     * show until the next setData call, which rebinds all rows.
     */
    fun setData(data: List<String>) {
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    class BooksHolder(
        private val binding: FragmentDictionaryListLearnPlanItemBinding,
        private val from: Int
    ) : RecyclerView.ViewHolder(binding.root) {

        fun onBind(item: String) {
            // Values other than 0, 1 or 2 add nothing, so the row stays as it was inflated.
            when (from) {
                0 -> binding.dicViewGlossary.addData(item)
                1 -> binding.dicViewGlossary.addDataFromWordPractice(item)
                2 -> binding.dicViewGlossary.addDataFromWalkman(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BooksHolder {
        val binding = FragmentDictionaryListLearnPlanItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return BooksHolder(binding, from)
    }

    override fun onBindViewHolder(holder: BooksHolder, position: Int) {
        holder.onBind(list[position])
    }

    override fun getItemCount() = list.size
}
