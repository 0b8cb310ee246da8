/*
 * Optional checked-state contract: by default nothing is checked and setChecked does nothing, so
 * an implementer must override both to keep any state.
 */
package com.velberia.glossary.bean;

public interface ICheckable {
    default boolean isChecked() {
        return false;
    }

    default void setChecked(boolean checked) {
    }
}
