/*
 * Single callback reporting completion, tagged with an int completion type.
 */
package com.velberia.interfaces;

public interface OnViewCreatedListener {
    public abstract void onComplete(int compeleteType);
}
