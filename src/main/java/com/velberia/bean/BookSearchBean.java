package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BookSearchBean implements Serializable {

    /**
     * Public and starts null; no setter or check guards it.
     */
    public String recommend;
    /**
     * Starts as an empty list, so it is never null unless reassigned.
     */
    public List<EbookLabelBean> labelBeans = new ArrayList<>();

}
