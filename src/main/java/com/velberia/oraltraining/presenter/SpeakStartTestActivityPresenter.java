/*
 * Presenter for the start-test screen: it asks the model to prepare its animation and, when the
 * model calls back, tells the view to show it. The string passed to the callback is ignored, and
 * nothing happens when getView() returns null.
 */
package com.velberia.oraltraining.presenter;

import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.oraltraining.dataviewim.SpeakStartTestActivityDataView;
import com.velberia.oraltraining.model.SpeakStartTestActivityModel;

public class SpeakStartTestActivityPresenter extends FoundationMvpPresenter<SpeakStartTestActivityDataView> {

    SpeakStartTestActivityModel speakStartTestActivityModel = new SpeakStartTestActivityModel();

    public void preShowAnimator() {
        speakStartTestActivityModel.preAnimator(new SpeakStartTestActivityModel.SpeakStartTestActivityModelCallIn() {
            @Override
            public void getDataCallBack(String str) {
                if(getView()!= null){
                    getView().showAnimator();
                }
            }
        });
    }
}
