/*
 * Answers the VIP check by delegating straight to BaseUtils.isVip.
 */
package com.velberia.course

import com.velberia.ciba.base.utils.BaseUtils

class VipLoader : IVipLoader {
    override fun isVip(): Boolean {
        return BaseUtils.isVip()
    }
}
