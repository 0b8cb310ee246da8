package com.velberia.reciteword.interfaces;

import android.view.View;

/**
 * Adds next, easy-or-delete and detail clicks to the controller clicks.
 */
public interface ISpecialReciteClickListener extends IReciteControllerClickListener {

    void onNextClick(View view);

    void onEasyOrDeleteClick(View view);

    default void onDetailClick(View view) {
    }
}
