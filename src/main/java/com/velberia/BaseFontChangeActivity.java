/*
 * Sets up every subclass with a base context whose font scale is read from the stored
 * "translate_font_scale" value, with the system font scale passed as the fallback; the system
 * scale in turn becomes 1 when it is negative or cannot be read.
 */
package com.velberia;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import com.velberia.Application.KApp;
import com.velberia.ciba.base.BaseActivity;
import com.velberia.util.Utils;

public class BaseFontChangeActivity extends BaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        Configuration configuration = newBase.getResources().getConfiguration();
        float fontScale;
        try {
            fontScale = Settings.System.getFloat(KApp.getApplication().getContentResolver(), Settings.System.FONT_SCALE, 1);
            // A negative system scale is treated as invalid and replaced by the normal size 1.
            if (fontScale < 0) {
                fontScale = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            fontScale = 1;
        }

        configuration.fontScale = Utils.getFloat(KApp.getApplication().getApplicationContext(), "translate_font_scale", fontScale);
        newBase = newBase.createConfigurationContext(configuration);
        super.attachBaseContext(newBase);
    }
}
