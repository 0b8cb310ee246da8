/*
 * Plain holder pairing a SpeContentHeadBean with a list of row objects, image strings, an
 * OperationalController and a current position that starts at 0.
 */
package com.velberia.cet.data;

import com.velberia.operational.OperationalController;

import java.util.List;

public class SpeContentBean
{
    public List<Object> listBeanList;
    public SpeContentHeadBean headBean;
    public List<String> images;
    public OperationalController operationalController;
    public int currentPosition = 0;

    public SpeContentBean()
    {
    }
}
