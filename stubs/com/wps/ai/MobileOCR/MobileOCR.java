// Stand-in for the WPS AI mobile OCR engine (native): the engine library cannot be loaded here.
package com.wps.ai.MobileOCR;

import android.content.Context;
import android.graphics.Bitmap;

public class MobileOCR {
    /** The native engine is not available, so loading it fails like a missing library. */
    public static void dynamicLoadLibrary(Context context, String libFilePath) {
        throw new UnsatisfiedLinkError("MobileOCR engine not available: " + libFilePath);
    }

    public void loadDetect(String modelPath) {
        throw new UnsatisfiedLinkError("MobileOCR engine not available");
    }

    public void loadRecognize(String modelPath, String charsPath) {
        throw new UnsatisfiedLinkError("MobileOCR engine not available");
    }

    /** No engine, no regions. */
    public OCRect[] detect(Bitmap bitmap) {
        return new OCRect[0];
    }

    public String[] recognize(Bitmap bitmap, OCRect rect, int x, int[] index) {
        return new String[0];
    }
}
