/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_b3f089fccae766ed06a0e3f2f36a8f17{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_19eee4725a87b691351386362f1355d8", com.sankuai.waimai.router.generated.UriAnnotationInit_19eee4725a87b691351386362f1355d8.class, false);
    }
}
