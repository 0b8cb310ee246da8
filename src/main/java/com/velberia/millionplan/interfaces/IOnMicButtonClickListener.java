/*
 * Callback that receives an int type when the mic button is clicked.
 */
package com.velberia.millionplan.interfaces;

public interface IOnMicButtonClickListener {

    void onMicButtonClick(int type);

}
