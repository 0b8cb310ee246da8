/*
 * Registers six routes with the handler given to init, one register call per path, and names each
 * target activity by a fully qualified class-name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_20befe45f42a8df2a61891250d88af0f implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        // Every call here passes the same two leading empty arguments and false; only the path and
        // the class-name string differ between entries.
        handler.register("", "", "/account/login", "com.velberia.Login", false);
        handler.register("", "", "/word/detail/main", "com.velberia.WordDetailActivity", false);
        handler.register("", "", "/daily/main", "com.velberia.daily.activity.DailyActivityV11", false);
        handler.register("", "", "/feedback/commit", "com.velberia.feedback.activity.FeedBackActivity", false);
        handler.register("", "", "/help_feedback/main", "com.velberia.feedback.activity.HelpAndFeedbackMainActivity", false);
        handler.register("", "", "/recite_book", "com.velberia.reciteword.ReciteBooksActivity", false);
    }
}
