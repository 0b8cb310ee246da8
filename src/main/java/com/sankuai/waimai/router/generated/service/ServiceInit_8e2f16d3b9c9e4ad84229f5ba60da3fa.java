/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_8e2f16d3b9c9e4ad84229f5ba60da3fa{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_21c1f6fa810467da5c7ada6bc2996be6", com.sankuai.waimai.router.generated.UriAnnotationInit_21c1f6fa810467da5c7ada6bc2996be6.class, false);
    }
}
