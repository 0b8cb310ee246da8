/*
 * Presenter that loads exchange instruction titles through ExchangeRecordModelForActivity and
 * hands the list, or a failure signal, to the attached ExchangeRecordViewForActivity. The one
 * model field is built at construction and rebuilt lazily if it is cleared. Callbacks skip the
 * view when getView() returns null.
 */
package com.velberia.exchange.presenter;

import android.content.Context;

import com.velberia.exchange.View.ExchangeRecordViewForActivity;
import com.velberia.exchange.bean.ExchangeBeanTitle;
import com.velberia.exchange.model.ExchangeRecordModelForActivity;
import com.velberia.mvpfornewlearnword.presenter.FoundationMvpPresenter;

import java.util.ArrayList;

public class ExchangeRecordPresenterForActivity extends FoundationMvpPresenter<ExchangeRecordViewForActivity> {

    ExchangeRecordModelForActivity exchangeInstructionModelForActivity = new ExchangeRecordModelForActivity();

    /**
     * Starts an asynchronous load and returns nothing to the caller. On success the ArrayList of
     * ExchangeBeanTitle goes to showData; on failure showDataFail is called.
     */
    public void getExchangInstructionData(Context context){
        if (exchangeInstructionModelForActivity == null) {
            exchangeInstructionModelForActivity = new ExchangeRecordModelForActivity();
        }
        exchangeInstructionModelForActivity.getExchangeInstructionData(context,new ExchangeRecordModelForActivity.ExchangeInstructionCallBackInter() {
            @Override
            public void getRecordTitleDataSuccessCallBack(ArrayList<ExchangeBeanTitle> data) {
                if (getView() != null) {
                    getView().showData(data);
                }
            }

            @Override
            public void getRecordTitleDataFailCallBack() {
                if (getView() != null) {
                    getView().showDataFail();
                }
            }
        });
    }

    public void getExchangeListData(){
        if (exchangeInstructionModelForActivity == null){
            exchangeInstructionModelForActivity = new ExchangeRecordModelForActivity();
        }
    }

}
