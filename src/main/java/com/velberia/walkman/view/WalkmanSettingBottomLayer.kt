/*
 * Shows a bottom sheet where the user picks one of three play modes, stored as 0, 1 or 2, and sets
 * that mode's options, all kept in WalkmanSettings. initView reads the stored mode, highlights the
 * matching tab and opens its panel, and each panel loads its controls from the stored values
 * whenever it is shown. OK writes only the selected mode and that panel's options, then dismisses.
 * Every dismissal sends an analytics event built from the stored settings, so closing without OK
 * reports the old values.
 */
package com.velberia.walkman.view

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.view.children

import com.velberia.R
import com.velberia.ciba.base.statistic.KsoStatic
import com.velberia.ciba.base.utils.CommonUtils
import com.velberia.ciba.ui.library.theme.widget.floatinglayer.BaseBottomFloatingLayer
import com.velberia.support.stat.EventParcel
import com.velberia.support.stat.EventType
import com.velberia.walkman.databinding.BottomLayerSettingBinding
import com.velberia.walkman.utils.WalkmanSettings

class WalkmanSettingBottomLayer : BaseBottomFloatingLayer() {

    /**
     * Assigned in getLayoutView; reading it earlier throws UninitializedPropertyAccessException,
     * so initView relies on getLayoutView having run first.
     */
    private lateinit var binding: BottomLayerSettingBinding

    override fun initView(bottomContentView: View) {
        // 0 is base, 1 advanced and 2 dictation; any other stored value matches no branch and this
        // step changes nothing.
        when (WalkmanSettings.getPlayMode(requireContext())) {
            0 -> {
                onSelectedTab(binding.tabBaseMode.id)
                showBaseTab()
            }
            1 -> {
                onSelectedTab(binding.tabAdvancedMode.id)
                showAdvancedTab()
            }
            2 -> {
                onSelectedTab(binding.tabDictationMode.id)
                showDictationTab()
            }
        }

        binding.apply {
            tabBaseMode.setOnClickListener {
                onSelectedTab(tabBaseMode.id)
                showBaseTab()
            }
            tabAdvancedMode.setOnClickListener {
                onSelectedTab(tabAdvancedMode.id)
                showAdvancedTab()
            }
            tabDictationMode.setOnClickListener {
                onSelectedTab(tabDictationMode.id)
                showDictationTab()
            }
            tabPlayWord.setOnClickListener {
                selectedTabPlayWord()
            }
            tabPlayMean.setOnClickListener {
                selectedTabPlayMean()
            }
            btOK.setOnClickListener {
                // When CommonUtils.fastClick() returns true the tap is ignored, so a quick second
                // tap neither saves again nor calls dismiss twice.
                if (CommonUtils.fastClick()) {
                    return@setOnClickListener
                }
                // Saving comes before dismiss so that uploadEvent, run from onDismiss, reads the
                // values just written.
                clickOK()
                dismiss()
            }
        }
    }

    /**
     * Every child of layoutTab must hold TextViews tagged "title" and "content", or the cast
     * throws. Only the child whose id equals vId ends up selected, which keeps the mode tabs
     * mutually exclusive for clickOK.
     */
    private fun onSelectedTab(vId: Int) {
        binding.layoutTab.children.forEach {
            if (it.id == vId) {
                // A selected tab uses dp for both texts; an unselected one uses de for the title
                // and di for the content.
                it.isSelected = true
                (it.findViewWithTag("title") as TextView).setTextColor(
                        resources.getColor(R.color.dp)
                )
                (it.findViewWithTag("content") as TextView).setTextColor(
                        resources.getColor(R.color.dp)
                )
            } else {
                it.isSelected = false
                (it.findViewWithTag("title") as TextView).setTextColor(
                        resources.getColor(R.color.de)
                )
                (it.findViewWithTag("content") as TextView).setTextColor(
                        resources.getColor(R.color.di)
                )
            }
        }
    }

    /**
     * INVISIBLE keeps the hidden panels' space, so the sheet's height does not change between
     * tabs. The switch is reloaded from storage on each visit, so an unsaved toggle is lost when
     * the user leaves this tab and comes back.
     */
    private fun showBaseTab() {
        binding.tabBaseMode.isSelected = true
        binding.layoutBase.visibility = View.VISIBLE
        binding.layoutAdvancedMode.visibility = View.INVISIBLE
        binding.layoutDictationMode.visibility = View.INVISIBLE

        binding.switchWordSpell.isChecked = WalkmanSettings.getWordSpell(requireContext())
    }

    private fun showAdvancedTab() {
        binding.tabAdvancedMode.isSelected = true
        binding.layoutBase.visibility = View.INVISIBLE
        binding.layoutAdvancedMode.visibility = View.VISIBLE
        binding.layoutDictationMode.visibility = View.INVISIBLE

        binding.switchPlayMean.isChecked = WalkmanSettings.getPlayMean(requireContext())
        binding.switchPlaySentenceCn.isChecked = WalkmanSettings.getPlaySentenceCn(requireContext())
    }

    private fun showDictationTab() {
        binding.tabDictationMode.isSelected = true
        binding.layoutBase.visibility = View.INVISIBLE
        binding.layoutAdvancedMode.visibility = View.INVISIBLE
        binding.layoutDictationMode.visibility = View.VISIBLE

        // 0 selects the word tab and 1 the mean tab; other values leave both tabs as they were.
        when (WalkmanSettings.getPlayWordMean(requireContext())) {
            0 -> selectedTabPlayWord()
            1 -> selectedTabPlayMean()
        }

        // Only 1, 2 or 3 checks a button; for any other value clickOK later falls back to 2 if
        // nothing is checked.
        when (WalkmanSettings.getPlayTimes(requireContext())) {
            1 -> binding.rbOnce.isChecked = true
            2 -> binding.rbTwice.isChecked = true
            3 -> binding.rbThrice.isChecked = true
        }

        // Only 2, 4 or 6 checks a button; for any other value clickOK later falls back to 4 if
        // nothing is checked.
        when (WalkmanSettings.getPlayInterval(requireContext())) {
            2 -> binding.rbTime2.isChecked = true
            4 -> binding.rbTime4.isChecked = true
            6 -> binding.rbTime6.isChecked = true
        }
    }

    /**
     * Keeps the two dictation tabs exclusive, because clickOK derives the stored value from
     * tabPlayWord.isSelected alone.
     */
    private fun selectedTabPlayWord() {
        binding.tabPlayWord.isSelected = true
        binding.tabPlayMean.isSelected = false
        binding.tabPlayWord.setTextColor(resources.getColor(R.color.cq))
        binding.tabPlayMean.setTextColor(resources.getColor(R.color.dk))
    }

    private fun selectedTabPlayMean() {
        binding.tabPlayWord.isSelected = false
        binding.tabPlayMean.isSelected = true
        binding.tabPlayMean.setTextColor(resources.getColor(R.color.cq))
        binding.tabPlayWord.setTextColor(resources.getColor(R.color.dk))
    }

    override fun getLayoutView(inflater: LayoutInflater): View {
        binding = BottomLayerSettingBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getTitle() = "播放设置"

    /**
     * Runs on every dismissal, including back or outside taps without OK.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        uploadEvent()
    }

    private fun clickOK() {
        // Exactly one mode tab is selected, so only one branch runs, and the options of the other
        // two modes stay as they were stored.
        if (binding.tabBaseMode.isSelected) {
            WalkmanSettings.setPlayMode(
                    requireContext(),
                    0
            )
            WalkmanSettings.setWordSpell(
                    requireContext(),
                    binding.switchWordSpell.isChecked
            )
        } else if (binding.tabAdvancedMode.isSelected) {
            WalkmanSettings.setPlayMode(
                    requireContext(),
                    1
            )
            WalkmanSettings.setPlayMean(
                    requireContext(),
                    binding.switchPlayMean.isChecked
            )
            WalkmanSettings.setPlaySentenceCn(
                    requireContext(),
                    binding.switchPlaySentenceCn.isChecked
            )
        } else if (binding.tabDictationMode.isSelected) {
            WalkmanSettings.setPlayMode(
                    requireContext(),
                    2
            )
            WalkmanSettings.setPlayWordMean(
                    requireContext(),
                    if (binding.tabPlayWord.isSelected) 0 else 1
            )
            WalkmanSettings.setPlayTimes(
                    requireContext(),
                    when (binding.rgPlayTimes.checkedRadioButtonId) {
                        R.id.rbOnce -> {
                            1
                        }
                        R.id.rbTwice -> {
                            2
                        }
                        R.id.rbThrice -> {
                            3
                        }
                        else -> {
                            2
                        }
                    }
            )

            WalkmanSettings.setPlayInterval(
                    requireContext(),
                    when (binding.rgPlayInterval.checkedRadioButtonId) {
                        R.id.rbTime2 -> {
                            2
                        }
                        R.id.rbTime4 -> {
                            4
                        }
                        R.id.rbTime6 -> {
                            6
                        }
                        else -> {
                            4
                        }
                    }
            )
        }
    }

    /**
     * Reads back from WalkmanSettings rather than the views, so it reports what is persisted. It
     * sends one walkman_index_setting event with parameters for the stored mode only, and sends
     * nothing for an unknown mode.
     */
    private fun uploadEvent() {
        when (WalkmanSettings.getPlayMode(requireContext())) {
            0 -> {
                val eventParcel = EventParcel.newBuilder()
                        .eventName("walkman_index_setting")
                        .eventType(EventType.GENERAL)
                        .eventParam("spell", WalkmanSettings.getWordSpell(requireContext()))
                        .eventParam("mode", "foundation")
                        .build()
                KsoStatic.onEvent(eventParcel)
            }
            1 -> {
                val eventParcel = EventParcel.newBuilder()
                        .eventName("walkman_index_setting")
                        .eventType(EventType.GENERAL)
                        .eventParam("sentence", WalkmanSettings.getPlaySentenceCn(requireContext()))
                        .eventParam("interpretation", WalkmanSettings.getPlayMean(requireContext()))
                        .eventParam("mode", "advance")
                        .build()
                KsoStatic.onEvent(eventParcel)
            }
            2 -> {
                val eventParcel = EventParcel.newBuilder()
                        .eventName("walkman_index_setting")
                        .eventType(EventType.GENERAL)
                        .eventParam("dictation_mode", if (WalkmanSettings.getPlayWordMean(requireContext()) == 0) "word" else "sentence")
                        .eventParam("interval", WalkmanSettings.getPlayInterval(requireContext()))
                        .eventParam("times", WalkmanSettings.getPlayTimes(requireContext()))
                        .eventParam("mode", "dictation")
                        .build()
                KsoStatic.onEvent(eventParcel)
            }
        }
    }
}
