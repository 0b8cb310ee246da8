/*
 * Declares the one method that performs member injection into KApp.
 */
package com.velberia.Application;

public interface KApp_GeneratedInjector {
    void injectKApp(KApp app);
}
