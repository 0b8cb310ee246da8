/*
 * Presenter for the user plan screen, built on the same SpeakStartTestActivityModel as the test
 * presenters. postUserPlan sends the chosen plan type, and getUserPlan reads the stored level back
 * as an int. Each result is forwarded to UserPlanDataView. Failures reach the view without the
 * model's error message, and results are dropped when getView() returns null.
 */
package com.velberia.oraltraining.presenter;

import android.content.Context;

import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.oraltraining.dataviewim.UserPlanDataView;
import com.velberia.oraltraining.model.SpeakStartTestActivityModel;

public class UserPalnPresenter extends FoundationMvpPresenter<UserPlanDataView> {

    SpeakStartTestActivityModel speakStartTestActivityModel = new SpeakStartTestActivityModel();


    /**
     * postDataSucess receives the model's boolean as is, so it runs even when that value is false;
     * only a failure callback from the model leads to postDataFail.
     */
    public void postUserPlan(Context context,int type) {
        if (speakStartTestActivityModel == null) {
            speakStartTestActivityModel = new SpeakStartTestActivityModel();
        }
        speakStartTestActivityModel.postUserPlan(context, type, new SpeakStartTestActivityModel.postUserPlan() {
            @Override
            public void postUserSuccess(boolean isSuccess) {
                if (getView() != null) {
                    getView().postDataSucess(isSuccess);
                }
            }

            @Override
            public void postUserFail(String errorMsg) {
                if (getView() != null) {
                    getView().postDataFail();
                }
            }
        });
    }

    /**
     * The int from the model is passed straight to getDataSucess; the model field is recreated
     * first if it was cleared.
     */
    public void getUserPlan(Context context) {
        if (speakStartTestActivityModel == null) {
            speakStartTestActivityModel = new SpeakStartTestActivityModel();
        }
        speakStartTestActivityModel.getUserPlan(context,new SpeakStartTestActivityModel.getUserPalnCallback(){

            @Override
            public void getUserSuccess(int speaklevel) {
                if (getView() != null) {
                    getView().getDataSucess(speaklevel);
                }
            }

            @Override
            public void getUserFail(String errorMsg) {
                if (getView() != null) {
                    getView().getDataFail();
                }
            }
        });
    }


}
