/*
 * Forwards each decoded config string, or the failure, from the Rx chain that ConfigStringCallback
 * builds to that callback's ConfigLoader, on the main thread where the chain delivers.
 */
package com.velberia.Application;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class ConfigObserver implements Observer<String> {
    final ConfigStringCallback outer;

    ConfigObserver(ConfigStringCallback outer) {
        this.outer = outer;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String jsonData) {
        this.outer.configLoader.onDataLoaded(jsonData);
    }

    @Override
    public void onError(Throwable e) {
        this.outer.configLoader.onDataError(e);
    }

    @Override
    public void onComplete() {
    }
}
