/*
 * Generic paraphrase bean that holds a read-only list, empty by default.
 */
package com.velberia.ai.aiParaphrase

abstract class AI_List<T>(val list: List<T> = emptyList()) : IAIParaphraseBean
