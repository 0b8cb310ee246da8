/*
 * Declares a Java binding whose methods are all implemented in the native library "voice". The
 * static block loads that library when the class initializes, so a missing library fails there,
 * before any method runs.
 */
package com.velberia.searchengine.util;

public class VoiceEngine {
    static {
        System.loadLibrary("voice");
    }
    
    public native int create(String file);
    public native String HelloWorld();

    public native int height();

    public native int width();

    public native int bpp();
    
    public native int update();

    public native int destory();
    
    public native byte[] bits();
    
    public native int size();

    public native int virtualsize();
    
    public native int getImage(String file, int v1, int v2);
}
