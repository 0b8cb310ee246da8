/*
 * Shows a centred completion dialog with article and word totals and an all-correct flag. The
 * values are read from the fragment's arguments in onCreate and pushed into the data-binding
 * variables once the view exists. onStart then styles the window: full width, centred, dimmed,
 * with no padding and a transparent background. The button dismisses the dialog.
 */
package com.velberia.read.detail.widget

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.velberia.read.databinding.DialogReadDetailCompleteLayoutBinding

class ReadDetailCompleteDialog : DialogFragment() {

    private lateinit var binding: DialogReadDetailCompleteLayoutBinding

    private var totalArticles = 0
    private var totalWords = 0
    private var allCorrect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle the fields keep their defaults of 0, 0 and false, and a missing
        // key also reads back as 0 or false.
        arguments?.run {
            totalArticles = getInt("total_articles")
            totalWords = getInt("total_words")
            allCorrect = getBoolean("allCorrect")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogReadDetailCompleteLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.articles = totalArticles
        binding.words = totalWords
        binding.allCorrect = allCorrect
        binding.btnDialogReadDetailComplete.setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window only exists once the dialog has been created, so it is styled here in onStart
        // rather than in onCreateView.
        dialog?.window?.run {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                gravity = Gravity.CENTER
                dimAmount = .6f
            }
            // Removing the decor padding lets the MATCH_PARENT width reach the screen edges.
            decorView.setPadding(0, 0, 0, 0)
        }
        // A transparent background means only the layout's own drawing is visible instead of the
        // default window frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
}
