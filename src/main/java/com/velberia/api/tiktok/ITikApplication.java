/*
 * Declares a single initialization hook taking a context and a migration callback.
 */
package com.velberia.api.tiktok;

import android.content.Context;

import com.velberia.douci.ITikModuleMigrationTempCallback;

public interface ITikApplication {

    void onInit(Context context, ITikModuleMigrationTempCallback migrationTempCallback);
}
