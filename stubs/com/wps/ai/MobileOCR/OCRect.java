// Stand-in for the WPS AI mobile OCR engine (native): the engine library cannot be loaded here.
package com.wps.ai.MobileOCR;

/** A detected text region: four corner points as x,y pairs. */
public class OCRect {
    public float[] points = new float[8];
}
