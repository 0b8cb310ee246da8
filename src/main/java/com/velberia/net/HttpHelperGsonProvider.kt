/*
 * Factory that builds a new default Gson instance on each invoke.
 */
package com.velberia.net

import com.google.gson.Gson

internal object HttpHelperGsonProvider : () -> Gson {
    override fun invoke(): Gson {
        return Gson()
    }
}
