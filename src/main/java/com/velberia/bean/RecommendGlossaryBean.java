package com.velberia.bean;

import java.io.Serializable;

public class RecommendGlossaryBean implements Serializable {

    public String name;
    public int count;
    public String url;
    public String otherName;
    /**
     * importCurrentPosition starts at 0 and is not tied to count here.
     */
    public int importCurrentPosition;

}
