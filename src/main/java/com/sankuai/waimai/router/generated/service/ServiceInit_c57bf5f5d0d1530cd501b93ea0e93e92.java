/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_c57bf5f5d0d1530cd501b93ea0e93e92{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_9f79a7ed29d0d3a0217f0d614a769587", com.sankuai.waimai.router.generated.UriAnnotationInit_9f79a7ed29d0d3a0217f0d614a769587.class, false);
    }
}
