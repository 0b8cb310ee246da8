/*
 * Puts the init class for the feedback and login routes into ServiceLoader under
 * IUriAnnotationInit, keyed by its fully qualified name. Nothing is added until this static init
 * is called.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_2b1e51cf6b3852b2afdcfb612704a636;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_f03ad9301c624b873b065ab6882eba7d {

    public static void init(){
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_2b1e51cf6b3852b2afdcfb612704a636", UriAnnotationInit_2b1e51cf6b3852b2afdcfb612704a636.class, false);
    }
}
