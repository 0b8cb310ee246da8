package com.velberia.ciba.base.app;

import android.app.Application;

/**
 * Start-up hooks a library module gives the host Application.
 */
public interface BaseApp {

    /** Sets up the module itself (its services and singletons). */
    void initMoudleApp(Application application);

    /** Loads the module's data once the module is set up. */
    void initMoudleData(Application application);
}
