/*
 * Loads a native library once, when the class is first used, from a path held by the application
 * object, and exposes three native recognition entry points: one for an area, one for a block and
 * one for a single point. Each entry point takes image dimensions, a byte buffer and several int
 * arrays, and returns an int.
 */
package com.gardanex.ocrtranslate;

import com.velberia.Application.KApp;

public class Ocr {
    static {
        // This static block runs on first access to Ocr, so KApp's application and its soFilePath
        // must already be set; if the load fails, the class cannot be initialised.
        System.load(KApp.getApplication().soFilePath);
    }

    public static void refreshSo(String path){
        // Loads another library at runtime; System.load needs an absolute file path.
        System.load(path);
    }

    public native static int  instantTransArea(String afrf , String bfrf , int width_src , int  height_src
            , int depth_src , byte[] Ch1 , int[] region_area , int left, int top , int right  , int bottom
            , int[] length  , int[] recog_num1 , int[] Ty1 , int[] Bx1 , int[] By1 , int[] font );

    public native static int  instantTransBlock(String afrf , String bfrf , int width_src , int  height_src
            , int depth_src  , byte[] Ch1 , int[] region_block , int left , int top , int right , int bottom ,
                                                int[] length  , int[] recog_num1 , int[] Ty1 , int[] Bx1 , int[] By1 , int[] font );

    public native static int  instantTransPoint(String afrf , String bfrf , int width_src , int  height_src
            , int depth_src  , byte[] ch1 , int[] region_point , int x , int y ,  int[] length , int[] recog_num1  ,
                                                int[] Ty1 , int[] Bx1 , int[] By1 , int[] font);


}
