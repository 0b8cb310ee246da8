/*
 * Pairs a setter and a getter for one IHyperLinkTextView reference.
 */
package com.velberia.interfaces;

public interface ISaveHyperLinkTextView {
    void saveHyperLinkTextView(IHyperLinkTextView hyperLinkTextView);
    IHyperLinkTextView getHyperLinkTextView();
}
