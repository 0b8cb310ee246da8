/*
 * Contract with a single removeView method; ISaveHyperLinkTextView holds instances of it.
 */
package com.velberia.interfaces;

public interface IHyperLinkTextView {
    void removeView();
}
