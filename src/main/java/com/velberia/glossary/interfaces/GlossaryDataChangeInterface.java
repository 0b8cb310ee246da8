/*
 * Declares two callbacks: one receives a list of IGlossaryBrowser items on deletion, the other
 * receives an int size.
 */
package com.velberia.glossary.interfaces;

import com.velberia.glossary.bean.IGlossaryBrowser;

import java.util.List;

public interface GlossaryDataChangeInterface {
    void glossaryDataDelete (List<IGlossaryBrowser> list);
    void glossarySize(int size);
}
