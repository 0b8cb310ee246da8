/*
 * Registers a single route that maps "/proofread/main" to EnProofreadMainActivity, naming the
 * activity by a class-name string and passing no interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_5251a74a534746ff580bbfacbe3226cc implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/proofread/main", "com.velberia.proofread.activity.EnProofreadMainActivity", false);
    }
}
