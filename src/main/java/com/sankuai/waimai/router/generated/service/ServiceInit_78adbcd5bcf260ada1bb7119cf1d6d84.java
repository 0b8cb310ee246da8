/*
 * Calling init registers TikApplicationImpl with ServiceLoader for ITikApplication, keyed by its
 * full class name and with the final flag true.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_78adbcd5bcf260ada1bb7119cf1d6d84{

    public static void init() {
        ServiceLoader.put(com.velberia.api.tiktok.ITikApplication.class, "com.velberia.douci.TikApplicationImpl", com.velberia.douci.TikApplicationImpl.class, true);
    }
}
