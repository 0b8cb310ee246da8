/*
 * Calling init registers one UriAnnotationInit class with ServiceLoader under the
 * IUriAnnotationInit interface, keyed by that class's full name and with the final flag false.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_8cab74108a8408726b14720589166a3d{

    public static void init() {
        ServiceLoader.put(com.sankuai.waimai.router.common.IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_e8a9a42a29fe52e5eda3c57dc603f6f5", com.sankuai.waimai.router.generated.UriAnnotationInit_e8a9a42a29fe52e5eda3c57dc603f6f5.class, false);
    }
}
