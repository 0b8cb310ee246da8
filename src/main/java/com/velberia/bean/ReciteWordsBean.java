package com.velberia.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ReciteWordsBean implements Serializable {

    public ArrayList<NewwordBean> mBeanArrayList;
    /**
     * Nothing here keeps startPosition within mBeanArrayList, which may also be null.
     */
    public int startPosition;

}
