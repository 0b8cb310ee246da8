/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_d531e4cb61d91f9c46d67881b4ef185d{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_60ed23861080fdac480166b671cab3a0", com.sankuai.waimai.router.generated.UriAnnotationInit_60ed23861080fdac480166b671cab3a0.class, false);
    }
}
