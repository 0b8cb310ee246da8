/*
 * View contract for fetching and posting a plan value: loading toggles, a fetched int plan, and
 * separate success and failure calls for posting.
 */
package com.velberia.oraltraining.dataviewim;

import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

public interface UserPlanDataView extends FoundationMvpView {

    void showLoading();

    void hideLoading();

    void getDataFail();

    void getDataSucess(int plan);

    void hideData();

    void postDataFail();

    void postDataSucess(boolean success);
}
