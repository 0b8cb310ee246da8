/*
 * Abstracts the VIP membership check so callers need not query it directly.
 */
package com.velberia.course

interface IVipLoader {
    fun isVip(): Boolean
}
