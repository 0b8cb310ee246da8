/*
 * A (Boolean) -> Unit that discards the result it is given.
 */
package com.velberia.net

internal object EditCountDownInfoNoOp : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        // no op.
    }
}
