package com.velberia.bean;

import java.io.Serializable;
import java.util.List;

public class ReciteWordsBean implements Serializable {

    public List<String> mBeanArrayList;
    public int startPosition;

}
