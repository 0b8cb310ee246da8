/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_d09d70081861819f73a6e9aad350ae60{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_3aec7ac0a5e0582edf0361563de8fbf0", com.sankuai.waimai.router.generated.UriAnnotationInit_3aec7ac0a5e0582edf0361563de8fbf0.class, false);
    }
}
