/*
 * Registers one route with the handler passed to init, mapping the path "/tiktok/main" to
 * TickWordMainActivity by its class-name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_19eee4725a87b691351386362f1355d8 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/tiktok/main", "com.velberia.douci.activities.TickWordMainActivity", false);
    }
}
