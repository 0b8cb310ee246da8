/*
 * Single-method callback that passes one boolean to its implementer.
 */
package com.velberia.reciteword.interfaces;

public interface IReciteChangeSubjectCallback {

    void onChange(boolean b);
}
