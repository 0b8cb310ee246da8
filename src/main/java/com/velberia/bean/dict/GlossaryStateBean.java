package com.velberia.bean.dict;

import java.io.Serializable;
import java.util.List;

/**
 * A boolean state paired with a word list. The list is null until set.
 */
public class GlossaryStateBean implements Serializable {

    private boolean state;
    private List<String> words;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public List<String> getWords() {
        return words;
    }

    public void setWords(List<String> words) {
        this.words = words;
    }

}
