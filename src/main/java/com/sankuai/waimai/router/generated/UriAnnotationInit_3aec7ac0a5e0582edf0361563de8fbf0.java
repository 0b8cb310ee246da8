/*
 * Registers a single route that maps "/ocr/main" to OcrActivity, naming the activity by its fully
 * qualified class-name string.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_3aec7ac0a5e0582edf0361563de8fbf0 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/ocr/main", "com.velberia.ciba.ocr.OcrActivity", false);
    }
}
