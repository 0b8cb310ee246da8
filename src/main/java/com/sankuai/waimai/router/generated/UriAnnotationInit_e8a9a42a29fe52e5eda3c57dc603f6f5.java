/*
 * Registers a single route that maps "/ai/main" to AiActivity, naming the activity by its fully
 * qualified class-name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_e8a9a42a29fe52e5eda3c57dc603f6f5 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/ai/main", "com.velberia.ai.AiActivity", false);
    }
}
