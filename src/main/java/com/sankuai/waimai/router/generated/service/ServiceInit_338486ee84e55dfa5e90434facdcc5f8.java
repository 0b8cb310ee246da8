/*
 * Calling init registers SpeechApplicationImpl with ServiceLoader as an ISpeechApplication
 * implementation, keyed by its full class name and with the final flag true.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_338486ee84e55dfa5e90434facdcc5f8{

    public static void init() {
        ServiceLoader.put(com.velberia.speechrecognize.ISpeechApplication.class, "com.velberia.speechrecognize.SpeechApplicationImpl", com.velberia.speechrecognize.SpeechApplicationImpl.class, true);
    }
}
