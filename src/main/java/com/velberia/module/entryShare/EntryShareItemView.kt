/*
 * Builds one row of the share card's meaning list. It inflates its bound layout into itself, then
 * fills the part of speech, the meaning, a count label and a progress bar from the constructor
 * values. The values are set once, at construction.
 */
package com.velberia.module.entryShare

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import com.velberia.R
import com.velberia.databinding.LayoutItemEntryShareContentBinding

class EntryShareItemView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    speech:String,
    content:String,
    count:Int,
    progress:Int
) : FrameLayout(context,attrs, defStyleAttr) {

    init {
        val binding:LayoutItemEntryShareContentBinding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.abg,this,true)
        binding.tvSpeech.text = speech
        binding.tvTrans.text = content
        binding.tvTransCount.text = "该释义出现${count}次"
        // Progress is used as given, so the caller must pass a percentage that is already scaled
        // to 0–100.
        binding.pb.progress = progress
    }

}
