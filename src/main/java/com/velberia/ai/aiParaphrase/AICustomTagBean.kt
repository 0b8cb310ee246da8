/*
 * Holds one tag's name and enabled flag, with equality and hash both derived from those two
 * fields, e.g. "x" open hashes to "x".hashCode()*31+1.
 */
package com.velberia.ai.aiParaphrase

class AICustomTagBean(
    val name: String = "",
    var isOpen: Boolean = true,
) {
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AICustomTagBean) return false
        return this.name == other.name && this.isOpen == other.isOpen;
    }

    override fun hashCode(): Int {
        var result = (name.hashCode() * 31)
        result += if (isOpen) 1 else 0
        return result
    }

    override fun toString(): String {
        return "AICustomTagBean(name=$name, isOpen=$isOpen)"
    }


}
