/*
 * Puts the init class for the write routes into ServiceLoader under the IUriAnnotationInit
 * interface, keyed by its fully qualified name. The entry exists only after this static init has
 * been called.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_32e8a98d6dcbaeacd052e58c86689a96;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_f02f8da2551f3708fc9923e5400edc0f {

    public static void init(){
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_32e8a98d6dcbaeacd052e58c86689a96", UriAnnotationInit_32e8a98d6dcbaeacd052e58c86689a96.class, false);
    }
}
