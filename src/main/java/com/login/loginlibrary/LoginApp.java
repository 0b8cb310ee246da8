/*
 * Module entry hooks: app initialization logs and registers a LoginService with the application's
 * ComponentServiceFactory, while data initialization only logs.
 */
package com.login.loginlibrary;

import android.app.Application;
import android.util.Log;

import com.example.compontservice.ComponentServiceFactory;
import com.velberia.ciba.base.app.BaseApp;

public class LoginApp implements BaseApp {
    @Override
    public void initMoudleApp(Application application) {
        String TAG="LoginApp";
        Log.e(TAG, "initMoudleApp");
        // Each call constructs a new LoginService rather than reusing one.
        ComponentServiceFactory.getInstance(application).setLoginService(new LoginService());
    }

    @Override
    public void initMoudleData(Application application) {
        String TAG="LoginApp";
        Log.e(TAG, "initMoudleApp");
    }
}
