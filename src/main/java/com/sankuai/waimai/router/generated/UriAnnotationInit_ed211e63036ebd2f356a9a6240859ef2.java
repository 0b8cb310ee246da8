/*
 * Registers a single route that maps "/walkman/main" to WalkmanActivity, naming the activity by
 * its fully qualified class-name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_ed211e63036ebd2f356a9a6240859ef2 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/walkman/main", "com.velberia.walkman.WalkmanActivity", false);
    }
}
