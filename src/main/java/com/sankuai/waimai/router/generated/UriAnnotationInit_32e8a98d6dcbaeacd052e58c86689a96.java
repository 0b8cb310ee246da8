/*
 * Adds two routes to the given handler. It maps /write/detail and /write/main to activity classes
 * named by string, and passes false as the last argument for both.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

@SuppressWarnings("unused")
public class UriAnnotationInit_32e8a98d6dcbaeacd052e58c86689a96 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/write/detail", "com.velberia.write.WriteDetailActivity", false);
        handler.register("", "", "/write/main", "com.velberia.write.DailyWriteActivityV11", false);
    }
}
