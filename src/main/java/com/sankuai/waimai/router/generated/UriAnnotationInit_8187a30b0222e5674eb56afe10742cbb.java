/*
 * Registers two routes: "/doc_trans/main" leads to DocTransActivity and "/doc_trans/preview" leads
 * to DocTransPreviewActivity, both named by class-name strings with no interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_8187a30b0222e5674eb56afe10742cbb implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/doc_trans/main", "com.velberia.docTrans.DocTransActivity", false);
        handler.register("", "", "/doc_trans/preview", "com.velberia.docTrans.DocTransPreviewActivity", false);
    }
}
