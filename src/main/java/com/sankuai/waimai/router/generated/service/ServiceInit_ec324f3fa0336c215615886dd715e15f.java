/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_ec324f3fa0336c215615886dd715e15f{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_ed211e63036ebd2f356a9a6240859ef2", com.sankuai.waimai.router.generated.UriAnnotationInit_ed211e63036ebd2f356a9a6240859ef2.class, false);
    }
}
