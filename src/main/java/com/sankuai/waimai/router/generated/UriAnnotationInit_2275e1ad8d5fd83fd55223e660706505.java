/*
 * Registers two routes: "/write/main" leads to DailyWriteActivityV11 and "/write/detail" leads to
 * WriteDetailActivity, each named by a class-name string with no interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_2275e1ad8d5fd83fd55223e660706505 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/write/main", "com.velberia.write.DailyWriteActivityV11", false);
        handler.register("", "", "/write/detail", "com.velberia.write.WriteDetailActivity", false);
    }
}
