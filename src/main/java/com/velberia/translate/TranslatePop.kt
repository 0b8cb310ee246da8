/*
 * A settings popup for translation: voice speed, auto-read, key-word display and font size.
 * initView runs one setup method per setting, and each one restores its state from SpUtils
 * preferences and then writes every change back at once. Speed and font-size changes are also
 * passed out through callbacks set with addChangeSpeed and updateFontSize, which do nothing until
 * a block is set.
 */
package com.velberia.translate

import android.content.Context
import android.view.View
import com.velberia.R
import com.velberia.ciba.base.BasePopupWindow
import com.velberia.ciba.base.utils.SpUtils
import com.velberia.databinding.PopTranslateSettingBinding

class TranslatePop(context: Context) :
    BasePopupWindow<PopTranslateSettingBinding>(context, R.layout.am3, 235) {

    override fun initView() {
        super.initView()
        elevation = 20f
        changeSpeed()
        autoRead()
        showKeyWord()
        fontSize()
    }

    /**
     * Last applied font index, 0, 1 or 2 for tvFontSystem, tvFontStandard or tvFontBig;
     * clickFontSize compares new taps against it.
     */
    private var oriSize = 0

    private fun fontSize() {
        oriSize = SpUtils.getValue("translate_font_size", 0)
        initTvFont(oriSize)
        binding.tvFontSystem.setOnClickListener {
            clickFontSize(0)
        }
        binding.tvFontStandard.setOnClickListener {
            clickFontSize(1)
        }
        binding.tvFontBig.setOnClickListener {
            clickFontSize(2)
        }
    }

    private fun clickFontSize(newSize: Int) {
        // Tapping the option already selected writes nothing and fires no callback.
        if (newSize == oriSize) {
            return
        }
        initTvFont(newSize)
        SpUtils.putValue("translate_font_size", newSize)
        // Only notify when switching between the big font and a normal one
        if ((oriSize == 0 || oriSize == 1) && newSize == 2 || (newSize == 0 || newSize == 1) && oriSize == 2) {
            // From 1 to 2 or from 2 to 0 the callback fires; from 0 to 1 the choice is saved and
            // reselected, but no callback fires.
            onClickFontSize(newSize)
        }
        // Updated only after the check, because the condition needs the previous size.
        oriSize = newSize
    }

    /**
     * The parameter shadows the field, so this only selects the views. Values 0 to 2 select
     * exactly one option, and any other value selects none.
     */
    private fun initTvFont(oriSize: Int) {
        binding.tvFontSystem.isSelected = oriSize == 0
        binding.tvFontStandard.isSelected = oriSize == 1
        binding.tvFontBig.isSelected = oriSize == 2
    }

    private fun showKeyWord() {
        // The row is hidden when TranslateFragmentV11.selectTab is 2, but the checkbox is still
        // loaded and listened to.
        binding.rlShowKeyWord.visibility = if (TranslateFragmentV11.selectTab == 2) View.GONE else View.VISIBLE
        binding.cbShowKeyWord.isChecked = SpUtils.getValue("translate_show_key_word", true)
        binding.cbShowKeyWord.setOnCheckedChangeListener { _, isChecked ->
            SpUtils.putValue("translate_show_key_word", isChecked)
        }
    }

    private fun autoRead() {
        binding.cbAutoRead.isChecked = SpUtils.getValue("translate_auto_read", false)
        binding.cbAutoRead.setOnCheckedChangeListener { _, isChecked ->
            SpUtils.putValue("translate_auto_read", isChecked)
        }
    }

    private fun changeSpeed() {
        val speed = SpUtils.getValue("voice_speed", 1F)
        // Only the exact values 1f and 0.7f select an option. Any other stored speed leaves both
        // options unselected until one is tapped.
        if (speed == 1f) {
            binding.tvSpeakSpeedNormal.isSelected = true
        } else if (speed == 0.7f) {
            binding.tvSpeakSpeedSlow.isSelected = true
        }
        binding.tvSpeakSpeedNormal.setOnClickListener {
            SpUtils.putValue("voice_speed", 1f)
            // The selection state before this tap shows whether the speed really changed. The
            // preference is written on every tap, but the callback fires only on a real switch.
            if (!binding.tvSpeakSpeedNormal.isSelected) {
                onClickChangeSpeed()
            }
            binding.tvSpeakSpeedNormal.isSelected = true
            binding.tvSpeakSpeedSlow.isSelected = false
        }
        binding.tvSpeakSpeedSlow.setOnClickListener {
            SpUtils.putValue("voice_speed", 0.7f)
            if (!binding.tvSpeakSpeedSlow.isSelected) {
                onClickChangeSpeed()
            }
            binding.tvSpeakSpeedNormal.isSelected = false
            binding.tvSpeakSpeedSlow.isSelected = true
        }
    }

    /**
     * Starts as a no-op, so before updateFontSize is called a font change is only saved.
     */
    private var onClickFontSize: (Int) -> Unit = {}
    fun updateFontSize(block: (Int) -> Unit) {
        onClickFontSize = block
    }

    private var onClickChangeSpeed: () -> Unit = {}
    fun addChangeSpeed(block: () -> Unit) {
        onClickChangeSpeed = block
    }

}
