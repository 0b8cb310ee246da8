package com.velberia.reciteword.interfaces;

import android.view.View;

/**
 * Adds next and easy-or-delete clicks to the controller clicks.
 */
public interface ISpecialReciteClickListener extends IReciteControllerClickListener {

    void onNextClick(View view);

    void onEasyOrDeleteClick(View view);
}
