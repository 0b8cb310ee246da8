/*
 * A function object that only forwards its invocation to the wrapped cb.
 */
package com.velberia.ai

class AiViewModelRemoveLastChatMsgOnCbLambda(
    private val cb: () -> Unit

) : () -> Unit {
    override fun invoke() {
        cb.invoke()
    }
}
