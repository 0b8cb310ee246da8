/*
 * Shows a vertical list of paraphrase items that another screen has placed in the static
 * AIParaphraseAdapter.intentMoreItems, with the "type" intent extra as the title. The activity
 * finishes at once when that extra is missing or empty. The highlight key comes from the
 * "highLightHashCode" extra. The shared AIAppDelegate callback gets hyperlink colour switched on
 * in onResume and off in onPause, and it can take over back presses.
 */
package com.velberia.ai.aiParaphrase

import androidx.recyclerview.widget.LinearLayoutManager

import com.velberia.R
import com.velberia.ai.databinding.ActivityAiMoreBinding
import com.velberia.ai.delegate.AIAppDelegate
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.IChangeFontPage
import com.velberia.interfaces.IWordHighlightSupport

class AIParaphraseMoreActivity : BaseCoroutineActivity<ActivityAiMoreBinding>(),
    IWordHighlightSupport,
    IChangeFontPage {
    override fun getLayout() = R.layout.ag

    override fun initView() {
        val nowGetType = intent?.getStringExtra("type")
        // A null intent or an empty type closes the screen before anything is bound, so initRv
        // never runs.
        if (nowGetType.isNullOrEmpty()) {
            finish()
            return
        }
        dataBinding.titleBar.setTitle(mContext, nowGetType)
        initRv()
    }

    private fun initRv() {
        dataBinding.rv.layoutManager = LinearLayoutManager(mContext,
            LinearLayoutManager.VERTICAL,
            false)
        val adapter = AIParaphraseAdapter(mContext, false)
        // The items come from a shared static field, so the caller must fill it before it starts
        // this activity; toMutableList hands the adapter a separate list.
        val moreItems = AIParaphraseAdapter.intentMoreItems
        adapter.items = moreItems.toMutableList()
        dataBinding.rv.adapter = adapter
    }

    override fun getKey(): Int {
        // Returns -1 both when the extra is absent and when the intent is null.
        return intent?.getIntExtra("highLightHashCode", -1) ?: -1
    }

    override fun onBackPressed() {
        val appGetHyperLinkTextView =
            AIAppDelegate.mCallback.appGetHyperLinkTextView(this@AIParaphraseMoreActivity)
        // While the callback reports a hyperlink view, back only removes that view and the
        // activity stays open.
        if (appGetHyperLinkTextView != null) {
            appGetHyperLinkTextView.removeView()
        } else super.onBackPressed()
    }

    override fun onResume() {
        AIAppDelegate.mCallback.changeHyperLinkIsColor(true)
        super.onResume()
    }

    override fun onPause() {
        AIAppDelegate.mCallback.changeHyperLinkIsColor(false)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
