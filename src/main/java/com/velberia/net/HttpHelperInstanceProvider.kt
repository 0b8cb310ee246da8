/*
 * Factory that creates a new HttpHelper on each invoke.
 */
package com.velberia.net

internal object HttpHelperInstanceProvider : () -> HttpHelper {
    override fun invoke(): HttpHelper {
        return HttpHelper()
    }
}
