/*
 * Presenter for the speak-method choice screen. Each public method sends one
 * SpeakStartTestActivityModel request with an anonymous callback, then forwards the success value
 * or a failure signal to the matching ChoiceSpeakMethodActivityDataView method. Results arrive
 * later through the callbacks. Every callback checks getView() first, so a result that returns
 * while getView() gives null is dropped without error. All methods share the one model field, and
 * the last three recreate it if it has become null before use.
 */
package com.velberia.oraltraining.presenter;

import android.content.Context;

import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;
import com.velberia.oraltraining.bean.homedata.ItemTestReasultBean;
import com.velberia.oraltraining.dataviewim.ChoiceSpeakMethodActivityDataView;
import com.velberia.oraltraining.model.SpeakStartTestActivityModel;

public class ChoiceSpeakMethodActivityPresenter extends FoundationMvpPresenter<ChoiceSpeakMethodActivityDataView> {

    /**
     * Single model shared by every request of this presenter; it is created with the presenter, so
     * calls made right after construction need no setup.
     */
    SpeakStartTestActivityModel speakStartTestActivityModel = new SpeakStartTestActivityModel();


    /**
     * Sends isUseTest and type through the model; on success the view gets the boolean the model
     * reports, and on failure the error message is discarded and only the view's failure hook
     * runs.
     */
    public void postUserData(Context context, boolean isUseTest, int type){
        speakStartTestActivityModel.postUserData(context, isUseTest, type, new SpeakStartTestActivityModel.JumpTestSpoken() {
            @Override
            public void jumpCallBackSucess(boolean isRequestSucess) {
                if (getView() != null){
                    getView().getJumpSpokenSucess(isRequestSucess);
                }
            }

            @Override
            public void jumpCallBackFail(String errorMsg) {
                if (getView() != null){
                    getView().getUserLevelFail();
                }
            }
        });
    }

    /**
     * Fetches the user's level as a boolean and reports it through getUserLevelSucess; the failure
     * message is not passed on to the view.
     */
    public void getUserLevel(Context context) {
        speakStartTestActivityModel.getUserLeave(context, new SpeakStartTestActivityModel.GetUserLeavel() {
            @Override
            public void getUserLeaveSucess(boolean userLever) {
                if (getView() != null) {
                    getView().getUserLevelSucess(userLever);
                }
            }

            @Override
            public void getUserLeaveFail(String errorMsg) {
                if (getView() != null) {
                    getView().getUserLevelFail();
                }
            }
        });
    }

    /**
     * Looks up the spoken test result for testType and hands the ItemTestReasultBean from the
     * model to upUserLevelSucess, or calls upUserLevelFail when the model reports an error.
     */
    public void getSpokenLevel(Context context,String testType) {
        if(speakStartTestActivityModel == null){
            speakStartTestActivityModel = new SpeakStartTestActivityModel();
        }
        speakStartTestActivityModel.getSpokenTestLevel(context,testType, new SpeakStartTestActivityModel.getUserSpokenLevel() {
            @Override
            public void getUserSpokenLevelSuccess(ItemTestReasultBean itemTestReasultBean) {
                if (getView() != null) {
                    getView().upUserLevelSucess(itemTestReasultBean);
                }
            }

            @Override
            public void getUserSpokenLevelFail(String errorMsg) {
                if (getView() != null) {
                    getView().upUserLevelFail();
                }
            }
        });
    }

    /**
     * Makes the same model request as getUserLevel, but results go to the single-prefixed view
     * hooks instead, so the view can handle the two calls differently.
     */
    public void singleGetUserLevel(Context context) {
        if(speakStartTestActivityModel == null){
            speakStartTestActivityModel = new SpeakStartTestActivityModel();
        }
        speakStartTestActivityModel.getUserLeave(context, new SpeakStartTestActivityModel.GetUserLeavel() {
            @Override
            public void getUserLeaveSucess(boolean userLever) {
                if (getView() != null) {
                    getView().singleGetUserLevelSucess(userLever);
                }
            }

            @Override
            public void getUserLeaveFail(String errorMsg) {
                if (getView() != null) {
                    getView().singleGetUserLevelFail();
                }
            }
        });
    }

    /**
     * Fetches the user's plan as an int and passes it unchanged to singleGetUserPlanSucess; a
     * failure reaches the view without its message.
     */
    public void singleGetUserPlan(Context context) {
        if(speakStartTestActivityModel == null){
            speakStartTestActivityModel = new SpeakStartTestActivityModel();
        }
        speakStartTestActivityModel.getUserPlan(context, new SpeakStartTestActivityModel.getUserPalnCallback() {
            @Override
            public void getUserSuccess(int  i) {
                if (getView() != null) {
                    getView().singleGetUserPlanSucess(i);
                }
            }

            @Override
            public void getUserFail(String errorMsg) {
                if (getView() != null) {
                    getView().singleGetUserPlanFail();
                }
            }
        });
    }

}
