/*
 * Declares the single method through which dependencies are injected into a ReciteBooksFragment.
 */
package com.velberia.reciteword;

public interface ReciteBooksFragment_GeneratedInjector {
    void injectReciteBooksFragment(ReciteBooksFragment reciteBooksFragment);
}
