package com.velberia;

/**
 * The VIP center: the web page given by the "url" extra, shown like the other in-app pages
 * (theme colour added to the url, title bar with back and close).
 */
public class VipCenterWebActivity extends ProtocolWebActivity {
}
