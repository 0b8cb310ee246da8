/*
 * View contract for one load cycle: show and hide loading, report failure, and show or hide the
 * home data bean.
 */
package com.velberia.oraltraining.dataviewim;

import com.velberia.mvpfornewlearnword.view.FoundationMvpView;
import com.velberia.oraltraining.bean.homedata.SpeakHomeDataBean;

public interface SpokenTrainingDataView extends FoundationMvpView {
    void showLoading();

    void hideLoading();

    void getDataFail();

    void showData(SpeakHomeDataBean bean);

    void hideData();
}
