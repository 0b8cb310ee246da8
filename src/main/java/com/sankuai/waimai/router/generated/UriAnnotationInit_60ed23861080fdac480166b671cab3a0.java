/*
 * Registers two routes under "/recognize": "/recognize/main" leads to PreSpeechActivity and
 * "/recognize/home" leads to SpeechRecognizeMain, both named by class-name strings with no
 * interceptor.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_60ed23861080fdac480166b671cab3a0 implements IUriAnnotationInit {

    @Override
    public void init(UriAnnotationHandler handler) {
        handler.register("", "", "/recognize/main", "com.velberia.speechrecognize.PreSpeechActivity", false);
        handler.register("", "", "/recognize/home", "com.velberia.speechrecognize.SpeechRecognizeMain", false);
    }
}
