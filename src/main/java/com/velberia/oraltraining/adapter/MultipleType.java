/*
 * Lets a list item report its view type as an integer.
 */
package com.velberia.oraltraining.adapter;

public interface MultipleType {
    public int getItemType();
}
