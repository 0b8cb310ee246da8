/*
 * Creates a new AIHttpHelper on every invocation and can be passed wherever a function value is
 * expected.
 */
package com.velberia.ai

object AIHttpHelperFactory : () -> AIHttpHelper {
    override fun invoke(): AIHttpHelper {
        return AIHttpHelper()
    }
}
