package com.velberia.longman.grambox;

/**
 * An example sentence of a grammar or run-on entry, with its translation (which may be null).
 */
public class GramExample {
    private String source;
    private String translation;

    /**
     * Leaves source and translation null until they are set.
     */
    public GramExample() {
    }

    public GramExample(String source, String translation) {
        this.source = source;
        this.translation = translation;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }
}
