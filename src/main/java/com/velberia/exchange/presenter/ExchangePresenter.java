/*
 * Presenter that asks the exchange model for voucher goods and relays the outcome to its attached
 * ExchangeView: success shows the data, a failure hides it and an error message is shown as text.
 * Every callback first checks getView(), so a result that arrives with no view attached is
 * dropped.
 */
package com.velberia.exchange.presenter;

import android.content.Context;

import com.velberia.exchange.View.ExchangeView;
import com.velberia.exchange.bean.ExchangeGoods;
import com.velberia.exchange.model.ExchangeModel;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;

public class ExchangePresenter extends FoundationMvpPresenter<ExchangeView> {

    ExchangeModel exchangeModel = new ExchangeModel();

    /**
     * Passes the context and tag straight to the model. The field is rebuilt if it was set to
     * null, so the request never runs against a null model. Results come back through the
     * anonymous callback, not through a return value.
     */
    public void ExchangeVoucher(Context context, String tag) {
        if (exchangeModel == null) {
            exchangeModel = new ExchangeModel();
        }
        exchangeModel.getExchangeVoucher(context, tag, new ExchangeModel.ExchangeVoucherCallBackInter() {
            @Override
            public void getExchangeVoucherDataSuccessCallBack(ExchangeGoods data) {
                if (getView() != null) {
                    getView().showData(data);
                }
            }

            @Override
            public void getExchangeVoucherDataFailCallBack() {
                if (getView() != null) {
                    getView().hideData();
                }
            }

            @Override
            public void getExchangeVoucherErrorMessageCallBack(String msg) {
                if (getView() != null) {
                    getView().showErrorData(msg);
                }
            }
        });
    }


}
