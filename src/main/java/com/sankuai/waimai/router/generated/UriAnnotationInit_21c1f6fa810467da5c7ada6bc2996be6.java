/*
 * Registers "/listening/detail" for ListeningDetailActivity and, unlike the plain registrations,
 * passes a new LoginInterceptor instance as an extra register argument.
 */
package com.sankuai.waimai.router.generated;

import com.velberia.ciba.base.interceptor.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_21c1f6fa810467da5c7ada6bc2996be6 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/listening/detail", "com.velberia.listening.ListeningDetailActivity", false, new LoginInterceptor());
    }
}
