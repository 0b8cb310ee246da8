/*
 * Presenter that fetches a page of exchange records from ExchangeRecordModel and forwards it to
 * the attached ExchangeRecordView, hiding the list when the load fails. Results are dropped
 * whenever getView() returns null.
 */
package com.velberia.exchange.presenter;

import android.content.Context;

import com.velberia.exchange.View.ExchangeRecordView;
import com.velberia.exchange.bean.ExchangeRecordItemBean;
import com.velberia.exchange.model.ExchangeRecordModel;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;

import java.util.ArrayList;

public class ExchangeRecordPresenter extends FoundationMvpPresenter<ExchangeRecordView> {

    ExchangeRecordModel exchangeRecordModel = new ExchangeRecordModel();

    /**
     * The type, offset and limit go to the model unchanged. The model reports back through the
     * callback below rather than through a return value.
     */
    public void getData(Context context, int type, int offset, int limit){
        if (exchangeRecordModel == null) {
            exchangeRecordModel = new ExchangeRecordModel();
        }
        exchangeRecordModel.getExchangeRecordListData(context, type, offset ,limit, new ExchangeRecordModel.ExchangeRecordCallBackInter() {
            @Override
            public void getRecordListDataSuccessCallBack(ArrayList<ExchangeRecordItemBean> data, int offset) {
                if (getView() != null) {
                    getView().showData(data, offset);
                }
            }

            @Override
            public void getRecordListDataFailCallBack() {
                if (getView() != null) {
                    getView().hideData();
                }
            }
        });
    }

}
