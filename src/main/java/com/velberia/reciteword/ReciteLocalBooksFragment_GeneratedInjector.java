/*
 * Declares the single method through which dependencies are injected into a
 * ReciteLocalBooksFragment.
 */
package com.velberia.reciteword;

public interface ReciteLocalBooksFragment_GeneratedInjector {
    void injectReciteLocalBooksFragment(ReciteLocalBooksFragment reciteLocalBooksFragment);
}
