/*
 * Registers a single route that maps "/writing/main" to IntelligentWritingActivity, naming the
 * activity by a class-name string and passing no interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_9f79a7ed29d0d3a0217f0d614a769587 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/writing/main", "com.velberia.intelligentWriting.IntelligentWritingActivity", false);
    }
}
