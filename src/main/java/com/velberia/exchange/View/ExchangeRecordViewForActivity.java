/*
 * Contract for a record screen: it receives the list of exchange record titles and shows or hides
 * loading, data and a failure state.
 */
package com.velberia.exchange.View;

import com.velberia.exchange.bean.ExchangeBeanTitle;
import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

import java.util.ArrayList;

public interface ExchangeRecordViewForActivity extends FoundationMvpView {
    void showData(ArrayList<ExchangeBeanTitle>exchangeBeanTitles);
    void hideLoading();
    void showLoading();
    void showDataFail();
    void hideData();
}
