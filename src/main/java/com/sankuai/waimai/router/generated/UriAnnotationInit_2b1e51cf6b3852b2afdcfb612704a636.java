/*
 * Adds two routes to the handler passed to init. It maps the /feedback/commit path to a feedback
 * activity and the /account/login path to a login class, each named by a string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

@SuppressWarnings("unused")
public class UriAnnotationInit_2b1e51cf6b3852b2afdcfb612704a636 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/feedback/commit", "com.velberia.feedback.activity.FeedBackActivity", false);
        handler.register("", "", "/account/login", "com.velberia.Login", false);
    }
}
