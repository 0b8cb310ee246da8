/*
 * Integer constants for the three price display modes that UiLibPurchaseToolBar.updateState
 * accepts.
 */
package com.velberia.ciba.ui.library.theme.widget.purchase;

public @interface PurchaseState {

    /**
     * 限时优惠
     */
    int LIMIT = 0;

    int VIP_ONLY = 1;

    /**
     * 原价
     */
    int NORMAL = 2;
}
