/*
 * Adds one entry to the service loader, linking the URI-annotation init interface to the
 * route-registering class.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_c0f5484ea9f81d1abebc90e86042aa52 {
    public static void init() {
        // The key string is that class's fully qualified name, passed alongside its class literal.
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_35b492c23dcff59b41ae2e06d1e97bfe", com.sankuai.waimai.router.generated.UriAnnotationInit_35b492c23dcff59b41ae2e06d1e97bfe.class, false);
    }
}
