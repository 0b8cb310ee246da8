/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_85b89681091de72b8f72f8df2be528c9{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_5251a74a534746ff580bbfacbe3226cc", com.sankuai.waimai.router.generated.UriAnnotationInit_5251a74a534746ff580bbfacbe3226cc.class, false);
    }
}
