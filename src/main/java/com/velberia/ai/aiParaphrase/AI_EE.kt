package com.velberia.ai.aiParaphrase

import com.velberia.ai.bean.EEVoParaphrase

/**
 * The "英英释义" (English definitions) section, grouped by part of speech.
 */
class AI_EE(val map: Map<String, List<EEVoParaphrase>>) : IAIParaphraseBean {
    /**
     * A map keeps one definition list per part of speech; keys never repeat.
     */
    override val type: String = "英英释义"
}
