/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_ba6b90650aeb29edad94128a1e0f9ac9{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_8187a30b0222e5674eb56afe10742cbb", com.sankuai.waimai.router.generated.UriAnnotationInit_8187a30b0222e5674eb56afe10742cbb.class, false);
    }
}
