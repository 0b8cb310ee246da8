package com.velberia.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.velberia.Application.KApp;
import com.velberia.R;
import com.velberia.V6Setting;
import com.velberia.util.Config;
import com.velberia.util.Const;
import com.velberia.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

/** The older settings screen saves what is ticked and shows it again when reopened. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class V6SettingTest {

    @Test
    public void tickedSettingsAreSavedAndShownAgain() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        KApp app = (KApp) RuntimeEnvironment.getApplication();
        V6Setting setting = Robolectric.buildActivity(V6Setting.class).setup().get();

        CheckBox autoAdd = setting.findViewById(R.id.v6sp_autoaddwords);
        // The test expects autoadd to start unticked, so that one click turns it on and saves "1".
        autoAdd.performClick();
        CheckBox wifiOnly = setting.findViewById(R.id.sp_use_cb_wifi_auto_net);
        // The starting state of the Wi-Fi box is not fixed, so it is recorded first. The saved
        // value expected afterwards is the one for the flipped state.
        boolean wasWifiOnly = wifiOnly.isChecked();
        wifiOnly.performClick();

        assertEquals("1", Utils.getString(app, "autoadd", "0"));
        Config saved = new Config();
        saved.readConfig(app);
        assertEquals(wasWifiOnly ? Const.CONFIG_SETTING_IS_UNAUTO_CONNECTION : Const.CONFIG_SETTING_IS_WIFI_CONNECTION,
                saved.SETTING_AUTO_CONNECTION);

        // A new screen has to read back the saved values to show the boxes ticked as they were
        // left.
        V6Setting again = Robolectric.buildActivity(V6Setting.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.v6sp_autoaddwords)).isChecked());
        assertEquals(!wasWifiOnly, ((CheckBox) again.findViewById(R.id.sp_use_cb_wifi_auto_net)).isChecked());
    }
}
