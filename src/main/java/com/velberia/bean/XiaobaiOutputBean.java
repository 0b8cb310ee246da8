package com.velberia.bean;

import java.io.Serializable;

public class XiaobaiOutputBean implements Serializable {

    public String xiaobai;
    public String shiyiContentList;
    public String shiyiViewList;
    public String meaning;
    public String strSymbol;

}
