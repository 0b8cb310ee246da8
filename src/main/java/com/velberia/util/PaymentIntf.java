package com.velberia.util;

/**
 * The host of the payment pages, told when the user is done with the "paid" page.
 */
public interface PaymentIntf {
    /**
     * Takes no result; the call itself means the paid page is finished with.
     */
    void finishPayment();
}
