package com.velberia.interfaces;

import com.velberia.bean.MainAdmobBean;

/**
 * Receives the loaded ad for the Oxford pages.
 */
public interface IOnOxfordAdmobLoadedListener {
    /**
     * admobBean holds the ad that was loaded for the Oxford pages.
     */
    void onLoaded(MainAdmobBean admobBean);
}
