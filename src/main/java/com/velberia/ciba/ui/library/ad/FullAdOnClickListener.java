package com.velberia.ciba.ui.library.ad;

/**
 * Clicks on an ad card: the card itself, its close button, and "remove all ads" (which leads to
 * the VIP offer).
 */
public interface FullAdOnClickListener {

    void onItemClick();

    void onCloseItem();

    void onCloseAllAd();
}
