/*
 * Presenter for the spoken-training home screen. getSpeakHomeData loads the home data through
 * SpokenTrainingModel and passes the SpeakHomeDataBean to the view, or signals failure when the
 * model reports an error. UpshareSuccess reports a share status to the same model without telling
 * the view about the outcome. Both methods recreate the shared model field if it has been cleared.
 */
package com.velberia.oraltraining.presenter;

import android.content.Context;

import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.oraltraining.bean.homedata.SpeakHomeDataBean;
import com.velberia.oraltraining.dataviewim.SpokenTrainingDataView;
import com.velberia.oraltraining.model.SpokenTrainingModel;

public class SpokenTrainingPresenter extends FoundationMvpPresenter<SpokenTrainingDataView> {

    SpokenTrainingModel spokenTrainingModel = new SpokenTrainingModel();


    /**
     * The model's error string is not forwarded; the view only learns through getDataFail that
     * loading did not succeed, and both callbacks drop their result when getView() returns null.
     */
    public void getSpeakHomeData(Context context) {
        if (spokenTrainingModel == null) {
            spokenTrainingModel = new SpokenTrainingModel();
        }
        spokenTrainingModel.getSpeakHomeData(context, new SpokenTrainingModel.SpokenTrainingModelCallIn() {
            @Override
            public void getDataCallBackSuccess(SpeakHomeDataBean speakHomeDataBean) {
                if (getView() != null) {
                    getView().showData(speakHomeDataBean);
                }
            }

            @Override
            public void getDataCallBackFail(String error) {
                if (getView() != null) {
                    getView().getDataFail();
                }
            }
        });
    }

    /**
     * statusSharePage is passed unchanged to the model's shareSucess request.
     */
    public void UpshareSuccess(Context context,int statusSharePage) {
        if (spokenTrainingModel == null) {
            spokenTrainingModel = new SpokenTrainingModel();
        }
        spokenTrainingModel.shareSucess(context,statusSharePage, new SpokenTrainingModel.ShareSuccessCallBackIm() {
            @Override
            public void getShareCallBackSuccess(boolean isSucess) {

            }

            @Override
            public void getDataCallBackFail(String error) {

            }
        });
    }
}
