/*
 * View contract with just two calls, one to show an animator and one to hide it.
 */
package com.velberia.oraltraining.dataviewim;

import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

public interface SpeakStartTestActivityDataView extends FoundationMvpView {
    void showAnimator();
    void hideAnimator();
}
