/*
 * Minimal view contract with one callback to show data and one to hide.
 */
package com.velberia.mvpfornewlearnword.view;

public interface FoundationMvpView {

    void showdata();

    void hide();
}
