/*
 * View contract whose methods come in success and failure pairs for five operations: reading the
 * user level, uploading it, the jump check, a single level read and a single plan read. Only the
 * upload success carries a result bean.
 */
package com.velberia.oraltraining.dataviewim;

import com.velberia.mvpfornewlearnword.view.FoundationMvpView;
import com.velberia.oraltraining.bean.homedata.ItemTestReasultBean;

public interface ChoiceSpeakMethodActivityDataView extends FoundationMvpView {
    void getUserLevelSucess(boolean success);

    void getUserLevelFail();

    void upUserLevelSucess(ItemTestReasultBean bean);

    void upUserLevelFail();

    void getJumpSpokenSucess(boolean success);

    void getJumpSpokenFail();

    void singleGetUserLevelSucess(boolean success);

    void singleGetUserLevelFail();

    void singleGetUserPlanSucess(int plan);

    void singleGetUserPlanFail();
}
