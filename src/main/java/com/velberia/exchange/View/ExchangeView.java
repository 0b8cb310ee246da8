/*
 * Contract for the redemption screen: it receives redeemed goods on success, or an error message.
 */
package com.velberia.exchange.View;

import com.velberia.exchange.bean.ExchangeGoods;
import com.velberia.mvpfornewlearnword.view.FoundationMvpView;

public interface ExchangeView extends FoundationMvpView {
    void showData(ExchangeGoods exchangeGoods);
    void showErrorData(String msg);
    void hideData();
}
