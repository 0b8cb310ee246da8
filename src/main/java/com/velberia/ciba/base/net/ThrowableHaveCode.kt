/*
 * A Throwable that carries a numeric error code alongside its message.
 */
package com.velberia.ciba.base.net

class ThrowableHaveCode(val code: Int, val msg: String) : Throwable(msg) {
    override fun toString(): String {
        return "ThrowableHaveCode(code=$code , msg=$msg)"
    }
}
