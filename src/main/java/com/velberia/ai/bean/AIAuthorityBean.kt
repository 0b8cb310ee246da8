/*
 * Holds two flags, access and trial; only access is exposed through getAccess, while trial is read
 * only by equals, hashCode and toString.
 */
package com.velberia.ai.bean

class AIAuthorityBean(
    private val access: Boolean = false,
    private val trial: Boolean = false
) {
    //获取access
    fun getAccess(): Boolean {
        return access
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AIAuthorityBean) return false

        if (access != other.access) return false
        if (trial != other.trial) return false

        return true
    }

    override fun hashCode(): Int {
        // Each flag counts as 1 or 0, so the four combinations hash to 0, 1, 31 and 32.
        var result = if (access) 1 else 0
        result = 31 * result + (if (trial) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AIAuthorityBean(access=$access, trial=$trial)"
    }


}
