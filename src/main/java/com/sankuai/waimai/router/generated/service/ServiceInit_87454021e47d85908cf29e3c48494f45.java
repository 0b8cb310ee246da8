/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_87454021e47d85908cf29e3c48494f45{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_2275e1ad8d5fd83fd55223e660706505", com.sankuai.waimai.router.generated.UriAnnotationInit_2275e1ad8d5fd83fd55223e660706505.class, false);
    }
}
