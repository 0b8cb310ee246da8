/*
 * Contract for a view that receives one page of exchange record items with that page's index, or
 * hides them.
 */
package com.velberia.exchange.View;

import com.velberia.exchange.bean.ExchangeRecordItemBean;
import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

import java.util.ArrayList;

public interface ExchangeRecordView extends FoundationMvpView {
    void showData(ArrayList<ExchangeRecordItemBean>records,int pageIndex);
    void hideData();
}
