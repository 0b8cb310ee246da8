/*
 * Loads the user's plan list from MyPlanListDicModel on an RxJava io thread and delivers it to the
 * attached MyPlanListView on the Android main thread.
 */
package com.velberia.mvpfornewlearnword.presenter;

import com.velberia.mvpfornewlearnword.model.MyPlanListDicModel;
import com.velberia.mvpfornewlearnword.view.MyPlanListView;
import com.velberia.reciteword.model.ReciteWordBookModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class MyPlanListPresenter extends BasePresenter<MyPlanListView> {
    MyPlanListDicModel dictionaryModel = new MyPlanListDicModel();

    public void getlist() {
        Observable.create(new ObservableOnSubscribe<List<ReciteWordBookModel>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ReciteWordBookModel>> emitter) throws Exception {
                // Emits one list and never completes. The Disposable from subscribe is not kept,
                // so deattach cannot cancel the load.
                emitter.onNext(dictionaryModel.getMyPlanListData());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(list -> {
            // The view check runs on the main thread after the load, so a screen that was detached
            // in the meantime gets nothing.
            if (getView() != null) {
                getView().myListPlan(list);
            }
        });
    }
}
