package com.example.compontservice;

import android.content.Context;

import com.example.compontservice.login.DefultLoginService;
import com.example.compontservice.login.ILoginService;

/**
 * One per process: holds the services modules publish to each other. Until a login module sets
 * its service, the default one (nobody logged in) answers.
 */
public class ComponentServiceFactory {
    /**
     * Volatile makes the double-checked locking publish a fully constructed instance.
     */
    private static volatile ComponentServiceFactory instance;

    private ILoginService loginService;

    private ComponentServiceFactory(Context context) {
    }

    public static ComponentServiceFactory getInstance(Context context) {
        if (instance == null) {
            synchronized (ComponentServiceFactory.class) {
                if (instance == null) {
                    instance = new ComponentServiceFactory(context);
                }
            }
        }
        return instance;
    }

    public void setLoginService(ILoginService loginService) {
        this.loginService = loginService;
    }

    public ILoginService getLoginService() {
        // Falls back to the default service (nobody logged in) until a login module sets one; a
        // later setLoginService replaces it.
        if (loginService == null) {
            loginService = new DefultLoginService();
        }
        return loginService;
    }
}
