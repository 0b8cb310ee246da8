/*
 * Declares the single method through which dependencies are injected into a ReciteBooksActivity.
 */
package com.velberia.reciteword;

public interface ReciteBooksActivity_GeneratedInjector {
    void injectReciteBooksActivity(ReciteBooksActivity reciteBooksActivity);
}
