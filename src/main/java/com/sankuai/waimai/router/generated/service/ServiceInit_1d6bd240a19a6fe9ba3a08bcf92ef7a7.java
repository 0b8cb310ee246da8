/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_1d6bd240a19a6fe9ba3a08bcf92ef7a7{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_b06b972a5f77b781326381b022c7a2f7", com.sankuai.waimai.router.generated.UriAnnotationInit_b06b972a5f77b781326381b022c7a2f7.class, false);
    }
}
