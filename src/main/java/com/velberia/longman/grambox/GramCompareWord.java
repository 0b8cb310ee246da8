/*
 * Pairs a compared word, which is null for a bare EXPL block, with its explanations, which may be
 * null when the source had none.
 */
package com.velberia.longman.grambox;

import java.util.List;

public class GramCompareWord {
    private String exp;
    private List<GramExpl> gramExpls;

    public GramCompareWord(String exp, List<GramExpl> gramExpls) {
        this.exp = exp;
        this.gramExpls = gramExpls;
    }

    public String getExp() {
        return exp;
    }

    public List<GramExpl> getGramExpls() {
        return gramExpls;
    }
}
