/*
 * Handles the HTTP reply for config loading: a transport failure goes straight to
 * ConfigLoader.onDataError, while a body is parsed as JSON, its "message" string is run through
 * BaseUtils.desEncrypt with the key from Crypto.getKeyForPrivacy, and a non-empty result is handed
 * via ConfigObserver to ConfigLoader.onDataLoaded. Parsing and conversion run on the computation
 * scheduler, and both results and errors reach the loader on the main thread.
 */
package com.velberia.Application;

import android.text.TextUtils;

import com.velberia.ciba.base.utils.BaseUtils;
import com.velberia.ciba.base.utils.Crypto;
import com.velberia.dynamicconfiger.config.ConfigLoader;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.Call;

import org.json.JSONObject;

class ConfigStringCallback extends StringCallback {

    final KApp app;
    final ConfigLoader configLoader;

    ConfigStringCallback(KApp app, ConfigLoader configLoader) {
        this.app = app;
        this.configLoader = configLoader;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        configLoader.onDataError(e);
    }

    @Override
    public void onResponse(final String jsonData) {
        // Process the "message" payload off the main thread, deliver the result on the main thread.
        Observable.create((ObservableOnSubscribe<String>) emitter -> {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                String message = jsonObject.optString("message");
                // optString returns an empty string when the key is absent, so a missing and an
                // empty "message" both end here as an error.
                if (TextUtils.isEmpty(message)) {
                    emitter.onError(new IllegalArgumentException("message is null or empty"));
                    return;
                }
                String result = BaseUtils.desEncrypt(message, Crypto.getKeyForPrivacy());
                if (TextUtils.isEmpty(result)) {
                    emitter.onError(new NullPointerException("result is empty"));
                    return;
                }
                emitter.onNext(result);
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON or a failing conversion lands here and reaches onDataError.
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ConfigObserver(this));
    }
}
