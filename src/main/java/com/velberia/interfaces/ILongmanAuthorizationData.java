/*
 * Authorization data on top of IPayTrace: permission() yields HAS_PERMISSION (1) or NO_PERMISSION
 * (0), plus texts, image and jump URL.
 */
package com.velberia.interfaces;

import com.velberia.bean.IPayTrace;

public interface ILongmanAuthorizationData extends IPayTrace {

    int HAS_PERMISSION = 1;
    int NO_PERMISSION = 0;

    int permission();

    String noPermissionFirstText();

    String noPermissionSecondText();

    String hasPermissionText();

    String img();

    String jumpUrl();

}
