/*
 * Opens AISearchActivity only when "enable_ai" is 1 (a missing value counts as 1 here) and the
 * user is logged in, and starts login when logged out. The finally block finishes this activity in
 * every case, even after an exception.
 */
package com.velberia.ai.aiSearch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.velberia.ciba.base.utils.BaseUtils
import com.velberia.ciba.base.utils.SpUtils

class AISearchCheckActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            val enableAi = SpUtils.getValue("enable_ai", 1)
            if (enableAi == 1) {
                if (BaseUtils.isLogin()) {
                    startActivity(Intent(this, AISearchActivity::class.java))
                } else {
                    BaseUtils.doLogin(this)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            finish()
        }
    }
}
