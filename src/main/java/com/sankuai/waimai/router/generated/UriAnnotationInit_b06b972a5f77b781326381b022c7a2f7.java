/*
 * Registers a single route that maps "/word_practice/main" to WordPracticeActivity, naming the
 * activity by a class-name string and passing no interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_b06b972a5f77b781326381b022c7a2f7 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/word_practice/main", "com.velberia.wordPractice.WordPracticeActivity", false);
    }
}
