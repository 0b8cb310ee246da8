package com.velberia.glossary

/**
 * One word from the spelling check and whether it is spelled correctly; it defaults to empty and
 * correct.
 */
data class AddGlossaryEditBean(val word: String = "", val correct: Boolean = true)
