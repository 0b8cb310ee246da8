/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_ded09ba7df1db6a5b32a6f6f341aa7c7{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_20befe45f42a8df2a61891250d88af0f", com.sankuai.waimai.router.generated.UriAnnotationInit_20befe45f42a8df2a61891250d88af0f.class, false);
    }
}
