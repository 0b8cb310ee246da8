/*
 * Hosts the fragment returned by AIAppDelegate.mCallback.getTranslateFragmentV11() in its
 * container view.
 */
package com.velberia.ai

import android.annotation.SuppressLint
import com.velberia.R
import com.velberia.ai.databinding.ActivityAiTranslateBinding
import com.velberia.ai.delegate.AIAppDelegate
import com.velberia.ciba.base.BaseCoroutineActivity

class AITranslateHostActivity : BaseCoroutineActivity<ActivityAiTranslateBinding>() {

    @SuppressLint("CommitTransaction")
    override fun initView() {
        // commitAllowingStateLoss lets this run even after state is saved, though the change may
        // then be lost on restore.
        supportFragmentManager.beginTransaction()
            .replace(R.id.akb, AIAppDelegate.mCallback.getTranslateFragmentV11())
            .commitAllowingStateLoss()
    }

    override fun getLayout(): Int {
        return R.layout.ak
    }
}
