/*
 * Persists two one-way flags, weixin and had, as integers written as 1 through Utils. The readers
 * count only a stored 1, so an unset key, which defaults to 0, reads as false.
 */
package com.velberia.util;

import com.velberia.Application.KApp;

public class IdentityDictShareUtils {

    public static final String ACTION_IDENTITY_DICT_SHARE_OPEN_WEIXIN = "action_identity_dict_share_open_weixin";
    public static final String ACTION_IDENTITY_DICT_SHARE_HAD = "action_identity_dict_share_open_weixin";
    private static final String IDENTITY_DICT_SHARE_OPEN_WEIXIN = "identity_dict_share_open_weixin";
    private static final String IDENTITY_DICT_SHARE_HAD = "identity_dict_share_had";

    /**
     * Nothing here resets either flag, so once a setter runs, the matching reader returns true
     * from then on.
     */
    public static void setClickedWeixin(){
        Utils.saveInteger(IDENTITY_DICT_SHARE_OPEN_WEIXIN, 1);
    }

    public static void setClickedHad(){
        Utils.saveInteger(IDENTITY_DICT_SHARE_HAD, 1);
    }

    public static boolean isClickedWeixin(){
        return Utils.getInteger(KApp.getApplication().getApplicationContext(), IDENTITY_DICT_SHARE_OPEN_WEIXIN, 0) == 1;
    }

    public static boolean isClickedHad(){
        return Utils.getInteger(KApp.getApplication().getApplicationContext(), IDENTITY_DICT_SHARE_HAD, 0) == 1;
    }
}
