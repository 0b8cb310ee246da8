/*
 * Registers six route paths, each mapped to an activity class named by a fully qualified string,
 * on the handler given to init. No two calls here share a path.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;

public class UriAnnotationInit_35b492c23dcff59b41ae2e06d1e97bfe implements IUriAnnotationInit {

    @Override
    public void init(com.sankuai.waimai.router.common.UriAnnotationHandler handler) {
        // Every call passes the same two leading strings and false last, so these routes differ
        // only by path and target class.
        handler.register("", "", "/daily/main", "com.velberia.daily.activity.DailyActivityV11", false);
        handler.register("", "", "/feedback/commit", "com.velberia.feedback.activity.FeedBackActivity", false);
        handler.register("", "", "/help_feedback/main", "com.velberia.feedback.activity.HelpAndFeedbackMainActivity", false);
        handler.register("", "", "/account/login", "com.velberia.Login", false);
        handler.register("", "", "/word/detail/main", "com.velberia.WordDetailActivity", false);
        handler.register("", "", "/recite_book", "com.velberia.reciteword.ReciteBooksActivity", false);
    }
}
