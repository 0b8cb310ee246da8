/*
 * Shows a TranslateFragmentV11 for the text in the "input" extra, flagged with
 * isFromAIPolishTrans, and closes at once when that extra is missing or empty. On destroy it posts
 * a refresh_translate_history event.
 */
package com.velberia.ai

import android.annotation.SuppressLint
import android.os.Bundle
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.eventbus.EventBusUtils
import com.velberia.databinding.ActivityAiPolishTransBinding
import com.velberia.translate.TranslateFragmentV11

class AIPolishTransActivity : BaseCoroutineActivity<ActivityAiPolishTransBinding>() {

    @SuppressLint("CommitTransaction")
    override fun initView() {
        val input = intent?.getStringExtra("input") ?: ""
        // A null intent or an absent extra also ends up here, because both fall back to an empty
        // string.
        if (input.isEmpty()) {
            finish()
            return
        }
        val fragment = TranslateFragmentV11()
        fragment.arguments = Bundle().apply {
            putBoolean("isFromAIPolishTrans", true)
            putString("input", input)
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.akb, fragment)
            .commitAllowingStateLoss()
    }

    override fun getLayout(): Int {
        return R.layout.ah
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.postEvent("refresh_translate_history", true)
    }

}
